/*
 * Drives the login flows end to end. Facade calls start a host activity, runNextDialog runs it,
 * and the test checks the game's action-1 result, the login state, toasts and whether the dialog
 * stays. A successful login finishes the host and leaves no dialog; a failure keeps the dialog
 * open for another try.
 */
package com.ct108.usersdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.ct108.SdkTestSupport;
import com.ct108.sdk.Ct108UserUtils;
import com.ct108.sdk.usercenter.Ct108UserSdk;
import com.ct108.sdk.usercenter.UserData;
import com.ct108.usersdk.tools.DialogHelper;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends SdkTestSupport {

	@Test
	public void loginByUserinfo() throws Exception {
		Ct108UserSdk.LoginByUserinfo("player01", "pass1234");
		Activity host = runNextDialog();
		assertEquals("1:0:登录成功", waitForResult(1));
		assertTrue(Ct108UserSdk.GetIsLogined());
		assertEquals("player01", Ct108UserSdk.GetUserName());
		// A successful login saves the account as the last user, which AutoLogin relies on in the
		// next test.
		assertEquals("player01", Ct108UserUtils.getLastUserInfo().getName());
		assertTrue(host.isFinishing());
		assertNull(dialog());
	}

	@Test
	public void autoLoginLogsSavedAccountInWithoutDialog() throws Exception {
		// login() saves mobileuser as the last account and clears results, so the result awaited
		// below comes from AutoLogin.
		login("mobileuser", "pass1234");
		Ct108UserSdk.AutoLogin(1880, null);
		Activity host = runNextDialog();
		assertEquals("1:0:登录成功", waitForResult(1));
		assertEquals("10002", Ct108UserSdk.GetUserId());
		assertTrue(host.isFinishing());
		assertNull(dialog());
	}

	@Test
	public void autoLoginWithNoneSavedShowsDialog() throws Exception {
		Ct108UserSdk.AutoLogin(1880, null);
		runNextDialog();
		assertTrue(dialog().isShowing());
		// With no saved account, nothing is reported until the user acts in the dialog.
		assertTrue(results.isEmpty());
	}

	@Test
	public void loginTypedIntoDialog() throws Exception {
		Ct108UserSdk.ShowLoginDialog();
		Activity host = runNextDialog();
		type("用户名", "mobileuser");
		type("密码", "pass1234");
		click("登录");
		assertEquals("1:0:登录成功", waitForResult(1));
		assertEquals("mobileuser", Ct108UserSdk.GetUserName());
		assertTrue(host.isFinishing());
	}

	@Test
	public void wrongPasswordKeepsDialog() throws Exception {
		Ct108UserSdk.LoginByUserinfo("player01", "wrong99");
		Activity host = runNextDialog();
		assertEquals("1:1002:密码错误", waitForResult(1));
		assertEquals("密码错误", toast());
		assertTrue(dialog().isShowing());
		// The name stays in its field after the failure; view finds the field by that text.
		assertEquals("player01", view("player01").getText().toString());
		assertFalse(host.isFinishing());
		assertFalse(Ct108UserSdk.GetIsLogined());
	}

	@Test
	public void verifyCodeRound() throws Exception {
		Ct108UserSdk.ShowLoginDialog();
		runNextDialog();
		type("用户名", "player01");
		// results is cleared each round, so after the loop it holds only the fourth attempt. That
		// attempt uses the correct password but still gets 2001 because of the three failures
		// before it.
		for (int i = 0; i < 4; i++) {
			results.clear();
			type("密码", i < 3 ? "wrong99" : "pass1234");
			click("登录");
			waitForResult(1);
		}
		assertEquals("1:2001:请输入验证码", results.get(0));
		assertTrue(UserData.getInstance().isNeedVerifyCode("player01"));
		// The dialog fetches the verify image in the background; codeID is set only once the image
		// arrives.
		waitFor(() -> codeID() != null);
		results.clear();
		type("验证码", server.lastCode(codeID()));
		click("登录");
		assertEquals("1:0:登录成功", waitForResult(1));
		assertFalse(UserData.getInstance().isNeedVerifyCode("player01"));
	}

	/**
	 * Reads LoginDialog's private codeID from the latest dialog by reflection.
	 */
	private static String codeID() {
		try {
			Field f = LoginDialog.class.getDeclaredField("codeID");
			f.setAccessible(true);
			return (String) f.get(dialog());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void smsLogin() throws Exception {
		Map<String, Object> map = new HashMap<>();
		map.put("LoginingUserName", "13800000002");
		// Opened directly through DialogHelper with the mobile as the login name; server.lastCode
		// keyed by that mobile gives the SMS code the server sent.
		DialogHelper.showUserDialog("DIALOG_MOBILE_SMS_LOGINS", map);
		Activity host = runNextDialog();
		click("获取验证码");
		waitFor(() -> server.lastCode("13800000002") != null);
		type("验证码", server.lastCode("13800000002"));
		click("登录");
		assertEquals("1:0:登录成功", waitForResult(1));
		assertEquals("mobileuser", Ct108UserSdk.GetUserName());
		assertTrue(host.isFinishing());
	}
}
