/*
 * Reports whether a name and password change succeeded, with its message and user data.
 */
package com.ct108.usersdk.listener;

import java.util.HashMap;

public interface OnModifyPasswordAndUserNameListener {
	void OnModifyPasswordAndUserNameCompleted(boolean issucceed, String msg, HashMap<String, Object> userdata);
}
