package com.ct108.sdk.user;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns the account server's answers ({"Status", "Code", "Message", "Data"}) into
 * MCallBack.onCompleted(result, msg, map): result 0 with the fields of Data, or the failure's
 * code and message (with the fields of Data, where the answer has any).
 */
public class JsonParseUtils {

	/** The keys UserData.setUserData reads, with the value each gets when the answer lacks it. */
	private static final Object[][] USER_KEYS = { { "UserID", 0 }, { "UserName", "" }, { "Sex", 0 },
			{ "Birthday", "" }, { "Province", "" }, { "City", "" }, { "District", "" }, { "AccessToken", "" },
			{ "ExpiredTimestamp", "" }, { "HandPhone", "" }, { "IsVerifiedMobile", false }, { "UserType", 0 },
			{ "IsOneKeyRegHardInfo", false }, { "IsOpenMobileLogon", false }, { "MailAddr", "" },
			{ "IsBindEmail", false }, { "HasSecurePwd", false }, { "OldPwd", "" } };

	/**
	 * A null object gives an empty map, so a missing Data yields an empty map, not null.
	 */
	private static HashMap<String, Object> toMap(JSONObject json) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		if (json == null) {
			return map;
		}
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			Object value = json.opt(key);
			// Nested objects and arrays become their JSON text, and JSON null becomes Java null.
			// Callers therefore see only strings, numbers, booleans and nulls.
			if (value instanceof JSONObject || value instanceof JSONArray) {
				value = value.toString();
			} else if (value == JSONObject.NULL) {
				value = null;
			}
			map.put(key, value);
		}
		return map;
	}

	/**
	 * Answers a failure and returns null, or returns the fields of Data.
	 */
	private static HashMap<String, Object> parse(MCallBack mCallBack, int resultCode, String msg, JSONObject json) {
		// Transport failure: the message comes from HttpUtils and no map is passed on.
		if (resultCode != 0) {
			mCallBack.onCompleted(resultCode, msg, null);
			return null;
		}
		// Data is read before Status is checked, so a failure can still carry its fields to the
		// callback.
		HashMap<String, Object> data = toMap(json.optJSONObject("Data"));
		// A missing Status counts as a failure.
		if (!json.optBoolean("Status")) {
			int code = json.optInt("Code", -1);
			// A missing Code or a Code of 0 becomes -1, so a failure is never reported as 0, which
			// callers read as success. The fallback message is used only when Message is absent.
			mCallBack.onCompleted(code == 0 ? -1 : code, json.optString("Message", "操作失败"), data);
			return null;
		}
		// Never null here, so a null return always means the callback was already answered.
		return data;
	}

	private static void answer(MCallBack mCallBack, int resultCode, String msg, JSONObject json) {
		HashMap<String, Object> data = parse(mCallBack, resultCode, msg, json);
		if (data != null) {
			// Message is "" when the answer has none.
			mCallBack.onCompleted(0, json.optString("Message"), data);
		}
	}

	/**
	 * A logged-in user's answer: every key that UserData.setUserData reads is present.
	 */
	private static void answerUser(MCallBack mCallBack, int resultCode, String msg, JSONObject json) {
		// Defaults are filled only on success; a failure passes Data's fields on unchanged.
		HashMap<String, Object> data = parse(mCallBack, resultCode, msg, json);
		if (data != null) {
			for (Object[] key : USER_KEYS) {
				// Null covers both an absent key and a JSON null. For example {"UserID":null}
				// gives UserID 0, and a missing IsBindEmail gives false.
				if (data.get(key[0]) == null) {
					data.put((String) key[0], key[1]);
				}
			}
			mCallBack.onCompleted(0, json.optString("Message"), data);
		}
	}

	/**
	 * Login, QR-code login, registration and user-info answers all get the USER_KEYS defaults.
	 */
	public static void getLoginInfo(MCallBack mCallBack, int resultCode, String msg, JSONObject map) {
		answerUser(mCallBack, resultCode, msg, map);
	}

	public static void getQRCodeLoginInfo(MCallBack mCallBack, int resultCode, String msg, JSONObject map) {
		answerUser(mCallBack, resultCode, msg, map);
	}

	public static void getRegisterInfo(MCallBack mCallBack, int resultCode, String msg, JSONObject map) {
		answerUser(mCallBack, resultCode, msg, map);
	}

	public static void getUserInfo(MCallBack mCallBack, int resultCode, String msg, JSONObject map) {
		answerUser(mCallBack, resultCode, msg, map);
	}

	/** IsExist: the name or mobile has an account. */
	public static void getCheckResult(MCallBack mCallBack, int resultCode, String msg, JSONObject map) {
		answer(mCallBack, resultCode, msg, map);
	}

	/** IsValid: the name may be registered. */
	public static void getValidResult(MCallBack mCallBack, int resultCode, String msg, JSONObject map) {
		answer(mCallBack, resultCode, msg, map);
	}

	/**
	 * A plain success or failure; no fields are filled in.
	 */
	public static void getOpeationResult(MCallBack mCallBack, int resultCode, String msg, JSONObject map) {
		answer(mCallBack, resultCode, msg, map);
	}

	/** UserID, UserName, Mobile, IsBindMobile, IsOneKeyRegHardInfo of the user found. */
	public static void getForgotUserinfoResult(MCallBack mCallBack, int resultCode, String msg, JSONObject map) {
		answer(mCallBack, resultCode, msg, map);
	}

	/** ID: the user whose name and hardware matched. */
	public static void getcheckUserinfoResult(MCallBack mCallBack, int resultCode, String msg, JSONObject map) {
		answer(mCallBack, resultCode, msg, map);
	}

	/** On a failure, IsUpdateUserNameSuccessed tells whether the name changed all the same. */
	public static void getModifyNameAndPasswordResult(MCallBack mCallBack, int resultCode, String msg, JSONObject map) {
		answer(mCallBack, resultCode, msg, map);
	}

	/** AccessToken, OpenID and ExpiresIn of the third-party account. */
	public static void getThirdAccesstokenInfo(MCallBack mCallBack, int resultCode, String msg, JSONObject map) {
		answer(mCallBack, resultCode, msg, map);
	}

	/** RandomKey. */
	public static void getUserRandomKey(MCallBack mCallBack, int resultCode, String msg, JSONObject map) {
		answer(mCallBack, resultCode, msg, map);
	}

	/** IsVerifiedMobile, HandPhone, IsBindEmail, HasSecurePwd, IsOpenMobileLogon. */
	public static void getBindResult(MCallBack mCallBack, int resultCode, String msg, JSONObject map) {
		answer(mCallBack, resultCode, msg, map);
	}

	/** IsOpenMobileLogon of the mobile. */
	public static void getIsOpenMobileLoginByMobileResult(MCallBack mCallBack, int resultCode, String msg, JSONObject map) {
		answer(mCallBack, resultCode, msg, map);
	}

	/** SmsToken, which modifyMobileLogin sends back. */
	public static void getVerifyHadBindMobileResult(MCallBack mCallBack, int resultCode, String msg, JSONObject map) {
		answer(mCallBack, resultCode, msg, map);
	}

	/** IsCanOpen: the mobile may be bound and opened for mobile login. */
	public static void getCanMobileOpenLogon(MCallBack mCallBack, int resultCode, String msg, JSONObject map) {
		answer(mCallBack, resultCode, msg, map);
	}

	/** IsRegistered: the mobile already logs in to an account. */
	public static void getSendLoginOrRegisterSmsCodeResult(MCallBack mCallBack, int resultCode, String msg, JSONObject map) {
		answer(mCallBack, resultCode, msg, map);
	}
}
