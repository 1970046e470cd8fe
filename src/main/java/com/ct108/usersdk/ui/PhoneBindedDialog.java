package com.ct108.usersdk.ui;

import android.content.Context;
import android.view.View;

import com.ct108.sdk.usercenter.UserData;
import com.ct108.usersdk.tools.DialogHelper;

import java.util.HashMap;

/**
 * The bound phone, hidden, and whether mobile login is open; unbind, and change mobile login (or
 * open it while it is closed), each opened as from the user center.
 */
public class PhoneBindedDialog extends BaseUserDialog {

	public PhoneBindedDialog(Context context, String dialogString) {
		super(context, dialogString);
		setTitle("手机绑定");
		// Read once when the dialog is built, so the text and buttons do not follow later changes.
		boolean open = UserData.getInstance().isOpenMobileLogon();
		addText("已绑定手机：" + UserData.getHidePhone(PhoneBindOpeningDialog.boundMobile()));
		addText("手机登录：" + (open ? "已开通" : "未开通"));
		addButton("解绑手机", go("DIALOG_USER_MOBILEUNBIND"));
		if (open) {
			addButton("修改手机登录", go("VERIFY_HADBIND_MOBILE"));
		} else {
			addButton("开通手机登录", go("DIALOG_BIND_OPENING"));
		}
	}

	private View.OnClickListener go(final String name) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				// Passed as the string "YES", not a boolean, as the next dialog reads it.
				map.put("IsFromUserCenter", "YES");
				DialogHelper.showUserDialog(name, map);
				// Closed after the next dialog is requested, so only one of them stays up.
				dismiss();
			}
		};
	}
}
