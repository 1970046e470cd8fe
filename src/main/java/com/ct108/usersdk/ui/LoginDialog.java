/*
 * Builds the login form and decides when to show it: an auto-login with a saved user, or a login
 * with given credentials, runs first and shows the form only if it fails. Each login clears or
 * marks the name in UserData's list of names that need a verify code, and a marked name loads a
 * picture code that the next attempt sends with its CodeID. Link buttons open other dialogs and
 * dismiss this one without returning to the user center.
 */
package com.ct108.usersdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ct108.sdk.Ct108UserUtils;
import com.ct108.sdk.user.MCallBack;
import com.ct108.sdk.user.UserTask;
import com.ct108.sdk.usercenter.UserData;
import com.ct108.usersdk.listener.OnLoginCompletedListener;
import com.ct108.usersdk.logic.UserLoginHelper;
import com.ct108.usersdk.tools.DialogHelper;
import com.uc108.mobile.tcy.userlibrary.UserInfo;

import java.util.HashMap;

/**
 * 账号密码登录。自动登录与带账号密码的登录不显示界面，失败时才显示。
 */
public class LoginDialog extends BaseUserDialog {

	private EditText nameEdit;
	private EditText passwordEdit;
	private ImageView verifyImage;
	private EditText verifyEdit;
	/**
	 * Id of the loaded verify picture; while it is null, no code is sent with a login.
	 */
	private String codeID;

	public void refreshUserName(String userName) {
		nameEdit.setText(userName);
	}

	public LoginDialog(Context context, String dialogString, boolean isAutoLogin) {
		super(context, dialogString);
		build();
		final UserInfo user = isAutoLogin ? Ct108UserUtils.getLastUserInfo() : null;
		// Only a saved user with a non-empty name is logged in automatically; otherwise the form
		// shows at once.
		if (user != null && user.getName() != null && user.getName().length() > 0) {
			UserData.onLogin(context, new MCallBack() {
				@Override
				public void onCompleted(int status, String msg, HashMap<String, Object> data) {
					if (status == 0) {
						// Success closes the host without the form ever showing.
						DialogHelper.closeUserDialog(LoginDialog.this.context);
					} else {
						refreshUserName(user.getName());
						show();
					}
				}
			});
		} else {
			show();
		}
	}

	public LoginDialog(Context context, String dialogString, String userName, String password) {
		super(context, dialogString);
		build();
		login(userName, password);
	}

	private void build() {
		nameEdit = addEdit("用户名/手机号", false);
		passwordEdit = addEdit("密码", true);
		verifyImage = new ImageView(context);
		layout.addView(verifyImage);
		verifyEdit = addEdit("验证码", false);
		verifyImage.setVisibility(View.GONE);
		verifyEdit.setVisibility(View.GONE);
		addButton("登录", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login(textOf(nameEdit), textOf(passwordEdit));
			}
		});
		addLink("注册账号", "DIALOG_USER_REGISTER_NORMAL", null);
		addLink("一键注册", "DIALOG_USER_REGISTER_ONEKEY", null);
		addLink("忘记密码", "DIALOG_INPUT_USERNAME", "UserName");
		addLink("短信验证码登录", "DIALOG_MOBILE_SMS_LOGINS", "LoginingUserName");
	}

	/** 打开另一个对话框，输入的用户名作为 key 传过去 */
	private void addLink(String text, final String name, final String key) {
		addButton(text, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				if (key != null) {
					map.put(key, textOf(nameEdit));
				}
				DialogHelper.showUserDialog(name, map);
				// Cleared before dismiss so the dismiss listener does not reopen the user center.
				isFromUserCenter = false;
				dismiss();
			}
		});
	}

	private void login(final String name, final String password) {
		UserLoginHelper helper = new UserLoginHelper(context);
		helper.setLoginCompleted(new OnLoginCompletedListener() {
			@Override
			public void onLoginCompleted(int status, String msg, HashMap<String, Object> data) {
				if (status == 0) {
					UserData.getInstance().removeNeedVerifyCodeUser(name);
					isFromUserCenter = false;
					// A dialog that never showed, as after a silent login, is closed through the
					// host instead of by dismiss.
					if (isShowing()) {
						dismiss();
					} else {
						DialogHelper.closeUserDialog(context);
					}
					return;
				}
				Log.d("LoginDialog", status + " " + msg);
				// Status 2001 marks the name as needing a verify code, so this attempt and later
				// ones for that name load a picture.
				if (status == 2001) {
					UserData.getInstance().addNeedVerifyCodeUser(name);
				}
				if (UserData.getInstance().isNeedVerifyCode(name)) {
					loadVerifyImage();
				}
				refreshUserName(name);
				toast(msg);
				if (!isShowing()) {
					show();
				}
			}
		});
		// The typed code goes out only while a CodeID is held.
		String code = codeID == null ? null : textOf(verifyEdit);
		helper.login(name, password, code, codeID);
	}

	private void loadVerifyImage() {
		// Clearing codeID first means a failed picture request leaves the next login without a
		// code.
		codeID = null;
		verifyEdit.setText("");
		UserTask.getLoginVerifyImage(new MCallBack() {
			@Override
			public void onCompleted(int result, String msg, HashMap<String, Object> data) {
				if (result != 0) {
					toast(msg);
					return;
				}
				codeID = (String) data.get("CodeID");
				verifyImage.setImageBitmap((Bitmap) data.get("VerifyImage"));
				verifyImage.setVisibility(View.VISIBLE);
				verifyEdit.setVisibility(View.VISIBLE);
			}
		});
	}
}
