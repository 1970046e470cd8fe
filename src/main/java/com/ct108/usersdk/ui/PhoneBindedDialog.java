package com.ct108.usersdk.ui;

import android.content.Context;

/**
 * Placeholder until its issue lands.
 */
public class PhoneBindedDialog extends BaseUserDialog {

	public PhoneBindedDialog(Context context, String dialogString) {
		super(context, dialogString);
	}
}
