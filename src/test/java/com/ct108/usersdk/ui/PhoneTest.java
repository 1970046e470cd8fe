/*
 * Exercises the bind, unbind, verify-then-change and cancel flows for a player's mobile number
 * through the SDK's dialogs, each confirmed by an SMS code the test reads back from the server.
 * Each test logs in, opens one dialog and fills it. It then checks both the callback result (7 to
 * 12, status 0) and the bind and mobile-login flags left in UserData. The last two tests cover
 * refusals: unbinding without a phone only shows a toast, and a wrong code leaves the dialog open
 * with code 1008.
 */
package com.ct108.usersdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ct108.SdkTestSupport;
import com.ct108.sdk.usercenter.Ct108UserSdk;
import com.ct108.sdk.usercenter.UserData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneTest extends SdkTestSupport {

	private static UserData user() {
		return UserData.getInstance();
	}

	/** Clicks 获取验证码 and returns the code the server sent to the mobile. */
	private String code(String mobile) throws InterruptedException {
		click("获取验证码");
		// Waiting for the toast makes sure the server holds the code before it is read.
		waitFor(() -> "验证码已发送".equals(toast()));
		return server.lastCode(mobile);
	}

	@Test
	public void bindsAndOpensMobileLogin() throws Exception {
		login("player01", "pass1234");
		Ct108UserSdk.ShowBindUnbindPhoneDialog();
		runNextDialog();
		type("手机号", "13900000001");
		type("短信验证码", code("13900000001"));
		click("绑定并开通");
		assertTrue(waitForResult(7).startsWith("7:0:"));
		assertEquals("13900000001", user().getMobile());
		// This button binds the number and also opens mobile login, so both flags must be set.
		assertTrue(user().isBindMobile() && user().isOpenMobileLogon());
		assertFalse(dialog().isShowing());
	}

	@Test
	public void unbindsPhone() throws Exception {
		login("mobileuser", "pass1234");
		Ct108UserSdk.ShowUnbindPhoneDialog();
		runNextDialog();
		type("短信验证码", code("13800000002"));
		click("确认解绑");
		assertTrue(waitForResult(9).startsWith("9:0:"));
		assertFalse(user().isBindMobile() || user().isOpenMobileLogon());
	}

	@Test
	public void verifiesThenChangesMobileLoginPhone() throws Exception {
		login("mobileuser", "pass1234");
		Ct108UserSdk.ShowVerifyHadBindDialog();
		runNextDialog();
		type("短信验证码", code("13800000002"));
		click("确认验证");
		assertTrue(waitForResult(10).startsWith("10:0:"));
		assertNotNull(user().getSmsToken());
		// The verify step left an SMS token in UserData, which the change dialog that follows
		// relies on; this call picks up that second dialog.
		runNextDialog();
		type("新手机号", "13900000003");
		type("短信验证码", code("13900000003"));
		click("确认修改");
		assertTrue(waitForResult(11).startsWith("11:0:"));
		assertEquals("13900000003", user().getMobile());
		assertTrue(user().isBindMobile() && user().isOpenMobileLogon());
	}

	@Test
	public void cancelsMobileLogin() throws Exception {
		login("mobileuser", "pass1234");
		Ct108UserSdk.ShowModifyMobileLoginDialog();
		runNextDialog();
		type("短信验证码", code("13800000002"));
		click("取消手机登录");
		assertTrue(waitForResult(12).startsWith("12:0:"));
		// Cancelling keeps the number bound and only turns mobile login off.
		assertTrue(user().isBindMobile());
		assertFalse(user().isOpenMobileLogon());
	}

	@Test
	public void unbindWithoutPhoneOnlyToasts() throws Exception {
		login("player01", "pass1234");
		Ct108UserSdk.ShowUnbindPhoneDialog();
		assertEquals("该用户未绑定手机，无需解绑", toast());
		// No dialog is started at all.
		assertNull(runNextDialog());
	}

	@Test
	public void wrongSmsCodeIsRefused() throws Exception {
		login("boundunopen", "pass1234");
		Ct108UserSdk.ShowBindUnbindPhoneDialog();
		runNextDialog();
		click("开通手机登录");
		runNextDialog();
		// Requesting a real code first both sends one and lets the test choose six digits that
		// differ from it, so the typed code can never match by chance.
		String wrong = code("13800000005").equals("000000") ? "111111" : "000000";
		type("短信验证码", wrong);
		click("确认开通");
		assertEquals("8:1008:验证码错误", waitForResult(8));
		assertEquals("验证码错误", toast());
		assertTrue(dialog().isShowing());
		assertFalse(user().isOpenMobileLogon());
	}
}
