package com.ct108.usersdk.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.ct108.sdk.user.UserTask;
import com.ct108.sdk.usercenter.UserData;
import com.ct108.usersdk.listener.OnModifyPasswordAndUserNameListener;
import com.ct108.usersdk.listener.OnSetPasswordListener;
import com.ct108.usersdk.logic.ModifyPasswordAndUserName;
import com.ct108.usersdk.logic.Password;
import com.ct108.usersdk.tools.Utility;
import com.ct108.usersdk.ui.BaseUserDialog;

import java.util.HashMap;

/**
 * Completes an account: a generated name gets a new name and password; a fixed name that never
 * set a password gets one (action 6, and 3 for the name).
 */
public class CompleteAccountInfoDialog extends BaseUserDialog {

	public CompleteAccountInfoDialog(Context context, String dialogString) {
		super(context, dialogString);
		boolean nameFree = Utility.isNameCanBeModify(UserData.getInstance().getUserName());
		addText(nameFree ? "请设置用户名和密码，完善账号信息" : "请设置密码，完善账号信息");
		final EditText name = nameFree ? addEdit("新用户名", false) : null;
		final EditText password = addEdit("新密码", true);
		addButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (name == null) {
					setPassword(textOf(password));
				} else if (!Utility.isVaildName(textOf(name)) || !Utility.isVaildPassword(textOf(password))) {
					toast("用户名须为3-20位字母、数字、下划线或汉字，密码须为6-16位字母、数字或符号");
				} else {
					new ModifyPasswordAndUserName(context, new OnModifyPasswordAndUserNameListener() {
						@Override
						public void OnModifyPasswordAndUserNameCompleted(boolean issucceed, String msg, HashMap<String, Object> data) {
							done(issucceed, issucceed ? "账号信息已完善" : msg);
						}
					}).update(textOf(name), textOf(password));
				}
			}
		});
	}

	private void setPassword(String newPassword) {
		final HashMap<String, Object> map = userMap();
		Password password = new Password(context, UserData.getInstance().getUserName(), newPassword) {
			@Override
			protected void Update() {
				map.put("newPassword", newPassword);
				UserTask.updatePasswordWithoutVerify(map, this);
			}

			@Override
			public int getOperateCode() {
				return 6;
			}
		};
		password.setOnSetPasswordListener(new OnSetPasswordListener() {
			@Override
			public void onRequestStartSavePwd() {
			}

			@Override
			public void onSavePwdCompleted(boolean successed, String message) {
				done(successed, message);
			}
		});
		password.Save();
	}

	private void done(boolean succeed, String message) {
		toast(message);
		if (succeed) {
			dismiss();
		}
	}
}
