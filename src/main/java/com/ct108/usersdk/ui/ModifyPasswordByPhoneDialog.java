package com.ct108.usersdk.ui;

import android.content.Context;

import com.ct108.sdk.usercenter.UserData;

/**
 * 已登录用户凭绑定手机修改密码: the find-by-phone dialog with the logged-in user's name and phone.
 */
public class ModifyPasswordByPhoneDialog extends FindPasswordByPhoneDialog {

	public ModifyPasswordByPhoneDialog(Context context, String dialogString) {
		// A null userID keeps userMap's logged-in id, and false gives the title 修改密码.
		super(context, dialogString, UserData.getInstance().getUserName(), UserData.getInstance().getMobile(), false, null);
	}
}
