package com.ct108.usersdk.ui;

import android.content.Context;

/**
 * Placeholder until its issue lands.
 */
public class ModifyUserSexDialog extends BaseUserDialog {

	public ModifyUserSexDialog(Context context, String dialogString) {
		super(context, dialogString);
	}
}
