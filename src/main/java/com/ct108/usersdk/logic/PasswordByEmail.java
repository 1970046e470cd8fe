/*
 * Changes the password on proof of an email code. It adds Email, VerifyCode and VerifyCodeType 1
 * to RoutePassword's fields and sends them with updatePasswordByEmail, with this object as the
 * callback.
 */
package com.ct108.usersdk.logic;

import android.content.Context;

import com.ct108.sdk.user.UserTask;

import java.util.HashMap;

/** 凭邮箱验证码修改密码 */
public class PasswordByEmail extends RoutePassword {
	private final String email;
	private final String code;

	public PasswordByEmail(Context context, String userName, String newPassword, String email, String code) {
		super(context, userName, newPassword);
		this.email = email;
		this.code = code;
	}

	@Override
	protected void Update() {
		HashMap<String, Object> map = request();
		map.put("Email", email);
		map.put("VerifyCode", code);
		map.put("VerifyCodeType", 1);
		UserTask.updatePasswordByEmail(map, this);
	}
}
