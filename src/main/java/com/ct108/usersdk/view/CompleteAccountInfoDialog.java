package com.ct108.usersdk.view;

import android.content.Context;

import com.ct108.usersdk.ui.BaseUserDialog;

/**
 * Placeholder until its issue lands.
 */
public class CompleteAccountInfoDialog extends BaseUserDialog {

	public CompleteAccountInfoDialog(Context context, String dialogString) {
		super(context, dialogString);
	}
}
