/*
 * Checks a typed name against the local rule, asks the server to rename the logged-in user, and on
 * success updates both the in-memory user and the stored saved login. Every reply is also reported
 * to the SDK as action 3 before the result is checked.
 */
package com.ct108.usersdk.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.ct108.sdk.Ct108UserUtils;
import com.ct108.sdk.user.MCallBack;
import com.ct108.sdk.user.UserTask;
import com.ct108.sdk.usercenter.Ct108UserSdk;
import com.ct108.sdk.usercenter.UserContext;
import com.ct108.sdk.usercenter.UserData;
import com.ct108.usersdk.tools.Utility;
import com.uc108.mobile.tcy.userlibrary.UserInfo;

import java.util.HashMap;

/**
 * A new name for an account whose name may still change; action 3.
 */
public class ModifyUserNameDialog extends BaseUserDialog {

	public static final String MODIFYNAME_TYPE_DEFAULT = "0";

	public ModifyUserNameDialog(Context context, String dialogString, String type) {
		super(context, dialogString);
		// The current name is read once, when the dialog is built.
		addText("当前用户名：" + UserData.getInstance().getUserName());
		final EditText name = addEdit("新用户名", false);
		addButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				modify(textOf(name));
			}
		});
	}

	private void modify(final String newName) {
		// A name that fails the rule sends no request and reports no action.
		if (!Utility.isVaildName(newName)) {
			toast("用户名须为3-20位字母、数字、下划线或汉字，且不能以数字开头");
			return;
		}
		final UserData user = UserData.getInstance();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("UserID", user.getUserId());
		map.put("OldUserName", user.getUserName());
		map.put("NewUserName", newName);
		UserTask.updateUserName(map, new MCallBack() {
			@Override
			public void onCompleted(int result, String msg, HashMap<String, Object> data) {
				Log.d("ModifyUserNameDialog", "updateUserName " + result + " " + msg);
				Ct108UserSdk.onActionCallback(3, result, msg);
				if (result != 0) {
					toast(msg);
					return;
				}
				// The saved record is renamed too, so a later saved login uses the new name; a
				// user with no saved record only changes in memory.
				user.setUserName(newName);
				UserInfo saved = UserContext.getUserByUserID(user.getUserId());
				if (saved != null) {
					saved.setName(newName);
					Ct108UserUtils.setUserNameAndPassword(saved);
				}
				toast("用户名修改成功");
				dismiss();
			}
		});
	}
}
