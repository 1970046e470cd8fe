/*
 * Opens the activation url with an ACTION_VIEW intent, then closes the host whether or not a
 * browser took it.
 */
package com.ct108.usersdk.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.ct108.usersdk.tools.DialogHelper;

/**
 * Opens the account activation page in a browser and closes the host.
 */
public class AccountToActive {

	private Context context;
	private String url;

	public AccountToActive(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	public void Show() {
		Log.d("AccountToActive", "open " + url);
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception e) {
			Log.e("AccountToActive", "cannot open " + url, e);
		}
		DialogHelper.closeUserDialog(context);
	}
}
