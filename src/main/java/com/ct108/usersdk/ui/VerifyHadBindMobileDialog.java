package com.ct108.usersdk.ui;

import android.content.Context;

import com.ct108.sdk.user.UserTask;
import com.ct108.sdk.usercenter.UserData;
import com.ct108.usersdk.tools.DialogHelper;

import java.util.HashMap;

/**
 * Verifies the bound phone with an SMS code (action 10); the SmsToken it gives opens
 * MODIFY_MOBILE_LOGIN, which reopens the user center in this dialog's place.
 */
public class VerifyHadBindMobileDialog extends PhoneBindOpeningDialog {

	public VerifyHadBindMobileDialog(Context context, String dialogString, boolean isFromUserCenter) {
		super(context, dialogString, isFromUserCenter, "验证已绑定手机", null, "确认验证");
	}

	@Override
	protected void submit(HashMap<String, Object> map) {
		UserTask.VerifyHadBindMobile(map, answer(10, "验证成功"));
	}

	@Override
	protected void onSuccess(int actionId, HashMap<String, Object> data) {
		// Stored before MODIFY_MOBILE_LOGIN is opened.
		UserData.getInstance().setSmsToken((String) data.get("SmsToken"));
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The next dialog inherits where this one was opened from.
		map.put("IsFromUserCenter", isFromUserCenter ? "YES" : "NO");
		DialogHelper.showUserDialog("MODIFY_MOBILE_LOGIN", map);
		// Cleared before answer() dismisses this dialog, so returning to the user center is left
		// to MODIFY_MOBILE_LOGIN.
		isFromUserCenter = false;
	}
}
