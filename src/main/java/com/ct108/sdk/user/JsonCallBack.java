package com.ct108.sdk.user;

import org.json.JSONObject;

/**
 * The raw answer of an HTTP call: resultCode 0 with the parsed body, else a failure message.
 */
public interface JsonCallBack {
	/**
	 * map is null whenever resultCode is not 0: -1 for a network failure, -2 for a body that is
	 * not JSON.
	 */
	void onFinish(int resultCode, String msg, JSONObject map);
}
