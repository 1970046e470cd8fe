/*
 * Looks up the typed name or mobile and opens the recovery dialog that fits the account, then
 * dismisses itself; a failed lookup only toasts its message. The account field may be prefilled
 * with a name passed in.
 */
package com.ct108.usersdk.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.ct108.sdk.user.MCallBack;
import com.ct108.sdk.user.UserTask;
import com.ct108.usersdk.tools.DialogHelper;

import java.util.HashMap;

/**
 * 忘记密码（未登录）: takes a name or mobile and opens the way that account can take: its bound
 * phone, this phone's hardware (one-key account), else customer service.
 */
public class FindPasswordInputUsernameDialog extends BaseUserDialog {

	public FindPasswordInputUsernameDialog(Context context, String dialogString, String name) {
		super(context, dialogString);
		setTitle("找回密码");
		final EditText account = addEdit("用户名或手机号", false);
		if (name != null) {
			account.setText(name);
		}
		addButton("下一步", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Input is trimmed, so spaces alone count as empty and send no request.
				if (textOf(account).length() == 0) {
					toast("请输入用户名或手机号");
					return;
				}
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("UserName", textOf(account));
				UserTask.getUserinfoByUsername(map, new MCallBack() {
					@Override
					public void onCompleted(int result, String msg, HashMap<String, Object> data) {
						if (result != 0) {
							toast(msg);
							return;
						}
						next(data);
					}
				});
			}
		});
	}

	private void next(HashMap<String, Object> data) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("UserName", data.get("UserName"));
		map.put("UserID", data.get("UserID"));
		String mobile = data.get("Mobile") == null ? "" : data.get("Mobile").toString();
		String next = "DIALOG_FIND_PASSWORD_BY_CUSTOMERSERVICE";
		// Boolean.TRUE.equals treats a missing or non-Boolean flag as false. A bound flag with no
		// Mobile value gives an empty string here and falls through to the next checks.
		if (Boolean.TRUE.equals(data.get("IsBindMobile")) && mobile.length() > 0) {
			next = "DIALOG_FIND_PASSWORD_BY_PHONE";
			map.put("MobilePhone", mobile);
			map.put("IsFindPasswordByPhone", "true");
		} else if (Boolean.TRUE.equals(data.get("IsOneKeyRegHardInfo"))) {
			next = "DIALOG_USER_MODIFYPWDBYHARDINFO";
		} else {
			// Customer service gets an empty map, so neither the name nor the id is passed on.
			map.clear();
		}
		Log.d("FindPassword", data.get("UserName") + " -> " + next);
		DialogHelper.showUserDialog(next, map);
		dismiss();
	}
}
