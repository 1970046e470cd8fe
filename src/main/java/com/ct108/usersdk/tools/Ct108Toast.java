package com.ct108.usersdk.tools;

import android.content.Context;
import android.widget.Toast;

/**
 * The SDK's toast: a plain Android toast.
 */
public class Ct108Toast {

	public static Toast makeText(Context context, CharSequence text, int duration) {
		// The caller still has to call show().
		return Toast.makeText(context, text, duration);
	}
}
