/*
 * Takes a new name and a new password, checks both against the Utility rules and sends them
 * together, toasting the error or the success; the protected form drops the name field and only
 * saves a password.
 */
package com.ct108.usersdk.ui;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.ct108.sdk.usercenter.UserData;
import com.ct108.usersdk.listener.OnModifyPasswordAndUserNameListener;
import com.ct108.usersdk.logic.ModifyPasswordAndUserName;
import com.ct108.usersdk.logic.PasswordWithoutVerify;
import com.ct108.usersdk.tools.Utility;

import java.util.HashMap;

/**
 * A new name and password together (ModifyPasswordAndUserName reports actions 6 and 3).
 */
public class ModifyNameAndPasswordDialog extends BaseUserDialog {

	public ModifyNameAndPasswordDialog(Context context, String dialogString) {
		// The public form always asks for a name.
		this(context, dialogString, true);
	}

	/**
	 * Without the name, it only sets a password (action 6), for an account that never set one.
	 */
	protected ModifyNameAndPasswordDialog(Context context, String dialogString, boolean withName) {
		super(context, dialogString);
		final EditText name = withName ? addEdit("新用户名", false) : null;
		final EditText password = addEdit("新密码", true);
		addButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String newPassword = textOf(password);
				// Without a name field, the password skips the local checks here and goes straight
				// to savePassword.
				if (name == null) {
					savePassword(new PasswordWithoutVerify(getContext(), UserData.getInstance().getUserName(), newPassword));
				} else if (!Utility.isVaildName(textOf(name))) {
					toast("用户名须为3-20位字母、数字、下划线或汉字，且不能以数字开头");
				} else if (!Utility.isVaildPassword(newPassword)) {
					toast("密码须为6-16位字母、数字或符号");
				} else {
					new ModifyPasswordAndUserName(getContext(), new OnModifyPasswordAndUserNameListener() {
						@Override
						public void OnModifyPasswordAndUserNameCompleted(boolean issucceed, String msg, HashMap<String, Object> data) {
							// A failure toasts and keeps the dialog open for another try.
							if (!issucceed) {
								toast(msg);
								return;
							}
							toast("用户名和密码修改成功");
							dismiss();
						}
					}).update(textOf(name), newPassword);
				}
			}
		});
	}
}
