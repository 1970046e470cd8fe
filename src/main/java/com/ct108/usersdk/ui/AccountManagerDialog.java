/*
 * Shows the logged-in account's details and one button for each account action. A click maps the
 * button's label to the dialog it opens, then closes this one. The rename entry appears only for a
 * name that may still change, and its label decides whether it opens the rename dialog or the
 * name-and-password dialog.
 */
package com.ct108.usersdk.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.ct108.sdk.usercenter.Ct108UserSdk;
import com.ct108.sdk.usercenter.UserData;
import com.ct108.usersdk.tools.DialogHelper;
import com.ct108.usersdk.tools.Utility;

import java.util.HashMap;

/**
 * The user center: the logged-in account and its entries. Each entry opens its dialog and closes
 * this one.
 */
public class AccountManagerDialog extends BaseUserDialog {

	public AccountManagerDialog(Context context, String dialogString) {
		super(context, dialogString);
		UserData user = UserData.getInstance();
		String mobile = user.getMobile();
		addText("用户名：" + user.getUserName());
		addText("用户ID：" + user.getUserId());
		// Sex 1 shows 女; any other value shows 男.
		addText("性别：" + (user.getSex() == 1 ? "女" : "男"));
		addText("手机：" + (user.isBindMobile() && mobile != null ? UserData.getHidePhone(mobile) : "未绑定"));
		addText("邮箱：" + (user.getIsBindEmail() ? user.getHideMailAdress() : "未绑定"));
		View.OnClickListener entry = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The label itself picks the target, so each label added here must match a string
				// tested in open.
				open(((Button) v).getText().toString());
				dismiss();
			}
		};
		if (Utility.isNameCanBeModify(user.getUserName())) {
			// An account that never set a password sets both at once.
			addButton(user.isOldPasswordNull() && !user.getPasswordIsModified() ? "设置用户名和密码" : "修改用户名", entry);
		}
		addButton("修改性别", entry);
		addButton("修改密码", entry);
		addButton("手机绑定", entry);
		addButton("切换账号", entry);
	}

	/**
	 * Matches by label text. Any label not listed, such as 切换账号, falls to the last branch, which
	 * opens account switching marked as coming from the user center.
	 */
	private static void open(String entry) {
		if (entry.equals("设置用户名和密码")) {
			DialogHelper.showUserDialog("DIALOG_MODIFY_USERNAME_AND_PASSWORD");
		} else if (entry.equals("修改用户名")) {
			DialogHelper.showUserDialog("DIALOG_USER_MODIFYNAME");
		} else if (entry.equals("修改性别")) {
			Ct108UserSdk.ShowModifySexDialog();
		} else if (entry.equals("修改密码")) {
			Ct108UserSdk.ShowModifyPasswordDialog();
		} else if (entry.equals("手机绑定")) {
			Ct108UserSdk.ShowBindUnbindPhoneDialog();
		} else {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("IsFromUserCenter", "YES");
			DialogHelper.showUserDialog("DIALOG_USER_SWITCHACCOUNT", map);
		}
	}
}
