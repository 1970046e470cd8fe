package com.ct108.usersdk.logic;

import android.content.Context;

import com.ct108.plugin.TcyPluginWrapper;
import com.ct108.sdk.common.ConfigReader;
import com.ct108.sdk.common.Utility;
import com.ct108.sdk.usercenter.UserData;

import java.util.HashMap;

/**
 * What every password route sends besides its proof; all report as action 6.
 */
abstract class RoutePassword extends Password {

	RoutePassword(Context context, String userName, String newPassword) {
		super(context, userName, newPassword);
	}

	/** newPassword, AppId, UserIP and the UserID given (logged out) or the logged-in one. */
	protected HashMap<String, Object> request() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("newPassword", newPassword);
		// Throws before TcyPluginWrapper.init, because getPlugin() is null. AppId is 0 when none
		// is configured.
		map.put("AppId", ConfigReader.getInstance().getGameAppId(TcyPluginWrapper.getPlugin().pluginContext.getGameId()));
		// A given id "42" becomes 42. A non-numeric id throws NumberFormatException.
		map.put("UserID", userID != null && userID.length() > 0 ? Integer.valueOf(userID) : UserData.getInstance().getUserId());
		map.put("UserIP", Utility.getIpAddress(context));
		return map;
	}

	@Override
	public int getOperateCode() {
		// Every route reports the same action id, so the game cannot tell which route was used.
		return 6;
	}
}
