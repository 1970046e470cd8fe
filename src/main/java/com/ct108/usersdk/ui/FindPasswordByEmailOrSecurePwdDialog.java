/*
 * Builds a password change from one shared new-password field and one section for each way the
 * account has: an email-code section if a mailbox is bound, and a secure-password section if one
 * is set. Each section's button hands its Password to savePassword, which toasts the result and
 * closes on success. An account with neither gets only the password field.
 */
package com.ct108.usersdk.ui;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.ct108.sdk.user.MCallBack;
import com.ct108.sdk.user.UserTask;
import com.ct108.sdk.usercenter.UserData;
import com.ct108.usersdk.logic.PasswordByEmail;
import com.ct108.usersdk.logic.PasswordBySecurePwd;

import java.util.HashMap;

/**
 * 凭邮箱验证码或安全密码修改密码, offering only the ways the account has.
 */
public class FindPasswordByEmailOrSecurePwdDialog extends BaseUserDialog {

	public FindPasswordByEmailOrSecurePwdDialog(Context context, String dialogString) {
		super(context, dialogString);
		setTitle("修改密码");
		final UserData user = UserData.getInstance();
		final EditText newPwd = addEdit("新密码", true);
		if (user.getIsBindEmail()) {
			addText("绑定邮箱：" + user.getHideMailAdress());
			addButton("获取邮箱验证码", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					HashMap<String, Object> map = userMap();
					// The email code request carries the app id under both AppId and AppID.
					map.put("AppID", map.get("AppId"));
					map.put("VerifyCodeType", 1);
					UserTask.sendEmailVerifyCode(map, new MCallBack() {
						@Override
						public void onCompleted(int result, String msg, HashMap<String, Object> data) {
							toast(result == 0 ? "验证码已发送到邮箱" : msg);
						}
					});
				}
			});
			final EditText code = addEdit("邮箱验证码", false);
			addButton("用邮箱验证码修改", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The new password is read at click time, so one field serves both sections.
					savePassword(new PasswordByEmail(getContext(),
							user.getUserName(), textOf(newPwd), user.getMailAddress(), textOf(code)));
				}
			});
		}
		if (user.getHasSecurePassWord()) {
			final EditText securePwd = addEdit("安全密码", true);
			addButton("用安全密码修改", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					savePassword(new PasswordBySecurePwd(getContext(),
							user.getUserName(), textOf(newPwd), textOf(securePwd)));
				}
			});
		}
	}
}
