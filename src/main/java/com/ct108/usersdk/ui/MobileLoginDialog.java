/*
 * Sends a login-or-register SMS code to the typed mobile, then logs in with that mobile and code
 * and no password; the base dialog closes on success and toasts a failure.
 */
package com.ct108.usersdk.ui;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.ct108.sdk.user.MCallBack;
import com.ct108.sdk.user.UserTask;

import java.util.HashMap;

/**
 * 手机短信验证码登录：未注册的手机号由服务器注册新账号。
 */
public class MobileLoginDialog extends BaseUserDialog {

	private EditText mobileEdit;
	private EditText codeEdit;

	public MobileLoginDialog(Context context, String dialogString, String LoginingUserName) {
		super(context, dialogString);
		mobileEdit = addEdit("手机号", false);
		// A name passed from the login form is copied only if it looks like a mobile: 11 digits, a
		// leading 1, then 3, 4, 5, 7 or 8. So 13800000000 is copied and tcy12345678 is not.
		if (LoginingUserName != null && LoginingUserName.matches("1[34578][0-9]{9}")) {
			mobileEdit.setText(LoginingUserName);
		}
		addButton("获取验证码", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap<String, Object> map = RegisterDialog.regMap(MobileLoginDialog.this.context, textOf(mobileEdit));
				UserTask.SendLoginOrRegisterSmsCode(map, new MCallBack() {
					@Override
					public void onCompleted(int result, String msg, HashMap<String, Object> data) {
						toast(result == 0 ? "验证码已发送" : msg);
					}
				});
			}
		});
		codeEdit = addEdit("验证码", false);
		addButton("登录", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loginAndClose(textOf(mobileEdit), null, textOf(codeEdit));
			}
		});
	}
}
