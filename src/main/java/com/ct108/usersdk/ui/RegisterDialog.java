/*
 * Registers an account in one dialog, either by user name and password or by mobile, SMS code and
 * password. The phone-only views stay hidden until phone mode is switched on. Each server step
 * goes through Answer, which toasts the server's message on failure and stops the chain. The name
 * path runs a local check, then a server validity check, then an existence check, then
 * registration. On success action 2 goes to the game and the account is logged in; a failed step
 * reports nothing to the game.
 */
package com.ct108.usersdk.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.ct108.plugin.TcyPluginWrapper;
import com.ct108.sdk.common.ConfigReader;
import com.ct108.sdk.user.MCallBack;
import com.ct108.sdk.user.UserTask;
import com.ct108.sdk.usercenter.Ct108UserSdk;
import com.ct108.usersdk.tools.Utility;

import java.util.HashMap;

/**
 * 注册：用户名和密码，或手机号、短信验证码和密码。成功后报告动作2并登录新账号。
 */
public class RegisterDialog extends BaseUserDialog {

	/**
	 * Set only by switchToRegisterByPhone and never cleared here, so once switched, register()
	 * takes the SMS path.
	 */
	private boolean byPhone;
	private EditText nameEdit;
	private EditText mobileEdit;
	private EditText codeEdit;
	private EditText passwordEdit;
	/**
	 * Views whose visibility the phone switch flips; their order matters, since the constructor
	 * hides indices 1 to 3 of this array.
	 */
	private View[] phoneViews;

	public void switchToRegisterByPhone() {
		byPhone = true;
		// Flips each view. From the starting state, the name field and switch button hide while
		// the mobile field, send button and code field appear; a second call would flip them back.
		for (View view : phoneViews) {
			view.setVisibility(view.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
		}
	}

	public void setPhoneNumberAndSendSmsCode(String mobile) {
		// Must come before inputMap(), which reads the mobile back from this field.
		mobileEdit.setText(mobile);
		UserTask.checkMobileExists(inputMap(), new Answer() {
			@Override
			void ok(HashMap<String, Object> data) {
				// Only an explicit true stops here; a missing IsExist counts as unregistered and
				// the code is sent.
				if (Boolean.TRUE.equals(data.get("IsExist"))) {
					toast("该手机号已注册");
				} else {
					UserTask.registerSendSmsCode(inputMap(), new Answer() {
						@Override
						void ok(HashMap<String, Object> data) {
							toast("验证码已发送");
						}
					});
				}
			}
		});
	}

	public RegisterDialog(Context context, String dialogString) {
		super(context, dialogString);
		nameEdit = addEdit("用户名", false);
		mobileEdit = addEdit("手机号", false);
		View send = addButton("获取验证码", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setPhoneNumberAndSendSmsCode(textOf(mobileEdit));
			}
		});
		codeEdit = addEdit("验证码", false);
		passwordEdit = addEdit("密码", true);
		addButton("注册", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				register();
			}
		});
		View switcher = addButton("手机号注册", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchToRegisterByPhone();
			}
		});
		// Indices 1 to 3 are mobileEdit, send and codeEdit, so the dialog opens in name mode with
		// only nameEdit and the switch button visible.
		phoneViews = new View[] { nameEdit, mobileEdit, send, codeEdit, switcher };
		for (int i = 1; i < 4; i++) {
			phoneViews[i].setVisibility(View.GONE);
		}
	}

	private void register() {
		final String password = textOf(passwordEdit);
		// Checked first, so a bad password is reported in either mode before any request goes out.
		if (!Utility.isVaildPassword(password)) {
			toast("密码须为6-16位字母、数字或符号");
			return;
		}
		// Carries both UserName and Mobile from the fields, whichever mode is active.
		final HashMap<String, Object> map = inputMap();
		map.put("Password", password);
		final Answer registered = new Answer() {
			@Override
			void ok(HashMap<String, Object> data) {
				Ct108UserSdk.onActionCallback(2, 0, "注册成功");
				// The UserName from the server's answer is used rather than the typed field.
				loginAndClose((String) data.get("UserName"), password, null);
			}
		};
		if (byPhone) {
			if (textOf(codeEdit).length() == 0) {
				toast("请输入验证码");
				return;
			}
			map.put("SmsCode", textOf(codeEdit));
			UserTask.registerMobile(map, registered);
			return;
		}
		if (!Utility.isVaildName(textOf(nameEdit))) {
			toast("用户名须为3-20位字母、数字、下划线或汉字，且不能以数字开头");
			return;
		}
		UserTask.checkUserNameValid(map, new Answer() {
			@Override
			void ok(HashMap<String, Object> data) {
				// msg here is this Answer's field, filled in onCompleted before ok runs; only an
				// explicit false rejects the name.
				if (Boolean.FALSE.equals(data.get("IsValid"))) {
					toast(msg);
					return;
				}
				UserTask.checkUserNameExists(map, new Answer() {
					@Override
					void ok(HashMap<String, Object> data) {
						if (Boolean.TRUE.equals(data.get("IsExist"))) {
							toast("该用户名已被注册");
						} else {
							UserTask.registerUserInfo(map, registered);
						}
					}
				});
			}
		});
	}

	private HashMap<String, Object> inputMap() {
		HashMap<String, Object> map = regMap(context, textOf(mobileEdit));
		map.put("UserName", textOf(nameEdit));
		return map;
	}

	/**
	 * Shared with RegisterOnekeyDialog, which passes a null mobile, so Mobile is then present with
	 * a null value. UserType and Sex are always 0.
	 */
	static HashMap<String, Object> regMap(Context context, String mobile) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("RegFrom", ConfigReader.getInstance().getGameAppId(TcyPluginWrapper.getPlugin().pluginContext.getGameId()));
		map.put("RegIP", com.ct108.sdk.common.Utility.getIpAddress(context));
		map.put("UserType", 0);
		map.put("Sex", 0);
		map.put("OSName", "Android");
		map.put("DownloadGroup", ConfigReader.getInstance().getDownGroupId());
		// StatExtInfo is added only when extra info has been set on the SDK.
		if (Ct108UserSdk.getExtInfo() != null) {
			map.put("StatExtInfo", Ct108UserSdk.getExtInfo().toString());
		}
		map.put("Mobile", mobile);
		return map;
	}

	/** 失败时提示服务器的消息并保持对话框 */
	private abstract class Answer implements MCallBack {
		String msg;

		abstract void ok(HashMap<String, Object> data);

		@Override
		public void onCompleted(int result, String msg, HashMap<String, Object> data) {
			Log.d("RegisterDialog", result + " " + msg);
			// Stored before ok so the callback can show the server's message even on success.
			this.msg = msg;
			if (result == 0) {
				ok(data);
			} else {
				toast(msg);
			}
		}
	}
}
