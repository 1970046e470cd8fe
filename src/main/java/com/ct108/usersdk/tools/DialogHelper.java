/*
 * Uses TcyPluginWrapper's top context, so init must run first. Each intent carries the dialog name
 * in "DialogString" and every map entry as a String extra. closeUserDialog finishes the dialog's
 * activity.
 */
package com.ct108.usersdk.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ct108.plugin.TcyPluginWrapper;

import java.util.Map;

/**
 * Opens a user dialog by starting DialogHostActivity with the dialog's name, and closes it.
 */
public class DialogHelper {

	public static void showUserDialog(String dialogString) {
		showUserDialog(dialogString, null);
	}

	public static void showUserDialog(String dialogString, Map<String, Object> map) {
		Context context = TcyPluginWrapper.getTopContext();
		Intent intent = new Intent(context, DialogHostActivity.class);
		// Starting an activity from a context that is not an Activity needs
		// FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("DialogString", dialogString);
		if (map != null) {
			for (Map.Entry<String, Object> entry : map.entrySet()) {
				// Values go in through toString, so numbers arrive as strings, for example 5 as
				// "5"; a null value stays null.
				intent.putExtra(entry.getKey(), entry.getValue() == null ? null : entry.getValue().toString());
			}
		}
		context.startActivity(intent);
	}

	public static void closeUserDialog(Context context) {
		// A context that is not an Activity is left alone.
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}
}
