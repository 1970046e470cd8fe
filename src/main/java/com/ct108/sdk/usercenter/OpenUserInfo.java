package com.ct108.sdk.usercenter;

import org.json.JSONObject;

/**
 * The third-party account a user logged in with, as the server's "OpenUserInfo" gives it.
 */
public class OpenUserInfo {

	private JSONObject info;

	public OpenUserInfo(JSONObject info) {
		this.info = info;
	}

	public String getString(String key) {
		// A missing key gives "" rather than null. A null info throws.
		return info.optString(key);
	}
}
