package com.ct108.usersdk.logic;

import android.content.Context;

import com.ct108.plugin.TcyPluginWrapper;
import com.ct108.sdk.Ct108UserUtils;
import com.ct108.sdk.common.ConfigReader;
import com.ct108.sdk.user.MCallBack;
import com.ct108.sdk.user.UserTask;
import com.ct108.sdk.usercenter.Ct108UserSdk;
import com.ct108.sdk.usercenter.UserData;
import com.ct108.usersdk.listener.OnLoginCompletedListener;
import com.uc108.mobile.tcy.userlibrary.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs an account in: on success the user's data is set, the account saved as the last one and
 * action 1 reports 0; on failure action 1 reports the server's code and message.
 */
public class UserLoginHelper {

	private Context context;
	private OnLoginCompletedListener listener;

	public UserLoginHelper(Context context) {
		this.context = context;
	}

	public void setLoginCompleted(OnLoginCompletedListener listener) {
		this.listener = listener;
	}

	public void login(String userName, String password) {
		login(userName, password, null, null);
	}

	/**
	 * With a null password, verifyCode is the SMS code of a mobile login; otherwise verifyCode and
	 * codeID answer the server's verify image, when it asked for one.
	 */
	public void login(String userName, final String password, String verifyCode, String codeID) {
		Map<String, Object> postData = new HashMap<String, Object>();
		postData.put("Account", userName);
		// Null for an SMS login; the key is still put, with a null value.
		postData.put("Password", password);
		// Throws before TcyPluginWrapper.init, because getPlugin() is null.
		postData.put("AppId", ConfigReader.getInstance().getGameAppId(TcyPluginWrapper.getPlugin().pluginContext.getGameId()));
		// Sent only when there is ext info, as its string form.
		if (Ct108UserSdk.getExtInfo() != null) {
			postData.put("StatExtInfo", Ct108UserSdk.getExtInfo().toString());
		}
		// Codes that are absent are left out rather than sent as null.
		if (verifyCode != null) {
			postData.put("VerifyCode", verifyCode);
		}
		if (codeID != null) {
			postData.put("CodeID", codeID);
		}
		UserTask.loginUserName(postData, new MCallBack() {
			@Override
			public void onCompleted(int result, String msg, HashMap<String, Object> userdata) {
				if (result == 0) {
					// Added before setUserData so the password is stored with the user. An SMS
					// login has none to add.
					if (password != null) {
						userdata.put("Password", password);
					}
					// Must come before the next two steps, which read the user id and name from
					// UserData.
					UserData.getInstance().setUserData(userdata);
					UserData.UserLoginSuccessed(userdata);
					// After an SMS login the account is saved with a null password.
					Ct108UserUtils.setLastUserInfo(new UserInfo(UserData.getInstance().getUserId(),
							UserData.getInstance().getUserName(), password));
					// The game hears of success only after the account is saved as the last one.
					Ct108UserSdk.onActionCallback(1, 0, msg);
				} else {
					Ct108UserSdk.onActionCallback(1, result, msg);
				}
				// The listener gets the raw result after the game's callback. userdata is null
				// after a transport failure.
				if (listener != null) {
					listener.onLoginCompleted(result, msg, userdata);
				}
			}
		});
	}
}
