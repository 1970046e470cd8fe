/*
 * Helpers for requests to the account server. makeSignData stamps and signs a JSON object in
 * place. getIpAddress picks the first non-loopback IPv4 address found among the network
 * interfaces.
 */
package com.ct108.sdk.common;

import android.content.Context;

import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Utility {

	/**
	 * Signs the object in place: adds "TimeStamp", then "Sign", the MD5 hex digest of every other
	 * field as key=value&amp; in key order.
	 */
	public static void makeSignData(JSONObject data) throws JSONException {
		// An old Sign is removed first so that it never becomes part of the signed text; signing
		// the same object twice therefore gives a fresh signature.
		data.remove("Sign");
		data.put("TimeStamp", System.currentTimeMillis());
		List<String> keys = new ArrayList<String>();
		Iterator<String> it = data.keys();
		while (it.hasNext()) {
			keys.add(it.next());
		}
		// Sorting makes the text independent of JSONObject's key order. For example, {b:2, a:1}
		// plus a timestamp t gives "TimeStamp=t&a=1&b=2&", because uppercase letters sort before
		// lowercase ones.
		Collections.sort(keys);
		StringBuilder text = new StringBuilder();
		for (String key : keys) {
			text.append(key).append('=').append(data.get(key)).append('&');
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"));
			// BigInteger drops leading zero bytes, so %032x pads the digest back to 32 hex digits;
			// signum 1 keeps the value positive.
			data.put("Sign", String.format("%032x", new BigInteger(1, digest)));
		} catch (Exception e) {
			// Wraps the failure so that callers only need to handle JSONException.
			throw new JSONException(e.toString());
		}
	}

	/**
	 * The device's IPv4 address, "" when it has none.
	 */
	public static String getIpAddress(Context context) {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			// getNetworkInterfaces may return null when the device has no interfaces; IPv6 and
			// loopback addresses are skipped.
			while (interfaces != null && interfaces.hasMoreElements()) {
				Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress address = addresses.nextElement();
					if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
