/*
 * Offers 男 and 女 buttons that each send their sex code for the logged-in user, report the reply as
 * action 4, and on success store the new value, toast and close.
 */
package com.ct108.usersdk.ui;

import android.content.Context;
import android.view.View;

import com.ct108.sdk.user.MCallBack;
import com.ct108.sdk.user.UserTask;
import com.ct108.sdk.usercenter.Ct108UserSdk;
import com.ct108.sdk.usercenter.UserData;

import java.util.HashMap;

/**
 * A choice of sex (0 男, 1 女); action 4.
 */
public class ModifyUserSexDialog extends BaseUserDialog {

	public ModifyUserSexDialog(Context context, String dialogString) {
		super(context, dialogString);
		addText("当前性别：" + (UserData.getInstance().getSex() == 1 ? "女" : "男"));
		addButton("男", choice(0));
		addButton("女", choice(1));
	}

	/**
	 * Each button gets its own listener holding its code, 0 for 男 and 1 for 女.
	 */
	private View.OnClickListener choice(final int sex) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("UserID", UserData.getInstance().getUserId());
				map.put("Sex", sex);
				UserTask.updateSex(map, new MCallBack() {
					@Override
					public void onCompleted(int result, String msg, HashMap<String, Object> data) {
						Ct108UserSdk.onActionCallback(4, result, msg);
						if (result != 0) {
							toast(msg);
							return;
						}
						// The local sex changes only after the server accepts it; a failure toasts
						// and leaves the dialog open.
						UserData.getInstance().setSex(sex);
						toast("性别修改成功");
						dismiss();
					}
				});
			}
		};
	}
}
