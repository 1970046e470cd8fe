package com.ct108.usersdk.ui;

import android.content.Context;
import android.view.View;

import com.ct108.sdk.user.UserTask;
import com.ct108.sdk.usercenter.UserData;

import java.util.HashMap;

/**
 * Moves mobile login to a new mobile with its SMS code and the SmsToken of the verified bound phone
 * (action 11), or cancels mobile login with a code of the bound phone (action 12).
 */
public class ModifyMobileLoginDialog extends PhoneBindOpeningDialog {

	public ModifyMobileLoginDialog(Context context, String dialogString, boolean isFromUserCenter) {
		super(context, dialogString, isFromUserCenter, "修改手机登录", "新手机号", "确认修改");
		// Hidden form of the bound phone, which gets the code when the new-number field is empty.
		addText("不填新手机号时，验证码发往已绑定手机" + UserData.getHidePhone(boundMobile()));
		addButton("取消手机登录", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a code nothing is sent.
				if (hasCode()) {
					// Uses a code map for the bound phone, not the typed number.
					UserTask.CancelMobileLogon(codeMap(boundMobile()), answer(12, "手机登录已取消"));
				}
			}
		});
	}

	@Override
	protected void submit(HashMap<String, Object> map) {
		if (textOf(mobileEdit).length() == 0) {
			toast("请输入新手机号");
			return;
		}
		// The token from verifying the bound phone is sent along with the new number and its code.
		map.put("SmsToken", UserData.getInstance().getSmsToken());
		UserTask.modifyMobileLogin(map, answer(11, "手机登录已修改"));
	}

	@Override
	protected void onSuccess(int actionId, HashMap<String, Object> data) {
		UserData user = UserData.getInstance();
		if (actionId == 11) {
			user.setMobile(textOf(mobileEdit));
			user.setBindMobile(true);
		}
		// 11 leaves mobile login open on the new number, and 12 closes it. Both drop the token.
		user.setOpenMobileLogon(actionId == 11);
		user.setSmsToken(null);
	}
}
