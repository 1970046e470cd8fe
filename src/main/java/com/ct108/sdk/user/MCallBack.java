package com.ct108.sdk.user;

import java.util.HashMap;

/**
 * The answer of a UserTask call: result 0 is success, msg the server's message.
 */
public interface MCallBack {
	/**
	 * data is null after a transport failure. After a server failure it may hold Data's fields.
	 */
	void onCompleted(int result, String msg, HashMap<String, Object> data);
}
