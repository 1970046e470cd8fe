package com.ct108.usersdk.ui;

import android.content.Context;

/**
 * Placeholder until its issue lands.
 */
public class FindPasswordInputUsernameDialog extends BaseUserDialog {

	public FindPasswordInputUsernameDialog(Context context, String dialogString, String name) {
		super(context, dialogString);
	}
}
