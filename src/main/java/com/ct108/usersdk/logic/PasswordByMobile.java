/*
 * Changes the password on proof of an SMS code sent to the bound mobile. It adds Mobile,
 * VerifyCode and VerifyCodeType 1 to RoutePassword's fields and sends them with
 * updatePasswordByMobile.
 */
package com.ct108.usersdk.logic;

import android.content.Context;

import com.ct108.sdk.user.UserTask;

import java.util.HashMap;

/** 凭绑定手机的短信验证码修改密码 */
public class PasswordByMobile extends RoutePassword {
	private final String mobile;
	private final String smsCode;

	public PasswordByMobile(Context context, String userName, String newPassword, String mobile, String smsCode) {
		super(context, userName, newPassword);
		this.mobile = mobile;
		this.smsCode = smsCode;
	}

	@Override
	protected void Update() {
		HashMap<String, Object> map = request();
		map.put("Mobile", mobile);
		map.put("VerifyCode", smsCode);
		map.put("VerifyCodeType", 1);
		UserTask.updatePasswordByMobile(map, this);
	}
}
