package com.ct108.usersdk.ui;

import android.content.Context;

/**
 * Placeholder until its issue lands.
 */
public class ModifyPasswordByPhoneDialog extends BaseUserDialog {

	public ModifyPasswordByPhoneDialog(Context context, String dialogString) {
		super(context, dialogString);
	}
}
