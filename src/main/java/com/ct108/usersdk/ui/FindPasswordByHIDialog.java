package com.ct108.usersdk.ui;

import android.content.Context;

/**
 * Placeholder until its issue lands.
 */
public class FindPasswordByHIDialog extends BaseUserDialog {

	public FindPasswordByHIDialog(Context context, String dialogString, String username, String userID) {
		super(context, dialogString);
	}
}
