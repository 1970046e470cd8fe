package com.ct108.usersdk.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.ct108.sdk.user.MCallBack;
import com.ct108.sdk.user.UserTask;
import com.ct108.sdk.usercenter.Ct108UserSdk;
import com.ct108.sdk.usercenter.UserData;

import java.util.HashMap;

/**
 * Opens mobile login for the bound phone (action 8). Also the shape the other phone dialogs extend:
 * a mobile (typed, or the bound one), an SMS code sent to it, a submit carrying the code; they give
 * submit() and onSuccess().
 */
public class PhoneBindOpeningDialog extends BaseUserDialog {

	/**
	 * Only a Log tag; the phone dialogs that extend this class log under it too.
	 */
	private static final String TAG = "PhoneDialog";
	protected EditText mobileEdit;
	protected EditText codeEdit;

	public PhoneBindOpeningDialog(Context context, String dialogString, boolean isFromUserCenter) {
		this(context, dialogString, isFromUserCenter, "开通手机登录", null, "确认开通");
	}

	/** With a null mobileHint the code goes to the bound phone, shown hidden. */
	protected PhoneBindOpeningDialog(Context context, String dialogString, boolean isFromUserCenter,
			String title, String mobileHint, String submitText) {
		super(context, dialogString);
		setIsFromUserCenter(isFromUserCenter);
		setTitle(title);
		// With no mobile edit, mobile() always falls back to the bound phone, so both buttons act
		// on it.
		if (mobileHint == null) {
			addText("已绑定手机：" + UserData.getHidePhone(boundMobile()));
		} else {
			mobileEdit = addEdit(mobileHint, false);
		}
		codeEdit = addEdit("短信验证码", false);
		addButton("获取验证码", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty only when nothing is typed and no phone is bound, since boundMobile()
				// turns null into "".
				if (TextUtils.isEmpty(mobile())) {
					toast("请输入手机号");
				} else {
					requestCode(mobile());
				}
			}
		});
		addButton(submitText, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// hasCode() shows its own toast when the code is empty, so submit only runs with a
				// code typed.
				if (hasCode()) {
					submit(codeMap(mobile()));
				}
			}
		});
	}

	protected static String boundMobile() {
		String mobile = UserData.getInstance().getMobile();
		// Never null, so callers can call length() and string concatenation shows no "null".
		return mobile == null ? "" : mobile;
	}

	/** The typed mobile, or the bound one when none is typed. */
	protected String mobile() {
		String typed = mobileEdit == null ? "" : textOf(mobileEdit);
		// A typed mobile wins over the bound one; with no edit, typed is always "".
		return typed.length() > 0 ? typed : boundMobile();
	}

	protected boolean hasCode() {
		if (textOf(codeEdit).length() == 0) {
			toast("请输入短信验证码");
			return false;
		}
		return true;
	}

	/** userMap with the mobile, the code type and the typed code. */
	protected HashMap<String, Object> codeMap(String mobile) {
		HashMap<String, Object> map = userMap();
		map.put("Mobile", mobile);
		// requestCode() builds its map here too, so the send request also carries this type and
		// whatever code is typed, possibly empty.
		map.put("VerifyCodeType", 1);
		map.put("VerifyCode", textOf(codeEdit));
		return map;
	}

	protected void requestCode(String mobile) {
		UserTask.sendSmsCode(UserTask.SENDSMS_LOGIN, codeMap(mobile), new MCallBack() {
			@Override
			public void onCompleted(int result, String msg, HashMap<String, Object> data) {
				toast(result == 0 ? "验证码已发送" : msg);
			}
		});
	}

	protected void submit(HashMap<String, Object> map) {
		UserTask.openMobileLogin(map, answer(8, "手机登录已开通"));
	}

	/** Success: onSuccess, the toast, the game told, the dialog closed. Failure: the server's message, told too. */
	protected MCallBack answer(final int actionId, final String okText) {
		return new MCallBack() {
			@Override
			public void onCompleted(int result, String msg, HashMap<String, Object> data) {
				Log.d(TAG, "action " + actionId + ": " + result + " " + msg);
				// On failure the dialog stays open for another try, and the game still gets the
				// non-zero result.
				if (result != 0) {
					toast(msg);
					Ct108UserSdk.onActionCallback(actionId, result, msg);
					return;
				}
				// onSuccess runs before dismiss(); VerifyHadBindMobileDialog relies on this to
				// open the next dialog and change isFromUserCenter first.
				onSuccess(actionId, data);
				toast(okText);
				Ct108UserSdk.onActionCallback(actionId, 0, msg);
				dismiss();
			}
		};
	}

	protected void onSuccess(int actionId, HashMap<String, Object> data) {
		// Subclasses replace this, so only opening sets the flag.
		UserData.getInstance().setOpenMobileLogon(true);
	}
}
