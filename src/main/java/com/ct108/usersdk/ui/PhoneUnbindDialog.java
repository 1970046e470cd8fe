package com.ct108.usersdk.ui;

import android.content.Context;

/**
 * Placeholder until its issue lands.
 */
public class PhoneUnbindDialog extends BaseUserDialog {

	public PhoneUnbindDialog(Context context, String dialogString, boolean isFromUserCenter) {
		super(context, dialogString);
	}
}
