package com.ct108.usersdk.ui;

import android.content.Context;

/**
 * Placeholder until its issue lands.
 */
public class FindPasswordByEmailOrSecurePwdDialog extends BaseUserDialog {

	public FindPasswordByEmailOrSecurePwdDialog(Context context, String dialogString) {
		super(context, dialogString);
	}
}
