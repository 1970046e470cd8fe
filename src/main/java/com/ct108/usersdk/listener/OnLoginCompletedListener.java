/*
 * Receives a login's result code (0 on success), message and user fields.
 */
package com.ct108.usersdk.listener;

import java.util.HashMap;

public interface OnLoginCompletedListener {
	void onLoginCompleted(int status, String msg, HashMap<String, Object> data);
}
