package com.ct108.sdk.usercenter;

import android.util.Log;

import com.ct108.plugin.TcyPluginWrapper;

/**
 * Logs each action result and hands it on to the listener the game gave TcyPluginWrapper.
 */
public class UserSdkCallback implements ActionCallback {

	private static final String TAG = "UserSdkCallback";

	@Override
	public void onCompleted(int actionId, int result, String msg) {
		Log.d(TAG, "actionId=" + actionId + " result=" + result + " msg=" + msg);
		// The listener is read for each result, so one replaced by a later init receives it.
		// Results that arrive before init reach only the log.
		ActionCallback listener = TcyPluginWrapper.getGameListener();
		if (listener != null) {
			listener.onCompleted(actionId, result, msg);
		}
	}
}
