package com.ct108.usersdk.ui;

import android.content.Context;

/**
 * Placeholder until its issue lands.
 */
public class RegisterOnekeyDialog extends BaseUserDialog {

	public RegisterOnekeyDialog(Context context) {
		this(context, false);
	}

	public RegisterOnekeyDialog(Context context, boolean isNeedToShowHealthyAdvice) {
		super(context, null);
	}

	public void showOneKeyRegister() {
	}
}
