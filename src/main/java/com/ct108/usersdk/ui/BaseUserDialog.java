package com.ct108.usersdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ct108.plugin.TcyPluginWrapper;
import com.ct108.sdk.common.ConfigReader;
import com.ct108.sdk.common.Utility;
import com.ct108.sdk.usercenter.UserData;
import com.ct108.usersdk.listener.OnLoginCompletedListener;
import com.ct108.usersdk.listener.OnSetPasswordListener;
import com.ct108.usersdk.logic.Password;
import com.ct108.usersdk.logic.UserLoginHelper;
import com.ct108.usersdk.tools.Ct108Toast;
import com.ct108.usersdk.tools.DialogHelper;

import java.util.HashMap;

/**
 * What every user dialog shares: one vertical LinearLayout with its fields and buttons, the
 * toast, and closing the host activity when the dialog goes away. A dialog opened from the user
 * center reopens it when it closes.
 */
public class BaseUserDialog extends Dialog {

	protected Context context;
	protected String dialogString;
	protected boolean isFromUserCenter;
	protected LinearLayout layout;

	/**
	 * Widgets go into layout in the order they are added, so a subclass constructor lays out top
	 * to bottom by call order.
	 */
	public BaseUserDialog(Context context, String dialogString) {
		super(context);
		this.context = context;
		this.dialogString = dialogString;
		layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		setContentView(layout);
		// Any dismiss runs this, whether by button, back key or code. A subclass that opens
		// another dialog clears isFromUserCenter first, or the user center opens as well.
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (isFromUserCenter) {
					DialogHelper.showUserDialog("DIALOG_USER_CENTER");
				}
				DialogHelper.closeUserDialog(BaseUserDialog.this.context);
			}
		});
	}

	/**
	 * Defaults to false, so closing then only closes the host.
	 */
	public void setIsFromUserCenter(boolean isFromUserCenter) {
		this.isFromUserCenter = isFromUserCenter;
	}

	protected TextView addText(String text) {
		TextView view = new TextView(context);
		view.setText(text);
		layout.addView(view);
		return view;
	}

	protected EditText addEdit(String hint, boolean isPassword) {
		EditText edit = new EditText(context);
		edit.setHint(hint);
		if (isPassword) {
			edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		layout.addView(edit);
		return edit;
	}

	protected Button addButton(String text, View.OnClickListener listener) {
		Button button = new Button(context);
		button.setText(text);
		button.setOnClickListener(listener);
		layout.addView(button);
		return button;
	}

	/**
	 * "  abc " gives "abc". Input of only spaces gives "", which callers test with length() == 0.
	 */
	protected static String textOf(TextView view) {
		return view.getText().toString().trim();
	}

	protected void toast(String text) {
		Ct108Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * UserID, UserIP and AppId of the logged-in user, which most requests carry.
	 */
	protected HashMap<String, Object> userMap() {
		// A new map on every call, so callers may add or replace keys freely.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("UserID", UserData.getInstance().getUserId());
		map.put("UserIP", Utility.getIpAddress(context));
		map.put("AppId", ConfigReader.getInstance().getGameAppId(TcyPluginWrapper.getPlugin().pluginContext.getGameId()));
		return map;
	}

	/**
	 * Saves a new password: Password checks, requests and reports; the dialog toasts its message
	 * and closes on success.
	 */
	protected void savePassword(Password password) {
		// Success and failure both toast the message. Only success closes, so the user can correct
		// the input and retry.
		password.setOnSetPasswordListener(new OnSetPasswordListener() {
			@Override
			public void onRequestStartSavePwd() {
			}

			@Override
			public void onSavePwdCompleted(boolean successed, String message) {
				toast(message);
				if (successed) {
					dismiss();
				}
			}
		});
		password.Save();
	}

	/**
	 * Logs in through UserLoginHelper (a null password with an SMS code for mobile login); the
	 * dialog closes on success and toasts the failure.
	 */
	protected void loginAndClose(String account, String password, String smsCode) {
		UserLoginHelper helper = new UserLoginHelper(context);
		helper.setLoginCompleted(new OnLoginCompletedListener() {
			@Override
			public void onLoginCompleted(int status, String msg, HashMap<String, Object> data) {
				// Status 0 is success. Any other status keeps the dialog open for another try.
				if (status == 0) {
					dismiss();
				} else {
					toast(msg);
				}
			}
		});
		// The last argument is null here; LoginDialog passes its verify code id there.
		helper.login(account, password, smsCode, null);
	}
}
