package com.ct108.usersdk.tools;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.ct108.sdk.usercenter.UserCenter;

import java.lang.reflect.Method;

/**
 * Hosts one user dialog: runs the UserCenter handler whose InjectHandlerEvent name is the
 * "DialogString" extra, passing itself as the context.
 */
public class DialogHostActivity extends Activity {

	/**
	 * Only public methods, inherited ones included, are searched. The match is invoked as a static
	 * method with this activity as its one argument.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String dialogString = getIntent().getStringExtra("DialogString");
		for (Method method : UserCenter.class.getMethods()) {
			InjectHandlerEvent event = method.getAnnotation(InjectHandlerEvent.class);
			if (event != null && event.name().equals(dialogString)) {
				try {
					method.invoke(null, this);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				// The first match wins, so a second handler with the same name never runs.
				return;
			}
		}
		// With no match, a null extra included, the activity finishes at once.
		Log.d("DialogHostActivity", "no handler for " + dialogString);
		finish();
	}
}
