/*
 * Changes the password on proof of the current one. The old password goes under "Password" beside
 * RoutePassword's newPassword, sent with updatePasswordByUserInfo.
 */
package com.ct108.usersdk.logic;

import android.content.Context;

import com.ct108.sdk.user.UserTask;

import java.util.HashMap;

/** 凭原密码修改密码 */
public class PasswordByOldPassword extends RoutePassword {
	private final String oldPassword;

	public PasswordByOldPassword(Context context, String userName, String newPassword, String oldPassword) {
		super(context, userName, newPassword);
		this.oldPassword = oldPassword;
	}

	@Override
	protected void Update() {
		HashMap<String, Object> map = request();
		map.put("Password", oldPassword);
		UserTask.updatePasswordByUserInfo(map, this);
	}
}
