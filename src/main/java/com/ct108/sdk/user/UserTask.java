/*
 * Builds JSON request bodies from caller-supplied maps for login, registration, password changes,
 * mobile binding and verification-code flows, sends each one through HttpUtils, and hands the raw
 * reply to a JsonParseUtils method that reports to the caller's MCallBack. Every public method is
 * static and stands alone. It copies named keys from postDataMap into a JSONObject and often nests
 * a device hardware object read from Utils and passed to Utility.makeSignData. Some methods also
 * pass the whole body to makeSignData, and each then makes exactly one HttpUtils call. The class
 * keeps no state; the private isMobile check and the two SMS-type constants are all that methods
 * share.
 */
package com.ct108.sdk.user;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.ct108.sdk.Utils;
import com.ct108.sdk.common.ActionUrl;
import com.ct108.sdk.common.ConfigReader;
import com.ct108.sdk.common.Utility;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户服务接口
 */
public class UserTask {

	/**
	 * 已登录的用户发送短信验证码
	 */
	public static final int SENDSMS_LOGIN = 1;
	/**
	 * 未登录的用户发送短信验证码
	 */
	public static final int SENDSMS_NOLOGIN = 0;

	/**
	 * 检测是否是手机号
	 */
	private static boolean isMobile(String name) {
		// Treats a string as a mobile number only when it is exactly 11 characters long and starts
		// with 13, 14, 15, 17 or 18; the other nine characters are not checked. For example, "15"
		// followed by nine digits gives true, "12" followed by nine digits gives false, and any
		// 10-character string stays false without a prefix check. name must be non-null, since
		// length() is called on it first.
		boolean flag = false;
		if (name.length() == 11) {
			String mName = name.substring(0, 2);
			if (mName.equals("13") || mName.equals("15") || mName.equals("18")
					|| mName.equals("14") || mName.equals("17")) {
				flag = true;
			} else {
				flag = false;
			}
		}
		return flag;
	}

	/**
	 * 账号登录
	 * 
	 * @param postDataMap
	 * @param mCallBack
	 */
	public static void loginUserName(final Map<String, Object> postDataMap,
			final MCallBack mCallBack) {

		// Builds one body that serves both password login and SMS-code login, chosen by whether
		// the caller supplied Password. It posts the body to the same endpoint as loginThirdUser
		// and hands the reply to JsonParseUtils.getLoginInfo.
		JSONObject data = new JSONObject();

		try {
			// UserName or Mobile
			String userName = postDataMap.get("Account").toString();
			// The account string goes under Mobile when isMobile accepts it and under UserName
			// otherwise, so only one of the two keys is sent. Account must be present, because
			// toString() is called on it.
			if (isMobile(userName)) {
				data.put("Mobile", userName);
			} else {
				data.put("UserName", userName);
			}

			// 有密码时用密码登录
			if (postDataMap.get("Password") != null) {
				// With a password, VerifyCode travels alongside it. Android's JSONObject.put
				// removes a key whose value is null, so a missing VerifyCode entry simply leaves
				// the key out of the body.
				data.put("Password", postDataMap.get("Password"));
				data.put("VerifyCode", postDataMap.get("VerifyCode"));
			}
			// 否则用短信验证码登录
			else {
				// Without a password, the caller's VerifyCode value is sent under SmsCode instead.
				data.put("SmsCode", postDataMap.get("VerifyCode"));
			}
			data.put("AppId", postDataMap.get("AppId"));
			// A DownloadGroup of 0 from ConfigReader is treated as unset and replaced with 6; any
			// other value is sent as read.
			int downGroupId = ConfigReader.getInstance().getDownGroupId();
			if (downGroupId == 0) {
				downGroupId = 6;
			}
			data.put("DownloadGroup", downGroupId);

			JSONObject md = new JSONObject();

			// The hardware object collects the device identifiers from Utils and is passed to
			// makeSignData before it is nested, so it is complete when that call sees it.
			md.put("WifiID", Utils.getWifiId());
			md.put("SystemID", Utils.getSystemId());
			md.put("ImeiID", Utils.getImei());
			md.put("ImsiID", Utils.getImsi());
			md.put("SimSerialNO", Utils.getSimSerialNumber());
			Utility.makeSignData(md);
			data.put("MobileHardInfo", md);

			// This runs on both branches. In SMS-code login the same value is therefore sent as
			// both SmsCode and VerifyCode, and in password login it rewrites VerifyCode with the
			// value already put above.
			if (postDataMap.containsKey("VerifyCode")) {
				data.put("VerifyCode", postDataMap.get("VerifyCode"));
			}

			// CodeID is forwarded only when present. getLoginVerifyImage returns its image key
			// under this same name.
			if (postDataMap.containsKey("CodeID")) {
				data.put("CodeID", postDataMap.get("CodeID"));
			}

			// A fixed Version string is sent with every account login; loginThirdUser sends no
			// Version.
			data.put("Version", "20160303");

			if (postDataMap.containsKey("StatExtInfo")) {
				// StatExtInfo may be a String or any object whose toString() yields JSON text, and
				// it is parsed into a nested object. Text that is not a JSON object raises
				// JSONException and lands in the catch below.
				String statExtInfoStr = postDataMap.get("StatExtInfo")
						.toString();
				data.put("StatExtInfo", new JSONObject(statExtInfoStr));
			}

			// Signing the whole body comes last, so every field above, including the nested
			// hardware object, is present when makeSignData runs. New fields belong above this
			// call.
			Utility.makeSignData(data);
		} catch (JSONException e) {
			e.printStackTrace();
			// A build failure is reported to the caller with code -3 and the data-parse message,
			// and nothing is posted.
			mCallBack.onCompleted(-3, "数据解析异常", null);
			return;
		}
		// The callback only forwards the raw code, message and JSON to getLoginInfo, which decides
		// what reaches mCallBack.
		JsonCallBack callBack = new JsonCallBack() {

			@Override
			public void onFinish(int resultCode, String msg, JSONObject map) {

				JsonParseUtils.getLoginInfo(mCallBack, resultCode, msg, map);
			}
		};
		HttpUtils.postJsonResult(ActionUrl.BaseUrlAddress
				+ "login/authorizeandcurrentuser", data, callBack);
	}

	/**
	 * 扫描的二维码登录
	 * 
	 * @param postDataMap
	 * @param mCallBack
	 */
	public static void LoginByQRCode(Map<String, Object> postDataMap,
			final MCallBack mCallBack) {

		// Sends the scanned QR code with the user id and a signed hardware object. Unlike
		// loginUserName, the outer body is not passed to makeSignData, and the reply goes to
		// getQRCodeLoginInfo.
		JSONObject data = new JSONObject();

		try {
			data.put("UserID", postDataMap.get("UserID"));
			data.put("QRCode", postDataMap.get("QRCode"));

			JSONObject md = new JSONObject();

			md.put("WifiID", Utils.getWifiId());
			md.put("SystemID", Utils.getSystemId());
			md.put("ImeiID", Utils.getImei());
			md.put("ImsiID", Utils.getImsi());
			md.put("SimSerialNO", Utils.getSimSerialNumber());
			Utility.makeSignData(md);
			data.put("MobileHardInfo", md);

		} catch (JSONException e) {
			e.printStackTrace();
			mCallBack.onCompleted(-3, "数据解析异常", null);
		}
		JsonCallBack callBack = new JsonCallBack() {
			@Override
			public void onFinish(int resultCode, String msg, JSONObject map) {
				JsonParseUtils.getQRCodeLoginInfo(mCallBack, resultCode, msg,
						map);
			}
		};
		HttpUtils.postJsonResult(ActionUrl.BaseUrlAddress
				+ "login/GetLoginTokenByQRCode", data, callBack);
	}

	/**
	 * 一键注册
	 * 
	 * @param postDataMap
	 * @param mCallBack
	 */
	public static void registerOneKey(Map<String, Object> postDataMap,
			final MCallBack mCallBack) {

		// One-key registration sends only profile fields, with no user name, password or mobile,
		// to Register/Register. registerUserInfo and registerMobile use the same endpoint; the
		// three differ in which credential fields they add and in whether the outer body is
		// signed.
		JSONObject data = new JSONObject();

		try {

			data.put("RegFrom", postDataMap.get("RegFrom"));
			data.put("RegIP", postDataMap.get("RegIP"));
			data.put("UserType", postDataMap.get("UserType"));
			data.put("Sex", postDataMap.get("Sex"));
			data.put("OSName", postDataMap.get("OSName"));

			// DownloadGroup is taken from the caller here, with no ConfigReader fallback as in the
			// login methods.
			data.put("DownloadGroup", postDataMap.get("DownloadGroup"));

			if (postDataMap.containsKey("StatExtInfo")) {
				String statExtInfoStr = postDataMap.get("StatExtInfo")
						.toString();
				data.put("StatExtInfo", new JSONObject(statExtInfoStr));
			}

			JSONObject md = new JSONObject();

			md.put("WifiID", Utils.getWifiId());
			md.put("SystemID", Utils.getSystemId());
			md.put("ImeiID", Utils.getImei());
			md.put("ImsiID", Utils.getImsi());
			md.put("SimSerialNO", Utils.getSimSerialNumber());
			Utility.makeSignData(md);
			data.put("MobileHardInfo", md);

		} catch (JSONException e) {
			e.printStackTrace();
			mCallBack.onCompleted(-3, "数据解析异常", null);
			return;
		}
		// Each registration variant hands its reply to JsonParseUtils.getRegisterInfo.
		JsonCallBack callBack = new JsonCallBack() {

			@Override
			public void onFinish(int resultCode, String msg, JSONObject map) {

				JsonParseUtils
						.getRegisterInfo(mCallBack, resultCode, msg, map);
			}
		};
		HttpUtils.postJsonResult(ActionUrl.BaseUrlAddress
				+ "Register/Register", data, callBack);
	}

	/**
	 * 普通注册
	 * 
	 * @param postDataMap
	 * @param mCallBack
	 */
	public static void registerUserInfo(Map<String, Object> postDataMap,
			final MCallBack mCallBack) {

		// Ordinary registration adds UserName and Password to the profile fields. It is the only
		// one of the three registration methods that signs the full body, after the hardware
		// object is nested.
		JSONObject data = new JSONObject();

		try {

			data.put("RegFrom", postDataMap.get("RegFrom"));
			data.put("RegIP", postDataMap.get("RegIP"));
			data.put("UserType", postDataMap.get("UserType"));
			data.put("Sex", postDataMap.get("Sex"));
			data.put("OSName", postDataMap.get("OSName"));
			data.put("UserName", postDataMap.get("UserName"));
			data.put("Password", postDataMap.get("Password"));

			data.put("DownloadGroup", postDataMap.get("DownloadGroup"));

			if (postDataMap.containsKey("StatExtInfo")) {
				String statExtInfoStr = postDataMap.get("StatExtInfo")
						.toString();
				data.put("StatExtInfo", new JSONObject(statExtInfoStr));
			}

			JSONObject md = new JSONObject();

			md.put("WifiID", Utils.getWifiId());
			md.put("SystemID", Utils.getSystemId());
			md.put("ImeiID", Utils.getImei());
			md.put("ImsiID", Utils.getImsi());
			md.put("SimSerialNO", Utils.getSimSerialNumber());
			Utility.makeSignData(md);
			data.put("MobileHardInfo", md);

			Utility.makeSignData(data);

		} catch (JSONException e) {
			e.printStackTrace();
			mCallBack.onCompleted(-3, "数据解析异常", null);
			return;
		}
		JsonCallBack callBack = new JsonCallBack() {

			@Override
			public void onFinish(int resultCode, String msg, JSONObject map) {

				JsonParseUtils
						.getRegisterInfo(mCallBack, resultCode, msg, map);
			}
		};
		HttpUtils.postJsonResult(ActionUrl.BaseUrlAddress
				+ "Register/Register", data, callBack);
	}

	/**
	 * 手机号注册
	 * 
	 * @param postDataMap
	 * @param mCallBack
	 */
	public static void registerMobile(Map<String, Object> postDataMap,
			final MCallBack mCallBack) {

		JSONObject data = new JSONObject();

		try {

			data.put("RegFrom", postDataMap.get("RegFrom"));
			data.put("RegIP", postDataMap.get("RegIP"));
			data.put("UserType", postDataMap.get("UserType"));
			data.put("Sex", postDataMap.get("Sex"));
			data.put("OSName", postDataMap.get("OSName"));
			// SmsCode comes from the caller's SmsCode key here, whereas loginUserName takes it
			// from VerifyCode.
			data.put("Mobile", postDataMap.get("Mobile"));
			data.put("SmsCode", postDataMap.get("SmsCode"));
			data.put("DownloadGroup", postDataMap.get("DownloadGroup"));

			if (postDataMap.containsKey("StatExtInfo")) {
				String statExtInfoStr = postDataMap.get("StatExtInfo")
						.toString();
				data.put("StatExtInfo", new JSONObject(statExtInfoStr));
			}

			// Password is put after StatExtInfo. A JSONException from parsing StatExtInfo is
			// reported and nothing is posted.
			data.put("Password", postDataMap.get("Password"));

			JSONObject md = new JSONObject();

			md.put("WifiID", Utils.getWifiId());
			md.put("SystemID", Utils.getSystemId());
			md.put("ImeiID", Utils.getImei());
			md.put("ImsiID", Utils.getImsi());
			md.put("SimSerialNO", Utils.getSimSerialNumber());
			// Only the hardware object goes through makeSignData; the outer body is posted
			// unsigned, as in registerOneKey.
			Utility.makeSignData(md);
			data.put("MobileHardInfo", md);

		} catch (JSONException e) {
			e.printStackTrace();
			mCallBack.onCompleted(-3, "数据解析异常", null);
			return;
		}
		JsonCallBack callBack = new JsonCallBack() {

			@Override
			public void onFinish(int resultCode, String msg, JSONObject map) {
				JsonParseUtils
						.getRegisterInfo(mCallBack, resultCode, msg, map);
			}
		};
		HttpUtils.postJsonResult(ActionUrl.BaseUrlAddress
				+ "Register/Register", data, callBack);
	}

	/**
	 * 获取当前用户信息
	 * 
	 * @param mCallBack
	 */
	public static void getCurrentUser(final MCallBack mCallBack) {

		// The body holds only the signed hardware object; no user id or name is put in it. The
		// reply is parsed by getUserInfo.
		JSONObject data = new JSONObject();
		JSONObject md = new JSONObject();
		try {
			md.put("WifiID", Utils.getWifiId());
			md.put("SystemID", Utils.getSystemId());
			md.put("ImeiID", Utils.getImei());
			md.put("ImsiID", Utils.getImsi());
			md.put("SimSerialNO", Utils.getSimSerialNumber());
			Utility.makeSignData(md);
			data.put("MobileHardInfo", md);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		JsonCallBack callBack = new JsonCallBack() {
			@Override
			public void onFinish(int resultCode, String msg, JSONObject map) {
				JsonParseUtils.getUserInfo(mCallBack, resultCode, msg, map);
			}
		};
		HttpUtils.postJsonResult(ActionUrl.BaseUrlAddress + "User/CurrentUser",
				data, callBack);
	}

	/**
	 * 验证手机号是否存在
	 * 
	 * @param postDataMap
	 * @param mCallBack
	 */
	public static void checkMobileExists(Map<String, Object> postDataMap,
			final MCallBack mCallBack) {

		// Checks a single Mobile value. The reply goes to getCheckResult, which
		// checkUserNameExists also uses.
		JSONObject data = new JSONObject();

		try {
			data.put("Mobile", postDataMap.get("Mobile"));
		} catch (JSONException e) {
			e.printStackTrace();
			mCallBack.onCompleted(-3, "数据解析异常", null);
		}
		JsonCallBack callBack = new JsonCallBack() {
			@Override
			public void onFinish(int resultCode, String msg, JSONObject map) {
				JsonParseUtils.getCheckResult(mCallBack, resultCode, msg, map);
			}
		};
		HttpUtils.postJsonResult(ActionUrl.BaseUrlAddress
				+ "Register/CheckMobileExist", data, callBack);
	}

	/**
	 * 检测用户名是否存在
	 * 
	 * @param postDataMap
	 * @param mCallBack
	 */
	public static void checkUserNameExists(Map<String, Object> postDataMap,
			final MCallBack mCallBack) {

		// Sends one UserName field to the existence check.
		JSONObject data = new JSONObject();

		try {
			data.put("UserName", postDataMap.get("UserName"));
		} catch (JSONException e) {
			e.printStackTrace();
			mCallBack.onCompleted(-3, "数据解析异常", null);
		}
		JsonCallBack callBack = new JsonCallBack() {
			@Override
			public void onFinish(int resultCode, String msg, JSONObject map) {
				JsonParseUtils.getCheckResult(mCallBack, resultCode, msg, map);
			}
		};
		HttpUtils.postJsonResult(ActionUrl.BaseUrlAddress
				+ "Register/CheckUserNameExist", data, callBack);
	}

	/**
	 * 检测用户名是否有效
	 * 
	 * @param postDataMap
	 * @param mCallBack
	 */
	public static void checkUserNameValid(Map<String, Object> postDataMap,
			final MCallBack mCallBack) {

		// Uses the same one-field body as checkUserNameExists, but sends it to the validity
		// endpoint and parses the reply with getValidResult.
		JSONObject data = new JSONObject();

		try {
			data.put("UserName", postDataMap.get("UserName"));
		} catch (JSONException e) {
			e.printStackTrace();
			mCallBack.onCompleted(-3, "数据解析异常", null);
		}
		JsonCallBack callBack = new JsonCallBack() {
			@Override
			public void onFinish(int resultCode, String msg, JSONObject map) {
				JsonParseUtils.getValidResult(mCallBack, resultCode, msg, map);
			}
		};
		HttpUtils.postJsonResult(ActionUrl.BaseUrlAddress
				+ "Register/CheckUserNameIsVaild", data, callBack);
	}

	/**
	 * 根据硬件信息-修改密码
	 * 
	 * @param postDataMap
	 * @param mCallBack
	 */
	public static void updatePasswordByHardInfo(
			Map<String, Object> postDataMap, final MCallBack mCallBack) {

		// Changes the password by proving identity with user name, user id, IP and the device
		// hardware object. Here that object is nested as verifyData.HardInfo rather than as a
		// top-level MobileHardInfo.
		JSONObject data = new JSONObject();

		try {
			data.put("newPassword", postDataMap.get("newPassword"));
			data.put("AppId", postDataMap.get("AppId"));

			JSONObject md = new JSONObject();

			md.put("WifiID", Utils.getWifiId());
			md.put("SystemID", Utils.getSystemId());
			md.put("ImeiID", Utils.getImei());
			md.put("ImsiID", Utils.getImsi());
			md.put("SimSerialNO", Utils.getSimSerialNumber());
			// The hardware object is signed on its own, verifyData is not passed to makeSignData
			// separately, and the outer body is signed at the end.
			Utility.makeSignData(md);

			JSONObject verifyData = new JSONObject();

			verifyData.put("UserName", postDataMap.get("UserName"));
			verifyData.put("UserID", postDataMap.get("UserID"));
			verifyData.put("UserIP", postDataMap.get("UserIP"));
			verifyData.put("HardInfo", md);

			data.put("verifyData", verifyData);

			Utility.makeSignData(data);
		} catch (JSONException e) {
			e.printStackTrace();
			mCallBack.onCompleted(-3, "数据解析异常", null);
		}
		JsonCallBack callBack = new JsonCallBack() {
			@Override
			public void onFinish(int resultCode, String msg, JSONObject map) {
				// Every password-change variant reports through getOpeationResult.
				JsonParseUtils.getOpeationResult(mCallBack, resultCode, msg,
						map);
			}
		};
		HttpUtils.postJsonResult(ActionUrl.BaseUrlAddress
				+ "User/UpdatePassword", data, callBack);
	}

	/**
	 * 根据用户信息-修改密码
	 * 
	 * @param postDataMap
	 * @param mCallBack
	 */
	public static void updatePasswordByUserInfo(
			Map<String, Object> postDataMap, final MCallBack mCallBack) {

		// Verifies with the current Password instead of hardware. makeSignData runs on verifyData
		// before it is nested and on the whole body afterwards.
		JSONObject data = new JSONObject();

		try {
			data.put("newPassword", postDataMap.get("newPassword"));
			data.put("AppId", postDataMap.get("AppId"));

			JSONObject verifyData = new JSONObject();

			verifyData.put("Password", postDataMap.get("Password"));
			verifyData.put("UserID", postDataMap.get("UserID"));
			verifyData.put("UserIP", postDataMap.get("UserIP"));

			Utility.makeSignData(verifyData);

			data.put("verifyData", verifyData);

			Utility.makeSignData(data);
		} catch (JSONException e) {
			e.printStackTrace();
			mCallBack.onCompleted(-3, "数据解析异常", null);
		}
		JsonCallBack callBack = new JsonCallBack() {
			@Override
			public void onFinish(int resultCode, String msg, JSONObject map) {
				JsonParseUtils.getOpeationResult(mCallBack, resultCode, msg,
						map);
			}
		};
		HttpUtils.postJsonResult(ActionUrl.BaseUrlAddress
				+ "User/UpdatePassword", data, callBack);
	}

	/**
	 * 根据手机号-修改密码
	 * 
	 * @param postDataMap
	 * @param mCallBack
	 */
	public static void updatePasswordByMobile(
			Map<String, Object> postDataMap, final MCallBack mCallBack) {

		// Verifies with the bound mobile number plus a received code and its VerifyCodeType. This
		// variant posts to UpdatePasswordByBindMobile and does not pass verifyData to makeSignData
		// on its own.
		JSONObject data = new JSONObject();

		try {
			data.put("newPassword", postDataMap.get("newPassword"));
			data.put("AppId", postDataMap.get("AppId"));

			JSONObject verifyData = new JSONObject();

			verifyData.put("Mobile", postDataMap.get("Mobile"));
			verifyData.put("UserID", postDataMap.get("UserID"));
			verifyData.put("UserIP", postDataMap.get("UserIP"));
			verifyData.put("VerifyCode", postDataMap.get("VerifyCode"));
			verifyData.put("VerifyCodeType", postDataMap.get("VerifyCodeType"));

			data.put("verifyData", verifyData);

			Utility.makeSignData(data);
		} catch (JSONException e) {
			e.printStackTrace();
			mCallBack.onCompleted(-3, "数据解析异常", null);
		}
		JsonCallBack callBack = new JsonCallBack() {
			@Override
			public void onFinish(int resultCode, String msg, JSONObject map) {
				JsonParseUtils.getOpeationResult(mCallBack, resultCode, msg,
						map);
			}
		};
		HttpUtils.postJsonResult(ActionUrl.BaseUrlAddress
				+ "User/UpdatePasswordByBindMobile", data, callBack);
	}

	/**
	 * 重置密码
	 * 
	 * @param postDataMap
	 * @param mCallBack
	 */
	public static void resetPasswordByHardInfo(
			Map<String, Object> postDataMap, final MCallBack mCallBack) {

		// Matches updatePasswordByHardInfo field for field, except that the identity key is ID
		// rather than UserID and the endpoint differs.
		JSONObject data = new JSONObject();

		try {
			data.put("newPassword", postDataMap.get("newPassword"));
			data.put("AppId", postDataMap.get("AppId"));

			JSONObject md = new JSONObject();

			md.put("WifiID", Utils.getWifiId());
			md.put("SystemID", Utils.getSystemId());
			md.put("ImeiID", Utils.getImei());
			md.put("ImsiID", Utils.getImsi());
			md.put("SimSerialNO", Utils.getSimSerialNumber());
			Utility.makeSignData(md);

			JSONObject verifyData = new JSONObject();

			verifyData.put("UserName", postDataMap.get("UserName"));
			verifyData.put("ID", postDataMap.get("ID"));
			verifyData.put("UserIP", postDataMap.get("UserIP"));
			verifyData.put("HardInfo", md);

			data.put("verifyData", verifyData);

			Utility.makeSignData(data);
		} catch (JSONException e) {
			e.printStackTrace();
			mCallBack.onCompleted(-3, "数据解析异常", null);
		}
		JsonCallBack callBack = new JsonCallBack() {
			@Override
			public void onFinish(int resultCode, String msg, JSONObject map) {
				JsonParseUtils.getOpeationResult(mCallBack, resultCode, msg,
						map);
			}
		};
		HttpUtils.postJsonResult(ActionUrl.BaseUrlAddress
				+ "/User/UpdatePasswordByMobileClient", data, callBack);
	}

	/**
	 * 修改用户名
	 * 
	 * @param postDataMap
	 * @param mCallBack
	 */
	public static void updateUserName(Map<String, Object> postDataMap,
			final MCallBack mCallBack) {

		// Renames the account by sending UserID with both the old and the new user name; the body
		// is not signed.
		JSONObject data = new JSONObject();

		try {
			data.put("UserID", postDataMap.get("UserID"));
			data.put("OldUserName", postDataMap.get("OldUserName"));
			data.put("NewUserName", postDataMap.get("NewUserName"));

		} catch (JSONException e) {
			// Build failures in this and the following profile and mobile methods are only
			// printed, so mCallBack hears only from the server reply.
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		JsonCallBack callBack = new JsonCallBack() {
			@Override
			public void onFinish(int resultCode, String msg, JSONObject map) {
				JsonParseUtils.getOpeationResult(mCallBack, resultCode, msg,
						map);
			}
		};
		HttpUtils.postJsonResult(ActionUrl.BaseUrlAddress
				+ "User/UpdateUserName", data, callBack);
	}

	/**
	 * 修改用户性别
	 * 
	 * @param postDataMap
	 * @param mCallBack
	 */
	public static void updateSex(Map<String, Object> postDataMap,
			final MCallBack mCallBack) {

		JSONObject data = new JSONObject();

		try {
			// Sends UserID with the new Sex value as given by the caller.
			data.put("UserID", postDataMap.get("UserID"));
			data.put("Sex", postDataMap.get("Sex"));

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		JsonCallBack callBack = new JsonCallBack() {
			@Override
			public void onFinish(int resultCode, String msg, JSONObject map) {
				JsonParseUtils.getOpeationResult(mCallBack, resultCode, msg,
						map);
			}
		};
		HttpUtils.postJsonResult(ActionUrl.BaseUrlAddress + "User/UpdateSex",
				data, callBack);
	}

	/**
	 * 修改用户生日
	 * 
	 * @param postDataMap
	 * @param mCallBack
	 */
	public static void updateBirthday(Map<String, Object> postDataMap,
			final MCallBack mCallBack) {

		JSONObject data = new JSONObject();

		try {
			// Birthday is passed through in whatever form the caller stored it; no formatting
			// happens here.
			data.put("UserID", postDataMap.get("UserID"));
			data.put("Birthday", postDataMap.get("Birthday"));

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		JsonCallBack callBack = new JsonCallBack() {
			@Override
			public void onFinish(int resultCode, String msg, JSONObject map) {
				JsonParseUtils.getOpeationResult(mCallBack, resultCode, msg,
						map);
			}
		};
		HttpUtils.postJsonResult(ActionUrl.BaseUrlAddress + "User/UpdateBirthday",
				data, callBack);
	}

	
	/**
	 * 注册时发送短信验证码
	 * 
	 * @param postDataMap
	 * @param mCallBack
	 */
	public static void registerSendSmsCode(
			Map<String, Object> postDataMap, final MCallBack mCallBack) {
       // Requests a registration SMS code for Mobile, tagged with RegFrom, and logs a debug line
       // under the SENDCODE tag on every call.
       Log.d("SENDCODE", "registerSendSmsCode");
		JSONObject data = new JSONObject();

		try {
			data.put("RegFrom", postDataMap.get("RegFrom"));
			data.put("Mobile", postDataMap.get("Mobile"));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonCallBack callBack = new JsonCallBack() {
			@Override
			public void onFinish(int resultCode, String msg, JSONObject map) {
				JsonParseUtils.getOpeationResult(mCallBack, resultCode, msg,
						map);
			}
		};
		HttpUtils.postJsonResult(ActionUrl.BaseUrlAddress
				+ "Register/SendSmsCode", data, callBack);
	}
	
	
	/**
	 * 发送短信验证码
	 * 
	 * @param type
	 * @param postDataMap
	 * @param mCallBack
	 */
	public static void sendSmsCode(int type,
			Map<String, Object> postDataMap, final MCallBack mCallBack) {

		JSONObject data = new JSONObject();

		try {
			// The body is the same for both SMS types; type only picks the endpoint below.
			data.put("UserID", postDataMap.get("UserID"));
			data.put("AppId", postDataMap.get("AppId"));
			data.put("Mobile", postDataMap.get("Mobile"));
			data.put("VerifyCodeType", postDataMap.get("VerifyCodeType"));

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		JsonCallBack callBack = new JsonCallBack() {
			@Override
			public void onFinish(int resultCode, String msg, JSONObject map) {
				JsonParseUtils.getOpeationResult(mCallBack, resultCode, msg,
						map);
			}
		};
		// Only SENDSMS_NOLOGIN (0) selects the no-login endpoint. SENDSMS_LOGIN (1), or any other
		// int such as 7, keeps User/SendSmsCode.
		String actionurl="User/SendSmsCode";
	    if(type==SENDSMS_NOLOGIN)
	    	actionurl="User/SendSmsCodeNoLogin";
		HttpUtils.postJsonResult(ActionUrl.BaseUrlAddress
				+ actionurl, data, callBack);
	}

	/**
	 * 绑定手机号
	 * 
	 * @param postDataMap
	 * @param mCallBack
	 */
	public static void bindMobile(Map<String, Object> postDataMap,
			final MCallBack mCallBack) {

		JSONObject data = new JSONObject();

		try {
			// The verification fields are wrapped in a verifyData object rather than sent at top
			// level. unBindMobile and openMobileLogin build the same wrapper and differ only in
			// endpoint.
			JSONObject subData = new JSONObject();
			subData.put("UserID", postDataMap.get("UserID"));
			subData.put("UserIP", postDataMap.get("UserIP"));
			subData.put("Mobile", postDataMap.get("Mobile"));
			subData.put("VerifyCodeType", postDataMap.get("VerifyCodeType"));
			subData.put("VerifyCode", postDataMap.get("VerifyCode"));

			data.put("verifyData", subData);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		JsonCallBack callBack = new JsonCallBack() {
			@Override
			public void onFinish(int resultCode, String msg, JSONObject map) {
				JsonParseUtils.getOpeationResult(mCallBack, resultCode, msg,
						map);
			}
		};
		HttpUtils.postJsonResult(ActionUrl.BaseUrlAddress + "/User/BindMobile",
				data, callBack);
	}

	/**
	 * 解绑手机号
	 * 
	 * @param postDataMap
	 * @param mCallBack
	 */
	public static void unBindMobile(Map<String, Object> postDataMap,
			final MCallBack mCallBack) {

		JSONObject data = new JSONObject();

		try {
			// Uses the same verifyData wrapper as bindMobile and sends it to the unbind endpoint.
			JSONObject subData = new JSONObject();
			subData.put("UserID", postDataMap.get("UserID"));
			subData.put("UserIP", postDataMap.get("UserIP"));
			subData.put("Mobile", postDataMap.get("Mobile"));
			subData.put("VerifyCodeType", postDataMap.get("VerifyCodeType"));
			subData.put("VerifyCode", postDataMap.get("VerifyCode"));

			data.put("verifyData", subData);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		JsonCallBack callBack = new JsonCallBack() {
			@Override
			public void onFinish(int resultCode, String msg, JSONObject map) {
				JsonParseUtils.getOpeationResult(mCallBack, resultCode, msg,
						map);
			}
		};
		HttpUtils.postJsonResult(ActionUrl.BaseUrlAddress
				+ "/User/UnBindMobile", data, callBack);
	}

	/**
	 * 检查手机号绑定情况
	 * 
	 * @param userid
	 * @param mCallBack
	 */
	public static void checkBindMobile(int userid, final MCallBack mCallBack) {

		JSONObject data = new JSONObject();

		try {
			// The user id arrives as a plain int, so it is always present in the body. The reply
			// goes to getBindResult.
			data.put("UserID", userid);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		JsonCallBack callBack = new JsonCallBack() {
			@Override
			public void onFinish(int resultCode, String msg, JSONObject map) {
				JsonParseUtils.getBindResult(mCallBack, resultCode, msg, map);
			}
		};
		HttpUtils.postJsonResult(ActionUrl.BaseUrlAddress
				+ "User/GetVerifyFlags", data, callBack);
	}

	/**
	 * 应用中登录：判断手机是否开通手机登录
	 * 
	 * @param mobile
	 * @param mCallBack
	 */
	public static void IsOpenMobileLoginByMobile(String mobile,
			final MCallBack mCallBack) {

		JSONObject data = new JSONObject();

		try {

			// The number is a direct argument. A null mobile leaves the body empty, because put
			// drops null values.
			data.put("Mobile", mobile);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		JsonCallBack callBack = new JsonCallBack() {
			@Override
			public void onFinish(int resultCode, String msg, JSONObject map) {
				JsonParseUtils.getIsOpenMobileLoginByMobileResult(mCallBack,
						resultCode, msg, map);
			}
		};
		HttpUtils.postJsonResult(ActionUrl.BaseUrlAddress
				+ "User/IsOpenMobileLoginByMobile", data, callBack);
	}

	/**
	 * 开启手机登录
	 * 
	 * @param postDataMap
	 * @param mCallBack
	 */
	public static void openMobileLogin(Map<String, Object> postDataMap,
			final MCallBack mCallBack) {

		JSONObject data = new JSONObject();

		try {
			// Uses the same wrapper as bindMobile and sends it to the endpoint that turns mobile
			// login on.
			JSONObject subData = new JSONObject();
			subData.put("UserID", postDataMap.get("UserID"));
			subData.put("UserIP", postDataMap.get("UserIP"));
			subData.put("Mobile", postDataMap.get("Mobile"));
			subData.put("VerifyCodeType", postDataMap.get("VerifyCodeType"));
			subData.put("VerifyCode", postDataMap.get("VerifyCode"));

			data.put("verifyData", subData);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		JsonCallBack callBack = new JsonCallBack() {
			@Override
			public void onFinish(int resultCode, String msg, JSONObject map) {
				JsonParseUtils.getOpeationResult(mCallBack, resultCode, msg,
						map);
			}
		};
		HttpUtils
				.postJsonResult(ActionUrl.BaseUrlAddress
						+ "User/OpenMobileLogon", data, callBack);
	}

	/**
	 * 修改手机登录
	 * 
	 * @param postDataMap
	 * @param mCallBack
	 */
	public static void modifyMobileLogin(Map<String, Object> postDataMap,
			final MCallBack mCallBack) {

		JSONObject data = new JSONObject();

		try {
			// Sends the same verifyData wrapper as openMobileLogin plus a top-level SmsToken,
			// posted to the update endpoint.
			data.put("SmsToken", postDataMap.get("SmsToken"));
			JSONObject subData = new JSONObject();
			subData.put("UserID", postDataMap.get("UserID"));
			subData.put("UserIP", postDataMap.get("UserIP"));
			subData.put("Mobile", postDataMap.get("Mobile"));
			subData.put("VerifyCodeType", postDataMap.get("VerifyCodeType"));
			subData.put("VerifyCode", postDataMap.get("VerifyCode"));

			data.put("verifyData", subData);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		JsonCallBack callBack = new JsonCallBack() {
			@Override
			public void onFinish(int resultCode, String msg, JSONObject map) {
				JsonParseUtils.getOpeationResult(mCallBack, resultCode, msg,
						map);
			}
		};
		HttpUtils.postJsonResult(ActionUrl.BaseUrlAddress
				+ "User/UpdateMobileLogon", data, callBack);
	}

	/**
	 * 验证手机是已绑定
	 * 
	 * @param postDataMap
	 * @param mCallBack
	 */
	public static void VerifyHadBindMobile(Map<String, Object> postDataMap,
			final MCallBack mCallBack) {

		JSONObject data = new JSONObject();

		try {
			// Checks a code against the user's already bound number. Only UserID and VerifyCode
			// are sent, with no Mobile.
			data.put("UserID", postDataMap.get("UserID"));
			data.put("VerifyCode", postDataMap.get("VerifyCode"));

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		JsonCallBack callBack = new JsonCallBack() {
			@Override
			public void onFinish(int resultCode, String msg, JSONObject map) {
				JsonParseUtils.getVerifyHadBindMobileResult(mCallBack,
						resultCode, msg, map);
			}
		};
		HttpUtils.postJsonResult(ActionUrl.BaseUrlAddress
				+ "User/VerifyHadBindMobile", data, callBack);
	}

	/**
	 * 取消手机登录
	 * 
	 * @param postDataMap
	 * @param mCallBack
	 */
	public static void CancelMobileLogon(Map<String, Object> postDataMap,
			final MCallBack mCallBack) {

		JSONObject data = new JSONObject();

		try {
			// The three fields are sent flat at top level, not inside verifyData as
			// openMobileLogin does.
			data.put("UserID", postDataMap.get("UserID"));
			data.put("Mobile", postDataMap.get("Mobile"));
			data.put("VerifyCode", postDataMap.get("VerifyCode"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		JsonCallBack callBack = new JsonCallBack() {
			@Override
			public void onFinish(int resultCode, String msg, JSONObject map) {
				JsonParseUtils.getOpeationResult(mCallBack, resultCode, msg,
						map);
			}
		};
		HttpUtils.postJsonResult(ActionUrl.BaseUrlAddress
				+ "User/CancelMobileLogon", data, callBack);
	}

	/**
	 * 判断手机能否进行手机登录快速登录
	 * 
	 * @param postDataMap
	 * @param mCallBack
	 */
	public static void IsCanMobileOpenLogon(Map<String, Object> postDataMap,
			final MCallBack mCallBack) {

		JSONObject data = new JSONObject();

		try {
			// Asks whether this user and number may turn on mobile login; the answer is parsed by
			// getCanMobileOpenLogon.
			data.put("UserID", postDataMap.get("UserID"));
			data.put("Mobile", postDataMap.get("Mobile"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		JsonCallBack callBack = new JsonCallBack() {
			@Override
			public void onFinish(int resultCode, String msg, JSONObject map) {
				JsonParseUtils
						.getCanMobileOpenLogon(mCallBack, resultCode, msg, map);
			}
		};
		HttpUtils.postJsonResult(ActionUrl.BaseUrlAddress
				+ "User/IsCanOpenMobileLogon", data, callBack);
	}

	/**
	 * 登录或注册时发送短信验证码
	 * 
	 * @param postDataMap
	 * @param mCallBack
	 */
	public static void SendLoginOrRegisterSmsCode(
			Map<String, Object> postDataMap, final MCallBack mCallBack) {

		JSONObject data = new JSONObject();

		try {
			// Uses the same RegFrom and Mobile body as registerSendSmsCode, but sends it to a
			// different endpoint and parses the reply with getSendLoginOrRegisterSmsCodeResult.
			data.put("RegFrom", postDataMap.get("RegFrom"));
			data.put("Mobile", postDataMap.get("Mobile"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		JsonCallBack callBack = new JsonCallBack() {
			@Override
			public void onFinish(int resultCode, String msg, JSONObject map) {
				JsonParseUtils.getSendLoginOrRegisterSmsCodeResult(mCallBack,
						resultCode, msg, map);
			}
		};
		HttpUtils.postJsonResult(ActionUrl.BaseUrlAddress
				+ "User/SendLoginOrRegisterSmsCode", data, callBack);
	}

	/**
	 * 获取验证图片
	 * 
	 * @param mCallBack
	 */
	public static void getVerifyImage(final MCallBack mCallBack) {

		// Fetches a verification image through HttpUtils.getVerifyImage rather than a JSON post.
		// It turns the reply into a Bitmap plus the key that goes with it.
		JsonCallBack jsonCallBack = new JsonCallBack() {

			@Override
			public void onFinish(int resultCode, String msg, JSONObject map) {

				// Any non-zero result becomes -1 with a fixed message and null data; the message
				// passed in is not forwarded.
				if (resultCode != 0) {
					mCallBack.onCompleted(-1, "获取验证码失败", null);
				} else {

					// mapData is filled only after every parse step succeeds, so on the -3 paths
					// below it reaches the caller empty.
					HashMap<String, Object> mapData = new HashMap<String, Object>();

					try {

						// This reply nests the image under data.ext_info with lower-case keys;
						// getLoginVerifyImage reads a differently shaped reply.
						JSONObject data = map.getJSONObject("data");

						JSONObject ext_info = data.getJSONObject("ext_info");

						String base64ImageString = ext_info.getString("verify_code_image");

						String verify_code_key = ext_info.getString("verify_code_key");

						// The image string is URL-decoded before Base64 decoding.
						// getLoginVerifyImage skips the URL-decoding step.
						byte[] bt_img = Base64.decode(URLDecoder.decode(base64ImageString, "utf-8"), Base64.DEFAULT);

						BitmapFactory.Options opts = new BitmapFactory.Options();
						// An inSampleSize of 2 makes BitmapFactory decode at half width and half
						// height, which is a quarter of the pixels.
						opts.inSampleSize = 2;

						InputStream imgInputStream = new ByteArrayInputStream(bt_img);

						// 解码后的图片通过软引用持有
						SoftReference<Bitmap> bmp_soft = new SoftReference<Bitmap>(
								BitmapFactory.decodeStream(imgInputStream, null, opts));

						// The Bitmap is taken from the soft reference right away, so this local
						// variable holds it strongly from here on. decodeStream returns null when
						// the bytes are not a decodable image, and that null is what goes under
						// VerifyImage.
						Bitmap verifyBitmap = bmp_soft.get();

						mapData.put("VerifyImage", verifyBitmap);
						// The key is returned to the caller as verify_code_key.
						mapData.put("verify_code_key", verify_code_key);

						mCallBack.onCompleted(0, null, mapData);

					} catch (JSONException e) {
						e.printStackTrace();
						mCallBack.onCompleted(-3, "数据解析异常", mapData);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						mCallBack.onCompleted(-3, "图片解析失败", mapData);
					}

				}
			}
		};
		// ActionUrl.VERIFY_IMAGE is used as it is, without BaseUrlAddress in front.
		HttpUtils.getVerifyImage(ActionUrl.VERIFY_IMAGE, jsonCallBack);
	}

	/**
	 * 获取登录验证图片
	 * 
	 * @param mCallBack
	 */
	public static void getLoginVerifyImage(final MCallBack mCallBack) {

		// Follows the same flow as getVerifyImage, but against the login image URL.
		JsonCallBack jsonCallBack = new JsonCallBack() {

			@Override
			public void onFinish(int resultCode, String msg, JSONObject map) {

				if (resultCode != 0) {
					mCallBack.onCompleted(-1, "获取验证码失败", null);
				} else {

					HashMap<String, Object> mapData = new HashMap<String, Object>();

					try {

						// Keys here are capitalised and there is no ext_info level; the image sits
						// at Data.VerifyCodeImage.
						JSONObject data = map.getJSONObject("Data");

						String base64ImageString = data.getString("VerifyCodeImage");

						String verify_code_key = data.getString("CodeID");

						byte[] bt_img = Base64.decode(base64ImageString, Base64.DEFAULT);

						BitmapFactory.Options opts = new BitmapFactory.Options();
						opts.inSampleSize = 2;

						InputStream imgInputStream = new ByteArrayInputStream(bt_img);

						// 解码后的图片通过软引用持有
						SoftReference<Bitmap> bmp_soft = new SoftReference<Bitmap>(
								BitmapFactory.decodeStream(imgInputStream, null, opts));

						Bitmap verifyBitmap = bmp_soft.get();

						mapData.put("VerifyImage", verifyBitmap);
						// The key is returned as CodeID, the same name loginUserName forwards, so
						// the caller can pass it back unchanged with the typed answer.
						mapData.put("CodeID", verify_code_key);

                        mCallBack.onCompleted(0, null, mapData);

					} catch (JSONException e) {
						e.printStackTrace();
						mCallBack.onCompleted(-3, "数据解析异常", mapData);
					}

				}
			}
		};
		HttpUtils.getVerifyImage(ActionUrl.LOGIN_VERIFY_IMAGE, jsonCallBack);
	}

	/***
	 * 用户名或手机号获取用户信息
	 */

	public static void getUserinfoByUsername(Map<String, Object> postDataMap,
			final MCallBack mCallBack) {
		// Looks up a user by name or phone number. The same isMobile rule as loginUserName picks
		// the Mobile or UserName key, and the request goes to User/IsBindMobile.
		JSONObject data = new JSONObject();
		try {
			// The cast requires UserName to be a String, and isMobile then needs it to be
			// non-null.
			String userName = (String) postDataMap.get("UserName");

			if (isMobile(userName)) {
				data.put("Mobile", userName);
			} else {
				data.put("UserName", userName);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
			mCallBack.onCompleted(-3, "数据解析异常", null);
		}
		JsonCallBack callBack = new JsonCallBack() {
			@Override
			public void onFinish(int resultCode, String msg, JSONObject map) {
				JsonParseUtils.getForgotUserinfoResult(mCallBack, resultCode,
						msg, map);
			}
		};

		HttpUtils.postJsonResult(ActionUrl.BaseUrlAddress
				+ "User/IsBindMobile", data, callBack);
	}

	/***
	 * 根据用户名和硬件信息校验用户
	 */

	public static void checkUserinfoByUsername(Map<String, Object> postDataMap,
			final MCallBack mCallBack) {
		JSONObject data = new JSONObject();
		try {
			// Sends the user name with a signed hardware object; the reply is parsed by
			// getcheckUserinfoResult.
			String userName = (String) postDataMap.get("UserName");
			data.put("UserName", userName);
			JSONObject md = new JSONObject();
			md.put("WifiID", Utils.getWifiId());
			md.put("SystemID", Utils.getSystemId());
			md.put("ImeiID", Utils.getImei());
			md.put("ImsiID", Utils.getImsi());
			md.put("SimSerialNO", Utils.getSimSerialNumber());
			Utility.makeSignData(md);
			data.put("MobileHardInfo", md);

		} catch (JSONException e1) {
			e1.printStackTrace();
			mCallBack.onCompleted(-3, "数据解析异常", null);
		}
		JsonCallBack callBack = new JsonCallBack() {
			@Override
			public void onFinish(int resultCode, String msg, JSONObject map) {
				JsonParseUtils.getcheckUserinfoResult(mCallBack, resultCode, msg, map);
			}
		};

		HttpUtils.postJsonResult(ActionUrl.BaseUrlAddress
				+ "User/CheckUser2", data, callBack);
	}

	/***
	 * 修改用户名和密码
	 */

	public static void updataUsernameAndPassword(
			Map<String, Object> postDataMap, final MCallBack mCallBack) {
		JSONObject data = new JSONObject();
		try {
			// Changes user name and password in one request. verifyData.UserName reuses
			// OldUserName, so the caller supplies the old name only once.
			data.put("UserID", postDataMap.get("UserID"));
			data.put("OldUserName", postDataMap.get("OldUserName"));
			data.put("NewUserName", postDataMap.get("NewUserName"));
			data.put("newPassword", postDataMap.get("newPassword"));

			JSONObject verifydata = new JSONObject();
			verifydata.put("UserName", postDataMap.get("OldUserName"));
			verifydata.put("UserIP", postDataMap.get("UserIP"));
			// This HardInfo carries only WifiID, SystemID and ImeiID, and neither it nor the body
			// goes through makeSignData.
			JSONObject md = new JSONObject();
			md.put("WifiID", Utils.getWifiId());
			md.put("SystemID", Utils.getSystemId());
			md.put("ImeiID", Utils.getImei());
			verifydata.put("HardInfo", md);
			data.put("verifyData", verifydata);
			data.put("AppId", postDataMap.get("AppId"));

		} catch (JSONException e) {
			e.printStackTrace();
			mCallBack.onCompleted(-3, "数据解析异常", null);
		}
		JsonCallBack callBack = new JsonCallBack() {

			@Override
			public void onFinish(int resultCode, String msg, JSONObject map) {
				JsonParseUtils.getModifyNameAndPasswordResult(mCallBack,
						resultCode, msg, map);

			}
		};
		HttpUtils.postJsonResult(ActionUrl.BaseUrlAddress
				+ "User/UpdateUserNameAndPassword", data, callBack);
	}

	/**
	 * 修改用户所在地区
	 * 
	 * @param postDataMap
	 * @param mCallBack
	 */
	public static void updateArea(Map<String, Object> postDataMap,
			final MCallBack mCallBack) {

		JSONObject data = new JSONObject();

		try {
			// Only Area is sent; no UserID is put in the body.
			data.put("Area", postDataMap.get("Area"));

		} catch (JSONException e) {
			e.printStackTrace();
			mCallBack.onCompleted(-3, "数据解析异常", null);
		}
		JsonCallBack callBack = new JsonCallBack() {
			@Override
			public void onFinish(int resultCode, String msg, JSONObject map) {
				JsonParseUtils.getOpeationResult(mCallBack, resultCode, msg,
						map);
			}
		};
		HttpUtils.postJsonResult(ActionUrl.BaseUrlAddress + "User/UpdateArea",
				data, callBack);
	}

	/**
	 * 第三方登录
	 * 
	 * @param postDataMap
	 * @param mCallBack
	 */
	public static void loginThirdUser(Map<String, Object> postDataMap,
			final MCallBack mCallBack) {

		JSONObject data = new JSONObject();

		try {
			// Third-party login reuses loginUserName's endpoint and getLoginInfo parser, but
			// identifies the user by OAuthInfo instead of account credentials.
			data.put("AppId", postDataMap.get("AppId"));
			data.put("OAuthInfo", postDataMap.get("OAuthInfo"));
			data.put("OSName", postDataMap.get("OSName"));

			// Uses the same fallback as loginUserName: a configured 0 becomes 6.
			int downGroupId = ConfigReader.getInstance().getDownGroupId();
			if (downGroupId == 0) {
				downGroupId = 6;
			}
			data.put("DownloadGroup", downGroupId);

			JSONObject md = new JSONObject();

			md.put("WifiID", Utils.getWifiId());
			md.put("SystemID", Utils.getSystemId());
			md.put("ImeiID", Utils.getImei());
			md.put("ImsiID", Utils.getImsi());
			md.put("SimSerialNO", Utils.getSimSerialNumber());
			Utility.makeSignData(md);
			data.put("MobileHardInfo", md);

			// StatExtInfo is added after the hardware object but before the final makeSignData, so
			// it is in place when that call runs.
			if (postDataMap.containsKey("StatExtInfo")) {
				String statExtInfoStr = postDataMap.get("StatExtInfo")
						.toString();
				data.put("StatExtInfo", new JSONObject(statExtInfoStr));
			}

			Utility.makeSignData(data);
		} catch (JSONException e) {
			e.printStackTrace();
			mCallBack.onCompleted(-3, "数据解析异常", null);
			return;
		}
		JsonCallBack callBack = new JsonCallBack() {

			@Override
			public void onFinish(int resultCode, String msg, JSONObject map) {

				JsonParseUtils.getLoginInfo(mCallBack, resultCode, msg, map);
			}
		};
		HttpUtils.postJsonResult(ActionUrl.BaseUrlAddress
				+ "login/authorizeandcurrentuser", data, callBack);
	}

	/**
	 * 根据授权码获取第三方AccessToken
	 * 
	 * @param postDataMap
	 * @param mCallBack
	 */
	public static void getAccessTokenByCode(Map<String, Object> postDataMap,
			final MCallBack mCallBack) {
		JSONObject data = new JSONObject();

		try {
			// Reads the app id from the map key AppID but sends it as AppId, so callers must use
			// the upper-case spelling here, unlike the login methods.
			data.put("AppId", postDataMap.get("AppID"));
			data.put("OSName", postDataMap.get("OSName"));
			data.put("UserType", postDataMap.get("UserType"));
			data.put("Code", postDataMap.get("Code"));

			Utility.makeSignData(data);
		} catch (JSONException e) {
			e.printStackTrace();
			mCallBack.onCompleted(-3, "数据解析异常", null);
		}
		JsonCallBack callBack = new JsonCallBack() {
			@Override
			public void onFinish(int resultCode, String msg, JSONObject map) {
				JsonParseUtils.getThirdAccesstokenInfo(mCallBack, resultCode,
						msg, map);
			}
		};
		HttpUtils.postJsonResult(ActionUrl.BaseUrlAddress
				+ "login/GetThirdAccessToken", data, callBack);
	}

	/**
	 * 获取用户随机密钥
	 * 
	 * @param mCallBack
	 */
	public static void getUserRandomKey(final MCallBack mCallBack) {

		// Makes a plain GET with no body, and the reply goes straight to
		// JsonParseUtils.getUserRandomKey.
		JsonCallBack callBack = new JsonCallBack() {
			@Override
			public void onFinish(int resultCode, String msg, JSONObject map) {
				JsonParseUtils.getUserRandomKey(mCallBack, resultCode, msg, map);
			}
		};
		HttpUtils.getResult(ActionUrl.BaseUrlAddress + "User/GetUserRandomKey",
				callBack);
	}

	/**
	 * 根据安全密码-修改密码
	 * 
	 * @param postDataMap
	 * @param mCallBack
	 */
	public static void updatePasswordBySecurePwd(
			Map<String, Object> postDataMap, final MCallBack mCallBack) {

		JSONObject data = new JSONObject();

		try {
			// Has the same shape as updatePasswordByUserInfo, with SecurePwd in place of Password.
			data.put("newPassword", postDataMap.get("newPassword"));
			data.put("AppId", postDataMap.get("AppId"));

			JSONObject verifyData = new JSONObject();

			verifyData.put("SecurePwd", postDataMap.get("SecurePwd"));
			verifyData.put("UserID", postDataMap.get("UserID"));
			verifyData.put("UserIP", postDataMap.get("UserIP"));

			Utility.makeSignData(verifyData);

			data.put("verifyData", verifyData);

			Utility.makeSignData(data);
		} catch (JSONException e) {
			e.printStackTrace();
			mCallBack.onCompleted(-3, "数据解析异常", null);
		}
		JsonCallBack callBack = new JsonCallBack() {
			@Override
			public void onFinish(int resultCode, String msg, JSONObject map) {
				JsonParseUtils.getOpeationResult(mCallBack, resultCode, msg,
						map);
			}
		};
		HttpUtils.postJsonResult(ActionUrl.BaseUrlAddress
				+ "User/UpdatePassword", data, callBack);
	}

	/**
	 * 发送邮件验证码
	 * 
	 * @param postDataMap
	 * @param mCallBack
	 */
	public static void sendEmailVerifyCode(Map<String, Object> postDataMap,
			final MCallBack mCallBack) {
		JSONObject data = new JSONObject();

		try {
			// The app id is read and sent under AppID, not the AppId used by the password methods.
			// The body is signed after its three fields are put.
			data.put("UserID", postDataMap.get("UserID"));
			data.put("VerifyCodeType", postDataMap.get("VerifyCodeType"));
			data.put("AppID", postDataMap.get("AppID"));

			Utility.makeSignData(data);
		} catch (JSONException e) {
			e.printStackTrace();
			mCallBack.onCompleted(-3, "数据解析异常", null);
		}
		JsonCallBack callBack = new JsonCallBack() {
			@Override
			public void onFinish(int resultCode, String msg, JSONObject map) {
				JsonParseUtils.getOpeationResult(mCallBack, resultCode, msg,
						map);
			}
		};
		HttpUtils.postJsonResult(ActionUrl.BaseUrlAddress + "User/SendEmailCode",
				data, callBack);
	}

	/**
	 * 通过邮箱-修改密码
	 * 
	 * @param postDataMap
	 * @param mCallBack
	 */
	public static void updatePasswordByEmail(Map<String, Object> postDataMap,
			final MCallBack mCallBack) {

		JSONObject data = new JSONObject();

		try {
			// Email verification puts the Email, a received code and its VerifyCodeType in
			// verifyData. Both verifyData and the body go through makeSignData.
			data.put("newPassword", postDataMap.get("newPassword"));
			data.put("AppId", postDataMap.get("AppId"));

			JSONObject verifyData = new JSONObject();

			verifyData.put("Email", postDataMap.get("Email"));
			verifyData.put("UserID", postDataMap.get("UserID"));
			verifyData.put("UserIP", postDataMap.get("UserIP"));
			verifyData.put("VerifyCode", postDataMap.get("VerifyCode"));
			verifyData.put("VerifyCodeType", postDataMap.get("VerifyCodeType"));

			Utility.makeSignData(verifyData);

			data.put("verifyData", verifyData);

			Utility.makeSignData(data);
		} catch (JSONException e) {
			e.printStackTrace();
			mCallBack.onCompleted(-3, "数据解析异常", null);
		}
		JsonCallBack callBack = new JsonCallBack() {
			@Override
			public void onFinish(int resultCode, String msg, JSONObject map) {
				JsonParseUtils.getOpeationResult(mCallBack, resultCode, msg,
						map);
			}
		};
		HttpUtils.postJsonResult(ActionUrl.BaseUrlAddress
				+ "User/UpdatePassword", data, callBack);
	}

	/**
	 * 免验证，可修改密码
	 * 
	 * @param postDataMap
	 * @param mCallBack
	 */
	public static void updatePasswordWithoutVerify(
			Map<String, Object> postDataMap, final MCallBack mCallBack) {

		JSONObject data = new JSONObject();

		try {
			// verifyData holds only UserID and UserIP. It still goes through makeSignData before
			// it is nested, and the body goes through it afterwards.
			data.put("newPassword", postDataMap.get("newPassword"));
			data.put("AppId", postDataMap.get("AppId"));

			JSONObject verifyData = new JSONObject();

			verifyData.put("UserID", postDataMap.get("UserID"));
			verifyData.put("UserIP", postDataMap.get("UserIP"));

			Utility.makeSignData(verifyData);

			data.put("verifyData", verifyData);

			Utility.makeSignData(data);

		} catch (JSONException e) {
			e.printStackTrace();
			mCallBack.onCompleted(-3, "数据解析异常", null);
		}
		JsonCallBack callBack = new JsonCallBack() {
			@Override
			public void onFinish(int resultCode, String msg, JSONObject map) {
				JsonParseUtils.getOpeationResult(mCallBack, resultCode, msg,
						map);
			}
		};
		// Five methods in this class post to User/UpdatePassword. All of them send newPassword and
		// AppId and differ only in what verifyData holds.
		HttpUtils.postJsonResult(ActionUrl.BaseUrlAddress
				+ "User/UpdatePassword", data, callBack);
	}
}
