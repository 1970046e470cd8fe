/*
 * Changes the logged-in user's password given the old one; savePassword toasts the result and
 * closes on success.
 */
package com.ct108.usersdk.ui;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.ct108.sdk.usercenter.UserData;
import com.ct108.usersdk.logic.PasswordByOldPassword;

/**
 * 凭原密码修改密码.
 */
public class ModifyPasswordByPasswordDialog extends BaseUserDialog {

	public ModifyPasswordByPasswordDialog(Context context, String dialogString) {
		super(context, dialogString);
		setTitle("修改密码");
		final EditText oldPwd = addEdit("原密码", true);
		final EditText newPwd = addEdit("新密码", true);
		addButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both fields are read trimmed at click time, so surrounding spaces are not part
				// of either password.
				savePassword(new PasswordByOldPassword(getContext(),
						UserData.getInstance().getUserName(), textOf(newPwd), textOf(oldPwd)));
			}
		});
	}
}
