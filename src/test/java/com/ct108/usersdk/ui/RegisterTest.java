/*
 * Covers the register dialogs: by name, by a mobile number passed in the dialog's map, and one-key
 * registration with a generated name. A successful registration ends logged in, so each success
 * test expects result 1 and checks that the dialog's host activity is finishing. A taken name only
 * shows a toast and keeps the dialog open.
 */
package com.ct108.usersdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.ct108.SdkTestSupport;
import com.ct108.sdk.usercenter.Ct108UserSdk;
import com.ct108.sdk.usercenter.UserData;
import com.ct108.usersdk.tools.DialogHelper;
import com.ct108.usersdk.tools.Utility;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends SdkTestSupport {

	/**
	 * A null mobile leaves the map empty, while a given one is put under Mobile; phoneRegistration
	 * shows that the dialog then asks for an SMS code instead of a name.
	 */
	private Activity open(String name, String mobile) {
		Map<String, Object> map = new HashMap<>();
		if (mobile != null) {
			map.put("Mobile", mobile);
		}
		DialogHelper.showUserDialog(name, map);
		return runNextDialog();
	}

	@Test
	public void nameRegistrationLogsIn() throws Exception {
		Activity host = open("DIALOG_USER_REGISTER_NORMAL", null);
		type("用户名", "newplayer");
		type("密码", "pass1234");
		click("注册");
		assertEquals("1:0:登录成功", waitForResult(1));
		// Registration reports result 2 before the login's result 1, so it is the first entry.
		assertEquals("2:0:注册成功", results.get(0));
		assertEquals("newplayer", Ct108UserSdk.GetUserName());
		assertTrue(host.isFinishing());
	}

	@Test
	public void takenNameRefused() throws Exception {
		open("DIALOG_USER_REGISTER_NORMAL", null);
		type("用户名", "player01");
		type("密码", "pass1234");
		click("注册");
		waitFor(() -> "用户名已存在".equals(toast()));
		assertTrue(results.isEmpty());
		assertTrue(dialog().isShowing());
	}

	@Test
	public void phoneRegistration() throws Exception {
		Activity host = open("DIALOG_USER_REGISTER_NORMAL", "13900000009");
		// Opening the dialog with a number sends the SMS by itself, so the test only waits until
		// the server holds a code.
		waitFor(() -> server.lastCode("13900000009") != null);
		type("验证码", server.lastCode("13900000009"));
		type("密码", "pass1234");
		click("注册");
		assertEquals("1:0:登录成功", waitForResult(1));
		assertEquals("13900000009", UserData.getInstance().getMobile());
		assertTrue(host.isFinishing());
	}

	@Test
	public void oneKeyRegistration() throws Exception {
		open("DIALOG_USER_REGISTER_ONEKEY", null);
		assertEquals("1:0:登录成功", waitForResult(1));
		String name = Ct108UserSdk.GetUserName();
		// A one-key account gets a generated name that can still be changed later.
		assertTrue(Utility.isNameCanBeModify(name));
		assertTrue(view("请牢记您的账号：" + name).isShown());
		click("进入游戏");
		assertTrue(!dialog().isShowing());
	}
}
