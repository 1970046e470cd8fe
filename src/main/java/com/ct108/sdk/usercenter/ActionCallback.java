package com.ct108.sdk.usercenter;

/**
 * Receives the result of each SDK action: 0 is success, anything else the failure code.
 */
public interface ActionCallback {
	/**
	 * In the code shown, actionId 1 is a login and 6 is a password change.
	 */
	void onCompleted(int actionId, int result, String msg);
}
