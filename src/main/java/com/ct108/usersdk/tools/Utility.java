package com.ct108.usersdk.tools;

/**
 * The account rules. The stand-in account server applies the same ones.
 */
public class Utility {

	/**
	 * A name the server made up at one-key or third-party registration: "tcy" and eight digits.
	 * Only such a name may still be changed by its user.
	 */
	public static boolean isNameCanBeModify(String name) {
		// matches needs the whole string: "tcy12345678" passes, while "tcy123456789" and
		// "TCY12345678" fail.
		return name != null && name.matches("tcy[0-9]{8}");
	}

	/**
	 * 3 to 20 letters, digits, underscores or Chinese characters, not starting with a digit, so
	 * that a name is never read as a mobile number.
	 */
	public static boolean isVaildName(String name) {
		// One leading character, then 2 to 19 more: "ab_" passes, "ab" and "1abc" fail.
		return name != null && name.matches("[A-Za-z_\u4e00-\u9fa5][A-Za-z0-9_\u4e00-\u9fa5]{2,19}");
	}

	/**
	 * 6 to 16 visible ASCII characters, no spaces.
	 */
	public static boolean isVaildPassword(String password) {
		return password != null && password.matches("[\\x21-\\x7e]{6,16}");
	}
}
