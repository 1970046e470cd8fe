/*
 * Changes the password on proof of the secure password. It adds SecurePwd to RoutePassword's
 * fields and sends them with updatePasswordBySecurePwd.
 */
package com.ct108.usersdk.logic;

import android.content.Context;

import com.ct108.sdk.user.UserTask;

import java.util.HashMap;

/** 凭安全密码修改密码 */
public class PasswordBySecurePwd extends RoutePassword {
	private final String securePwd;

	public PasswordBySecurePwd(Context context, String userName, String newPassword, String securePwd) {
		super(context, userName, newPassword);
		this.securePwd = securePwd;
	}

	@Override
	protected void Update() {
		HashMap<String, Object> map = request();
		map.put("SecurePwd", securePwd);
		UserTask.updatePasswordBySecurePwd(map, this);
	}
}
