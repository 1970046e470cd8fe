package com.ct108.usersdk.ui;

import android.content.Context;

/**
 * Placeholder until its issue lands.
 */
public class ModifyUserNameDialog extends BaseUserDialog {

	public static final String MODIFYNAME_TYPE_DEFAULT = "0";

	public ModifyUserNameDialog(Context context, String dialogString, String type) {
		super(context, dialogString);
	}
}
