package com.ct108.usersdk.ui;

import android.content.Context;

/**
 * Placeholder until its issue lands.
 */
public class AccountToActive {

	public AccountToActive(Context context, String url) {
	}

	public void Show() {
	}
}
