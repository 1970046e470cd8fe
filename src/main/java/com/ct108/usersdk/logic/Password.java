/*
 * Base for password-setting operations. Save validates the username and new password, tells the
 * listener a save is starting, then calls the subclass's Update, whose request answers through
 * onCompleted. On success, the saved user record and UserData get the new password, and the
 * AfterSuccessed hook runs after reporting. Every outcome goes through doCallback, which tells the
 * listener and also reports getOperateCode to Ct108UserSdk.
 */
package com.ct108.usersdk.logic;

import android.content.Context;

import com.ct108.sdk.Ct108UserUtils;
import com.ct108.sdk.user.MCallBack;
import com.ct108.sdk.usercenter.Ct108UserSdk;
import com.ct108.sdk.usercenter.UserContext;
import com.ct108.sdk.usercenter.UserData;
import com.ct108.usersdk.listener.OnSetPasswordListener;
import com.ct108.usersdk.tools.Utility;
import com.uc108.mobile.tcy.userlibrary.UserInfo;

import java.util.HashMap;

public abstract class Password implements MCallBack {
	protected OnSetPasswordListener onSetPasswordListener;

	public void setOnSetPasswordListener(OnSetPasswordListener setPasswordListener) {
		this.onSetPasswordListener = setPasswordListener;
	}

	protected void doCallback(boolean successed, String message) {
		if(onSetPasswordListener != null){
			onSetPasswordListener.onSavePwdCompleted(successed, message);
		}
		// The boolean overload maps success to result 0 and failure to -1.
		Ct108UserSdk.onActionCallback(getOperateCode(), successed ? 0 : -1, message);
	}

	protected void doCallback(int result, String message) {
		if(onSetPasswordListener != null){
			onSetPasswordListener.onSavePwdCompleted(result == 0, message);
		}
		Ct108UserSdk.onActionCallback(getOperateCode(), result, message);
	}

	protected Context context;
	protected String username;
	protected String newPassword;
	protected String userID;

	public void setUsername(String username) {
		this.username = username;
	}

	public void setNewPassword(String newpwd) {
		this.newPassword = newpwd;
	}


	public Password(Context context, String userName, String newPassword) {
		this.context = context;
		this.username = userName;
		this.newPassword = newPassword;

	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	/**
	 * 保存密码
	 *
	 * @see OnSetPasswordListener#onSavePwdCompleted(boolean, String)
	 */
	public void Save() {
		// isVaildInfo reports invalid input itself, so onRequestStartSavePwd and Update are both
		// skipped.
		if (isVaildInfo()) {
			if (onSetPasswordListener != null) {
				onSetPasswordListener.onRequestStartSavePwd();
			}
			Update();
		}
	}

	protected abstract void Update();

	public abstract int getOperateCode();

	protected boolean isVaildInfo() {
		// The checks run in order and only the first failure is reported; a blank or
		// whitespace-only name fails before the name rule is checked.
		if (username == null || username.trim().length() == 0) {
			doCallback(false, "用户名不能为空");
		} else if (!Utility.isVaildName(username)) {
			doCallback(false, "用户名不符合规则");
		} else if (!Utility.isVaildPassword(newPassword)) {
			doCallback(false, "新密码格式不符合要求");
		} else {
			return true;
		}
		return false;

	}

	@Override
	public void onCompleted(int result, String message,
							HashMap<String, Object> userData) {
		if (result == 0) {
			int usingUserID;
			// An explicitly set userID must be a decimal integer, since parseInt throws otherwise.
			// A null or empty userID falls back to the current user's id.
			if (userID != null && !userID.equals("")) {
				usingUserID = Integer.parseInt(userID);
			} else {
				usingUserID = UserData.getInstance().getUserId();
			}

			UserInfo userInfo = UserContext.getUserByUserID(usingUserID);
			if (userInfo != null) {
				userInfo.setPassword(newPassword);
				Ct108UserUtils.setUserNameAndPassword(userInfo);
			}
			UserData.getInstance().setToken(newPassword);//重新设置Password
			UserData.getInstance().setPasswordIsModified(true);
			doCallback(true, "修改密码成功");
			AfterSuccessed();
		} else {
			doCallback(result, message);
		}
	}

	protected void AfterSuccessed() {

	}
}
