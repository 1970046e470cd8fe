package com.ct108.usersdk.ui;

import android.content.Context;

/**
 * Placeholder until its issue lands.
 */
public class ModifyNameAndPasswordDialog extends BaseUserDialog {

	public ModifyNameAndPasswordDialog(Context context, String dialogString) {
		super(context, dialogString);
	}
}
