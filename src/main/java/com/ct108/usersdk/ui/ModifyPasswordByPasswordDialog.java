package com.ct108.usersdk.ui;

import android.content.Context;

/**
 * Placeholder until its issue lands.
 */
public class ModifyPasswordByPasswordDialog extends BaseUserDialog {

	public ModifyPasswordByPasswordDialog(Context context, String dialogString) {
		super(context, dialogString);
	}
}
