package com.ct108.usersdk.ui;

import android.content.Context;

/**
 * Placeholder until its issue lands.
 */
public class FindPasswordByCustomerService extends BaseUserDialog {

	public FindPasswordByCustomerService(Context context, String dialogString) {
		super(context, dialogString);
	}
}
