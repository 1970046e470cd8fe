package com.ct108.sdk;

import com.ct108.sdk.usercenter.UserContext;
import com.uc108.mobile.tcy.userlibrary.UserInfo;

/**
 * The saved accounts: the last one logged in, and updates of a saved one.
 */
public class Ct108UserUtils {

	public static UserInfo getLastUserInfo() {
		// -1 means no last account. The result is also null when that account's saved entry is
		// gone.
		int userID = UserContext.getPreferences().getInt("last", -1);
		return userID == -1 ? null : UserContext.getUserByUserID(userID);
	}

	/**
	 * Saves the account and makes it the last one logged in.
	 */
	public static void setLastUserInfo(UserInfo user) {
		UserContext.saveUser(user);
		// Needs a non-null user; its id becomes the "last" pointer.
		UserContext.getPreferences().edit().putInt("last", user.getUserID()).apply();
	}

	/**
	 * Saves the account without changing which one is last.
	 */
	public static void setUserNameAndPassword(UserInfo user) {
		UserContext.saveUser(user);
	}
}
