package com.ct108.usersdk.ui;

import android.content.Context;

/**
 * Placeholder until its issue lands.
 */
public class FindPasswordByPhoneDialog extends BaseUserDialog {

	public FindPasswordByPhoneDialog(Context context, String dialogString, String username, String mobile, boolean isFindByPhone, String userID) {
		super(context, dialogString);
	}
}
