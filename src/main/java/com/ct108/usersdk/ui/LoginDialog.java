package com.ct108.usersdk.ui;

import android.content.Context;

/**
 * Placeholder until its issue lands.
 */
public class LoginDialog extends BaseUserDialog {

	public void refreshUserName(String userName) {
	}

	public LoginDialog(Context context, String dialogString, boolean isAutoLogin) {
		super(context, dialogString);
	}

	public LoginDialog(Context context, String dialogString, String userName, String password) {
		super(context, dialogString);
	}
}
