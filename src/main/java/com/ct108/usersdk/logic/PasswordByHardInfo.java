/*
 * Both paths send RoutePassword's fields plus UserName. The logged-out path chains two UserTask
 * calls on the same map: the ID from the check is added to the map before the reset. This object
 * receives the final result in both paths.
 */
package com.ct108.usersdk.logic;

import android.content.Context;
import android.util.Log;

import com.ct108.sdk.user.MCallBack;
import com.ct108.sdk.user.UserTask;

import java.util.HashMap;

/**
 * 凭本机硬件信息修改密码（一键注册的账号）。Logged in (no user id set): updatePasswordByHardInfo.
 * Logged out (user id set): the server first matches name and hardware (giving ID), then resets.
 */
public class PasswordByHardInfo extends RoutePassword {

	public PasswordByHardInfo(Context context, String userName, String newPassword) {
		super(context, userName, newPassword);
	}

	@Override
	protected void Update() {
		final HashMap<String, Object> map = request();
		map.put("UserName", username);
		// Without a user id, request() has already put the logged-in user's id into UserID.
		if (userID == null || userID.length() == 0) {
			UserTask.updatePasswordByHardInfo(map, this);
			return;
		}
		UserTask.checkUserinfoByUsername(map, new MCallBack() {
			@Override
			public void onCompleted(int result, String msg, HashMap<String, Object> data) {
				// A success that lacks an ID still counts as failure. Result 0 becomes -1, so
				// doCallback never reports success for a failed check.
				if (result != 0 || data == null || data.get("ID") == null) {
					Log.d("PasswordByHardInfo", "check user failed: " + result + " " + msg);
					doCallback(result == 0 ? -1 : result, msg);
					return;
				}
				map.put("ID", data.get("ID"));
				UserTask.resetPasswordByHardInfo(map, PasswordByHardInfo.this);
			}
		});
	}
}
