package com.ct108.usersdk.ui;

import android.content.Context;

/**
 * Phone bound, mobile login not open: PhoneBindedDialog offers opening it. Its handler only
 * constructs it, so it shows itself.
 */
public class PhoneBindUnOpenDialog extends PhoneBindedDialog {

	public PhoneBindUnOpenDialog(Context context, String dialogString) {
		super(context, dialogString);
		// Called only once super has built the view and its buttons.
		show();
	}
}
