package com.ct108.example;

import android.app.Activity;
import android.os.Bundle;

import com.ct108.plugin.TcyPluginWrapper;
import com.ct108.sdk.usercenter.ActionCallback;
import com.ct108.sdk.usercenter.Ct108UserSdk;

/**
 * A game starting the SDK: logs an account of the stand-in in by name and password, then, after
 * that first result, calls AutoLogin, which logs the saved account in again without a dialog.
 */
public class GameActivity extends Activity {

	/** The action results the game received. */
	public static int results;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any SDK call, because the SDK reads the context, game id and listener
		// from the wrapper.
		TcyPluginWrapper.init(this, 1880, new ActionCallback() {
			@Override
			public void onCompleted(int actionId, int result, String msg) {
				System.out.println("action " + actionId + ": result " + result + " " + msg);
				// Counts every result, failures included. Only the first one triggers AutoLogin,
				// so the second result starts nothing.
				if (results++ == 0) {
					Ct108UserSdk.AutoLogin(1880, null);
				}
			}
		});
		Ct108UserSdk.init();
		Ct108UserSdk.LoginByUserinfo("player01", "pass1234");
	}
}
