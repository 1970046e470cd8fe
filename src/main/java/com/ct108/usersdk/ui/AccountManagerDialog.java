package com.ct108.usersdk.ui;

import android.content.Context;

/**
 * Placeholder until its issue lands.
 */
public class AccountManagerDialog extends BaseUserDialog {

	public AccountManagerDialog(Context context, String dialogString) {
		super(context, dialogString);
	}
}
