package com.ct108.sdk.common;

/**
 * The account server's addresses, under the BaseUrlAddress setting.
 */
public class ActionUrl {

	public static String BaseUrlAddress;
	public static String VERIFY_IMAGE;
	public static String LOGIN_VERIFY_IMAGE;

	static {
		// Runs on the first use of the class. A later setBaseUrlAddress call overrides it. With no
		// property set, the base becomes "/".
		setBaseUrlAddress(ConfigReader.getInstance().getBaseUrlAddress());
	}

	/**
	 * Points every address at another server; the address ends in "/".
	 */
	public static void setBaseUrlAddress(String baseUrlAddress) {
		BaseUrlAddress = baseUrlAddress.endsWith("/") ? baseUrlAddress : baseUrlAddress + "/";
		VERIFY_IMAGE = BaseUrlAddress + "VerifyCode/GetVerifyCodeImage";
		LOGIN_VERIFY_IMAGE = BaseUrlAddress + "login/GetLoginVerifyCodeImage";
	}
}
