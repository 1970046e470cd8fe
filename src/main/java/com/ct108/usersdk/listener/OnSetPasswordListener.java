/*
 * Told when saving a password starts and when it ends, with outcome and message.
 */
package com.ct108.usersdk.listener;

public interface OnSetPasswordListener {
	void onRequestStartSavePwd();

	void onSavePwdCompleted(boolean successed, String message);
}
