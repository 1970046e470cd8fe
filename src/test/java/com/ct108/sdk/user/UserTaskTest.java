/*
 * Calls UserTask requests directly against the local AccountServer and checks the codes, messages
 * and maps they return through one shared callback. Each request clears code first and waits until
 * the callback sets it, so the fields hold the latest answer.
 */
package com.ct108.sdk.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import com.ct108.SdkTestSupport;
import com.ct108.sdk.common.Utility;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserTaskTest extends SdkTestSupport {

	private Integer code;
	private String msg;
	private HashMap<String, Object> data;
	/**
	 * Records one answer; a null code means none has arrived yet.
	 */
	private final MCallBack callBack = (result, text, map) -> {
		code = result;
		msg = text;
		data = map;
	};

	/**
	 * extra holds alternating key and value pairs added to the login post, such as VerifyCode
	 * followed by its answer and CodeID followed by its id.
	 */
	private void logIn(String name, String password, Object... extra) throws InterruptedException {
		HashMap<String, Object> post = new HashMap<>();
		post.put("Account", name);
		post.put("Password", password);
		post.put("AppId", 188001);
		for (int i = 0; i < extra.length; i += 2) {
			post.put((String) extra[i], extra[i + 1]);
		}
		// Reset before the request so waitFor waits for this call's answer and not an earlier one.
		code = null;
		UserTask.loginUserName(post, callBack);
		waitFor(() -> code != null);
	}

	@Test
	public void loginGivesTheFullMap() throws Exception {
		logIn("mobileuser", "pass1234");
		assertEquals(0, (int) code);
		for (String key : ("UserID UserName Sex Birthday Province City District AccessToken ExpiredTimestamp HandPhone"
				+ " IsVerifiedMobile UserType IsOneKeyRegHardInfo IsOpenMobileLogon MailAddr IsBindEmail HasSecurePwd OldPwd").split(" ")) {
			assertNotNull(key, data.get(key));
		}
		assertEquals(10002, data.get("UserID"));
		assertEquals("13800000002", data.get("HandPhone"));
		assertEquals(true, data.get("IsOpenMobileLogon"));
	}

	@Test
	public void wrongPasswordGivesTheServersCodeAndMessage() throws Exception {
		logIn("player01", "wrong99");
		assertEquals(1002, (int) code);
		assertEquals("密码错误", msg);
	}

	@Test
	public void stoppedServerGivesTheNetworkFailure() throws Exception {
		// With the server down the request never reaches it and the callback gets -1 instead of a
		// server code.
		server.stop();
		logIn("player01", "pass1234");
		assertEquals(-1, (int) code);
	}

	@Test
	public void verifyImageAfterThreeWrongPasswords() throws Exception {
		// After three wrong passwords, the next login returns 2001 even with the right password,
		// until a verify code is supplied.
		for (int i = 0; i < 3; i++) {
			logIn("player01", "wrong99");
		}
		logIn("player01", "pass1234");
		assertEquals(2001, (int) code);
		code = null;
		UserTask.getLoginVerifyImage(callBack);
		waitFor(() -> code != null);
		assertEquals(0, (int) code);
		assertTrue(data.get("VerifyImage") instanceof Bitmap);
		String codeId = (String) data.get("CodeID");
		// server.lastCode gives the answer for the image fetched under this CodeID.
		logIn("player01", "pass1234", "VerifyCode", server.lastCode(codeId), "CodeID", codeId);
		assertEquals(0, (int) code);
	}

	@Test
	public void signChangesWithAField() throws Exception {
		JSONObject a = new JSONObject().put("UserName", "player01").put("Password", "pass1234");
		JSONObject b = new JSONObject().put("UserName", "player01").put("Password", "pass1235");
		do { // the same time stamp, so only the field differs
			Utility.makeSignData(a);
			Utility.makeSignData(b);
		} while (!a.get("TimeStamp").equals(b.get("TimeStamp")));
		assertTrue(a.getString("Sign").matches("[0-9a-f]{32}"));
		assertNotEquals(a.getString("Sign"), b.getString("Sign"));
	}

	/**
	 * Runs one request and fails the test, showing the server's message, unless the code is 0.
	 */
	private void call(Consumer<MCallBack> request) throws InterruptedException {
		code = null;
		request.accept(callBack);
		waitFor(() -> code != null);
		assertEquals(msg, 0, (int) code);
	}

	@Test
	public void callsNoDialogMakes() throws Exception {
		// Logs player01 in first so the updates below change that account, which getCurrentUser
		// then reads back.
		login("player01", "pass1234");
		call(cb -> UserTask.updateBirthday(Map.of("UserID", 10001, "Birthday", "2000-01-02"), cb));
		// The area is one space-separated string; its second part comes back as City.
		call(cb -> UserTask.updateArea(Map.of("Area", "江苏 苏州 姑苏"), cb));
		call(UserTask::getCurrentUser);
		assertEquals("2000-01-02", data.get("Birthday"));
		assertEquals("苏州", data.get("City"));
		call(UserTask::getUserRandomKey);
		assertNotNull(data.get("RandomKey"));
		call(cb -> UserTask.checkBindMobile(10002, cb));
		assertEquals(true, data.get("IsVerifiedMobile"));
		call(cb -> UserTask.IsOpenMobileLoginByMobile("13800000005", cb));
		assertEquals(false, data.get("IsOpenMobileLogon"));
		call(cb -> UserTask.checkUserNameExists(Map.of("UserName", "mailuser"), cb));
		assertEquals(true, data.get("IsExist"));
		call(cb -> UserTask.checkUserNameValid(Map.of("UserName", "1abc"), cb));
		assertEquals(false, data.get("IsValid"));
		call(cb -> UserTask.checkMobileExists(Map.of("Mobile", "13900000000"), cb));
		assertEquals(false, data.get("IsExist"));
		call(cb -> UserTask.LoginByQRCode(Map.of("UserID", 10001, "QRCode", "qr1"), cb));
		assertEquals("player01", data.get("UserName"));
		// The OpenID from this code exchange goes inside the OAuthInfo JSON. The third-party login
		// then returns user type 64 with OpenUserInfo containing that id.
		call(cb -> UserTask.getAccessTokenByCode(Map.of("AppID", 188001, "OSName", "Android", "UserType", 64, "Code", "c1"), cb));
		String openId = (String) data.get("OpenID");
		call(cb -> UserTask.loginThirdUser(Map.of("AppId", 188001, "OSName", "Android", "OAuthInfo", "{\"OpenID\":\"" + openId + "\"}"), cb));
		assertEquals(64, data.get("UserType"));
		assertTrue(data.get("OpenUserInfo").toString().contains(openId));
		call(UserTask::getVerifyImage);
		assertTrue(data.get("VerifyImage") instanceof Bitmap);
		assertNotNull(data.get("verify_code_key"));
	}
}
