/*
 * Reads the device's identifiers through the context TcyPluginWrapper.init stored, so init must
 * run first. Every getter catches any exception, such as a missing permission or a null context or
 * service, and returns "" instead. orEmpty also maps a null id to "", so no getter ever returns
 * null.
 */
package com.ct108.sdk;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.ct108.plugin.TcyPluginWrapper;

/**
 * The device's ids, sent with login and registration; "" where one can't be read.
 */
public class Utils {

	/**
	 * Throws NullPointerException before TcyPluginWrapper.init; each caller's catch turns that
	 * into "".
	 */
	private static TelephonyManager telephony() {
		return (TelephonyManager) TcyPluginWrapper.getTopContext().getSystemService(Context.TELEPHONY_SERVICE);
	}

	private static String orEmpty(String value) {
		return value == null ? "" : value;
	}

	public static String getWifiId() {
		try {
			// WifiManager is taken from the application context rather than from the activity
			// itself.
			WifiManager wifi = (WifiManager) TcyPluginWrapper.getTopContext().getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
			return orEmpty(wifi.getConnectionInfo().getMacAddress());
		} catch (Exception e) {
			return "";
		}
	}

	public static String getSystemId() {
		try {
			return orEmpty(Settings.Secure.getString(TcyPluginWrapper.getTopContext().getContentResolver(),
					Settings.Secure.ANDROID_ID));
		} catch (Exception e) {
			return "";
		}
	}

	public static String getImei() {
		try {
			return orEmpty(telephony().getDeviceId());
		} catch (Exception e) {
			return "";
		}
	}

	public static String getImsi() {
		try {
			return orEmpty(telephony().getSubscriberId());
		} catch (Exception e) {
			return "";
		}
	}

	public static String getSimSerialNumber() {
		try {
			return orEmpty(telephony().getSimSerialNumber());
		} catch (Exception e) {
			return "";
		}
	}
}
