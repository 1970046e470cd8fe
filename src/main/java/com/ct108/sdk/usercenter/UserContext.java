/*
 * Stores each account as JSON {"UserName","Password"} under the key "user_<id>" in the private
 * "ct108_users" preferences of TcyPluginWrapper's context, so init must run first. saveUser writes
 * an entry and getUserByUserID rebuilds a UserInfo from one.
 */
package com.ct108.sdk.usercenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.ct108.plugin.TcyPluginWrapper;
import com.uc108.mobile.tcy.userlibrary.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The accounts that logged in on this device, kept in SharedPreferences by user id.
 */
public class UserContext {

	public static SharedPreferences getPreferences() {
		return TcyPluginWrapper.getTopContext().getSharedPreferences("ct108_users", Context.MODE_PRIVATE);
	}

	public static UserInfo getUserByUserID(int userID) {
		String saved = getPreferences().getString("user_" + userID, null);
		// Null when the id was never saved, and also when the stored text cannot be parsed.
		if (saved == null) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(saved);
			return new UserInfo(userID, json.optString("UserName"), json.optString("Password"));
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void saveUser(UserInfo user) {
		JSONObject json = new JSONObject();
		try {
			json.put("UserName", user.getName());
			json.put("Password", user.getPassword());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// apply writes in the background; saving the same id again replaces the earlier entry.
		getPreferences().edit().putString("user_" + user.getUserID(), json.toString()).apply();
	}
}
