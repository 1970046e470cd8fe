package com.ct108.usersdk.ui;

import android.content.Context;

import com.ct108.sdk.user.UserTask;
import com.ct108.sdk.usercenter.UserData;

import java.util.HashMap;

/**
 * Unbinds the bound phone with an SMS code sent to it (action 9); mobile login closes with it.
 */
public class PhoneUnbindDialog extends PhoneBindOpeningDialog {

	public PhoneUnbindDialog(Context context, String dialogString, boolean isFromUserCenter) {
		super(context, dialogString, isFromUserCenter, "解绑手机", null, "确认解绑");
	}

	@Override
	protected void submit(HashMap<String, Object> map) {
		UserTask.unBindMobile(map, answer(9, "手机已解绑"));
	}

	@Override
	protected void onSuccess(int actionId, HashMap<String, Object> data) {
		// Cleared only after the server accepted. Mobile becomes "", not null, and all three flags
		// change together so PhoneBindedDialog sees no phone and login closed.
		UserData.getInstance().setMobile("");
		UserData.getInstance().setBindMobile(false);
		UserData.getInstance().setOpenMobileLogon(false);
	}
}
