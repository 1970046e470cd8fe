package com.ct108.usersdk.view;

import android.content.Context;

import com.ct108.sdk.usercenter.UserData;
import com.ct108.usersdk.tools.Utility;
import com.ct108.usersdk.ui.ModifyNameAndPasswordDialog;

/**
 * Completes an account: a generated name gets a new name and password (actions 6 and 3); a fixed
 * name that never set a password gets one (action 6).
 */
public class CompleteAccountInfoDialog extends ModifyNameAndPasswordDialog {

	public CompleteAccountInfoDialog(Context context, String dialogString) {
		// True for a name that can still be modified, such as "tcy12345678", so both name and
		// password are asked. For "player01" only the password is asked.
		super(context, dialogString, Utility.isNameCanBeModify(UserData.getInstance().getUserName()));
		setTitle("完善账号信息");
	}
}
