package com.ct108.usersdk.ui;

import android.content.Context;

/**
 * Placeholder until its issue lands.
 */
public class RegisterDialog extends BaseUserDialog {

	public void switchToRegisterByPhone() {
	}

	public void setPhoneNumberAndSendSmsCode(String mobile) {
	}

	public RegisterDialog(Context context, String dialogString) {
		super(context, dialogString);
	}
}
