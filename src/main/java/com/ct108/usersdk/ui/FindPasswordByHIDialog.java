package com.ct108.usersdk.ui;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.ct108.sdk.usercenter.UserData;
import com.ct108.usersdk.logic.PasswordByHardInfo;

/**
 * 凭本机（一键注册的手机）修改密码. With a user id from the intent the account is logged out
 * and named by the intent; without, it is the logged-in user.
 */
public class FindPasswordByHIDialog extends BaseUserDialog {

	public FindPasswordByHIDialog(Context context, String dialogString, String username, final String userID) {
		super(context, dialogString);
		setTitle("修改密码");
		// A null userID means the logged-in user, and username is ignored. Otherwise the name
		// passed in is shown and sent.
		final String name = userID == null ? UserData.getInstance().getUserName() : username;
		addText("账号：" + name + "\n本账号在这台手机上注册，可直接设置新密码");
		final EditText newPwd = addEdit("新密码", true);
		addButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PasswordByHardInfo password = new PasswordByHardInfo(getContext(), name, textOf(newPwd));
				// Passed on as given, null for the logged-in user.
				password.setUserID(userID);
				savePassword(password);
			}
		});
	}
}
