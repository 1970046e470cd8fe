/*
 * Asks the server for a one-key account and reports action 2 to the game whether or not that
 * succeeds. It then logs the new account in and shows the name and password in the dialog's text
 * once login succeeds. The constructor only builds the views; showOneKeyRegister shows the dialog
 * and starts the request.
 */
package com.ct108.usersdk.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ct108.sdk.user.MCallBack;
import com.ct108.sdk.user.UserTask;
import com.ct108.sdk.usercenter.Ct108UserSdk;
import com.ct108.usersdk.listener.OnLoginCompletedListener;
import com.ct108.usersdk.logic.UserLoginHelper;

import java.util.HashMap;

/**
 * 一键注册：服务器生成用户名和密码，登录后显示给用户保存。
 */
public class RegisterOnekeyDialog extends BaseUserDialog {

	private TextView infoText;

	public RegisterOnekeyDialog(Context context) {
		this(context, false);
	}

	public RegisterOnekeyDialog(Context context, boolean isNeedToShowHealthyAdvice) {
		super(context, null);
		infoText = addText("正在注册…");
		if (isNeedToShowHealthyAdvice) {
			addText("健康游戏忠告：抵制不良游戏，拒绝盗版游戏。注意自我保护，谨防受骗上当。适度游戏益脑，沉迷游戏伤身。合理安排时间，享受健康生活。");
		}
		addButton("进入游戏", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void showOneKeyRegister() {
		show();
		// No mobile is passed, so regMap sends Mobile as null.
		UserTask.registerOneKey(RegisterDialog.regMap(context, null), new MCallBack() {
			@Override
			public void onCompleted(int result, String msg, HashMap<String, Object> data) {
				if (result != 0) {
					Ct108UserSdk.onActionCallback(2, result, msg);
					infoText.setText("注册失败：" + msg);
					toast(msg);
					return;
				}
				Ct108UserSdk.onActionCallback(2, 0, "注册成功");
				final String name = (String) data.get("UserName");
				final String password = (String) data.get("Password");
				UserLoginHelper helper = new UserLoginHelper(context);
				helper.setLoginCompleted(new OnLoginCompletedListener() {
					@Override
					public void onLoginCompleted(int status, String msg, HashMap<String, Object> data) {
						// On a failed login the login message replaces the text, so the
						// credentials appear only after status 0.
						infoText.setText(status == 0 ? "请牢记您的账号：" + name + "\n密码：" + password : msg);
					}
				});
				helper.login(name, password);
			}
		});
	}
}
