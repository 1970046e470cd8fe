package com.ct108.usersdk.ui;

import android.content.Context;

/**
 * Placeholder until its issue lands.
 */
public class PhoneBindUnOpenDialog extends BaseUserDialog {

	public PhoneBindUnOpenDialog(Context context, String dialogString) {
		super(context, dialogString);
	}
}
