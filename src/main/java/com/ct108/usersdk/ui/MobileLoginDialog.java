package com.ct108.usersdk.ui;

import android.content.Context;

/**
 * Placeholder until its issue lands.
 */
public class MobileLoginDialog extends BaseUserDialog {

	public MobileLoginDialog(Context context, String dialogString, String LoginingUserName) {
		super(context, dialogString);
	}
}
