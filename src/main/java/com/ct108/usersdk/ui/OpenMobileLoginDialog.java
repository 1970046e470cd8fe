package com.ct108.usersdk.ui;

import android.content.Context;

/**
 * Placeholder until its issue lands.
 */
public class OpenMobileLoginDialog extends BaseUserDialog {

	public OpenMobileLoginDialog(Context context, String dialogString) {
		super(context, dialogString);
	}
}
