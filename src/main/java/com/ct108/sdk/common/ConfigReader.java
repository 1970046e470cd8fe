package com.ct108.sdk.common;

import java.io.InputStream;
import java.util.Properties;

/**
 * The SDK's settings, read from ct108sdk.properties on the class path.
 */
public class ConfigReader {

	private static ConfigReader instance;
	private Properties properties = new Properties();

	private ConfigReader() {
		try {
			// A missing file gives a null stream, and load then throws. That is caught, the
			// settings stay empty, and every getter returns its default.
			InputStream in = ConfigReader.class.getResourceAsStream("/ct108sdk.properties");
			properties.load(in);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static synchronized ConfigReader getInstance() {
		if (instance == null) {
			instance = new ConfigReader();
		}
		return instance;
	}

	public String getBaseUrlAddress() {
		return properties.getProperty("BaseUrlAddress", "");
	}

	public int getDownGroupId() {
		// A value that is not a number throws NumberFormatException.
		return Integer.parseInt(properties.getProperty("DownloadGroup", "0"));
	}

	/**
	 * The AppId set for the game, 0 when none is.
	 */
	public int getGameAppId(int gameId) {
		// The key is, for example, "AppId.1880". A non-numeric value throws NumberFormatException.
		return Integer.parseInt(properties.getProperty("AppId." + gameId, "0"));
	}
}
