/*
 * Sets a password with no proof at all: it sends only RoutePassword's fields, through
 * updatePasswordWithoutVerify.
 */
package com.ct108.usersdk.logic;

import android.content.Context;

import com.ct108.sdk.user.UserTask;

/** 未设置过密码的账号直接设置密码 */
public class PasswordWithoutVerify extends RoutePassword {

	public PasswordWithoutVerify(Context context, String userName, String newPassword) {
		super(context, userName, newPassword);
	}

	@Override
	protected void Update() {
		UserTask.updatePasswordWithoutVerify(request(), this);
	}
}
