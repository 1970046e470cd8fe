/*
 * Sends an SMS code to the given mobile, then saves the typed new password with that code through
 * PasswordByMobile; isFindByPhone only changes the title. A null userID leaves the logged-in
 * user's id in requests.
 */
package com.ct108.usersdk.ui;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.ct108.sdk.user.MCallBack;
import com.ct108.sdk.user.UserTask;
import com.ct108.sdk.usercenter.UserData;
import com.ct108.usersdk.logic.PasswordByMobile;

import java.util.HashMap;

/**
 * 凭绑定手机的短信验证码找回（未登录）或修改（已登录）密码.
 */
public class FindPasswordByPhoneDialog extends BaseUserDialog {

	public FindPasswordByPhoneDialog(Context context, String dialogString, final String username, final String mobile, boolean isFindByPhone, final String userID) {
		super(context, dialogString);
		setTitle(isFindByPhone ? "找回密码" : "修改密码");
		// A null mobile is shown as the hidden form of an empty string.
		addText("绑定手机：" + UserData.getHidePhone(mobile == null ? "" : mobile));
		addButton("获取验证码", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap<String, Object> map = userMap();
				// A userID passed in replaces the logged-in one and must be a decimal number, or
				// Integer.valueOf throws.
				if (userID != null) {
					map.put("UserID", Integer.valueOf(userID));
				}
				map.put("Mobile", mobile);
				map.put("VerifyCodeType", 1);
				boolean logined = UserData.getInstance().getIsLogined();
				// The code request kind follows login state, so the same dialog serves logged-out
				// recovery and logged-in change.
				UserTask.sendSmsCode(logined ? UserTask.SENDSMS_LOGIN : UserTask.SENDSMS_NOLOGIN, map, new MCallBack() {
					@Override
					public void onCompleted(int result, String msg, HashMap<String, Object> data) {
						toast(result == 0 ? "验证码已发送" : msg);
					}
				});
			}
		});
		final EditText code = addEdit("验证码", false);
		final EditText newPwd = addEdit("新密码", true);
		addButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PasswordByMobile password = new PasswordByMobile(getContext(), username, textOf(newPwd), mobile, textOf(code));
				password.setUserID(userID);
				savePassword(password);
			}
		});
	}
}
