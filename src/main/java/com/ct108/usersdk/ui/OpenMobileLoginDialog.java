package com.ct108.usersdk.ui;

import android.content.Context;

import com.ct108.sdk.user.MCallBack;
import com.ct108.sdk.user.UserTask;
import com.ct108.sdk.usercenter.UserData;

import java.util.HashMap;

/**
 * Binds a typed mobile and opens mobile login for it with one SMS code (action 7). Only a mobile
 * no other account holds gets a code.
 */
public class OpenMobileLoginDialog extends PhoneBindOpeningDialog {

	public OpenMobileLoginDialog(Context context, String dialogString) {
		// Passes false, so closing never reopens the user center.
		super(context, dialogString, false, "绑定手机并开通手机登录", "手机号", "绑定并开通");
	}

	@Override
	protected void requestCode(final String mobile) {
		// No code is sent on an error or unless IsCanOpen is Boolean true.
		UserTask.IsCanMobileOpenLogon(codeMap(mobile), new MCallBack() {
			@Override
			public void onCompleted(int result, String msg, HashMap<String, Object> data) {
				if (result != 0) {
					toast(msg);
				} else if (!Boolean.TRUE.equals(data.get("IsCanOpen"))) {
					toast("该手机号已绑定其他账号");
				} else {
					OpenMobileLoginDialog.super.requestCode(mobile);
				}
			}
		});
	}

	/** Binds first unless this mobile is already bound (a retry after a failed open). */
	@Override
	protected void submit(final HashMap<String, Object> map) {
		final UserData user = UserData.getInstance();
		// If this number is already bound locally, bind is skipped and the open goes straight
		// through.
		if (user.isBindMobile() && map.get("Mobile").equals(user.getMobile())) {
			UserTask.openMobileLogin(map, answer(7, "手机已绑定，手机登录已开通"));
			return;
		}
		UserTask.bindMobile(map, new MCallBack() {
			@Override
			public void onCompleted(int result, String msg, HashMap<String, Object> data) {
				if (result != 0) {
					toast(msg);
					return;
				}
				// Recorded before opening, so a retry after a failed open takes the path above.
				user.setMobile((String) map.get("Mobile"));
				user.setBindMobile(true);
				// The same map, code included, is reused for the open.
				UserTask.openMobileLogin(map, answer(7, "手机已绑定，手机登录已开通"));
			}
		});
	}
}
