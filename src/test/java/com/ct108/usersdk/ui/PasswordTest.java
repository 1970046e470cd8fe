/*
 * Drives the modify-password and find-password dialogs end to end under Robolectric, with one test
 * for each way an account proves who it is: old password, bound phone, e-mail code, secure
 * password, device, or a notice that sends the player to customer service. open logs in and checks
 * which dialog class the SDK chose for that account, and find does the same from the logged-out
 * name prompt. saved then types NEW, expects result 6 with status 0, and proves the change by
 * logging in again with NEW. The last tests check that a wrong old password keeps the dialog open
 * with the server's code, and that a malformed new password is refused locally.
 */
package com.ct108.usersdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import com.ct108.SdkTestSupport;
import com.ct108.sdk.usercenter.Ct108UserSdk;
import com.ct108.sdk.usercenter.UserData;
import com.ct108.usersdk.tools.DialogHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest extends SdkTestSupport {
	/**
	 * Every success path sets this password and then logs in with it, so the login in saved passes
	 * only if the change really took effect.
	 */
	static final String NEW = "newpass99";

	/**
	 * Every account here starts from pass1234. The assertion fails the test when the SDK picks a
	 * different dialog for the account than the one expected.
	 */
	private void open(String name, Class<?> type) throws Exception {
		login(name, "pass1234");
		Ct108UserSdk.ShowModifyPasswordDialog();
		runNextDialog();
		assertTrue(type.isInstance(dialog()));
	}

	private void sms(String mobile) throws Exception {
		click("获取验证码");
		// Waiting for the sent toast first means the code read below belongs to this request and
		// not to an earlier one.
		waitFor(() -> "验证码已发送".equals(toast()));
		type("验证码", server.lastCode(mobile));
	}

	/** Saves NEW; the game gets 6:0, the dialog closes, and NEW logs the account in. */
	private void saved(String button, String name) throws Exception {
		Dialog d = dialog();
		type("新密码", NEW);
		click(button);
		assertEquals("6:0:修改密码成功", waitForResult(6));
		assertEquals("修改密码成功", toast());
		assertFalse(d.isShowing());
		// Emptied so that the login check below sees only the fresh login and not the result 6
		// recorded above.
		results.clear();
		Ct108UserSdk.LoginByUserinfo(name, NEW);
		runNextDialog();
		assertTrue(waitForResult(1).startsWith("1:0:"));
		assertEquals(name, UserData.getInstance().getUserName());
	}

	@Test
	public void byOldPassword() throws Exception {
		open("player01", ModifyPasswordByPasswordDialog.class);
		type("原密码", "pass1234");
		saved("确定", "player01");
	}

	@Test
	public void byPhone() throws Exception {
		open("mobileuser", ModifyPasswordByPhoneDialog.class);
		view("绑定手机：138****0002");
		sms("13800000002");
		saved("确定", "mobileuser");
	}

	@Test
	public void byEmail() throws Exception {
		open("mailuser", FindPasswordByEmailOrSecurePwdDialog.class);
		click("获取邮箱验证码");
		waitFor(() -> "验证码已发送到邮箱".equals(toast()));
		type("邮箱验证码", server.lastCode("mail@example.com"));
		saved("用邮箱验证码修改", "mailuser");
	}

	@Test
	public void bySecurePassword() throws Exception {
		open("mailuser", FindPasswordByEmailOrSecurePwdDialog.class);
		type("安全密码", "secure123");
		saved("用安全密码修改", "mailuser");
	}

	@Test
	public void byHardware() throws Exception {
		open("tcy00010004", FindPasswordByHIDialog.class);
		// Only the new password is typed, because this dialog asks for nothing else in the test.
		saved("确定", "tcy00010004");
	}

	@Test
	public void thirdPartyGoesToCustomerService() throws Exception {
		open("thirduser", FindPasswordByCustomerService.class);
		Dialog d = dialog();
		click("我知道了");
		assertFalse(d.isShowing());
		// Closing the notice sends no result to the game.
		assertTrue(results.isEmpty());
	}

	/** Logged out: the name leads to the way its account can take. */
	private void find(String account, Class<?> type) throws Exception {
		DialogHelper.showUserDialog("DIALOG_INPUT_USERNAME");
		runNextDialog();
		Dialog d = dialog();
		type("用户名或手机号", account);
		click("下一步");
		// The name prompt closes before the next dialog opens, so the test waits for it before
		// picking that dialog up.
		waitFor(() -> !d.isShowing());
		runNextDialog();
		assertTrue(type.isInstance(dialog()));
	}

	@Test
	public void findByPhoneLoggedOut() throws Exception {
		find("13800000002", FindPasswordByPhoneDialog.class);
		sms("13800000002");
		saved("确定", "mobileuser");
	}

	@Test
	public void findByHardwareLoggedOut() throws Exception {
		find("tcy00010004", FindPasswordByHIDialog.class);
		saved("确定", "tcy00010004");
	}

	@Test
	public void findPlainAccountGoesToCustomerService() throws Exception {
		find("player01", FindPasswordByCustomerService.class);
	}

	@Test
	public void findUnknownNameKeepsDialog() throws Exception {
		DialogHelper.showUserDialog("DIALOG_INPUT_USERNAME");
		runNextDialog();
		type("用户名或手机号", "nobody99");
		click("下一步");
		// Any toast will do. What matters is that an unknown name leaves the prompt open instead
		// of moving on to a find dialog.
		waitFor(() -> toast() != null);
		assertTrue(dialog().isShowing());
	}

	@Test
	public void wrongOldPasswordReportsServerCode() throws Exception {
		open("player01", ModifyPasswordByPasswordDialog.class);
		type("原密码", "wrong999");
		type("新密码", NEW);
		click("确定");
		// 1002 is the server's code for a wrong old password, and it reaches the game unchanged in
		// the middle field.
		assertEquals("6:1002:原密码错误", waitForResult(6));
		assertEquals("原密码错误", toast());
		assertTrue(dialog().isShowing());
	}

	@Test
	public void invalidNewPasswordRefusedBeforeRequest() throws Exception {
		open("player01", ModifyPasswordByPasswordDialog.class);
		type("原密码", "wrong999");
		type("新密码", "短");
		click("确定");
		// Answered at once, not by the server (which would refuse the old password).
		assertEquals("[6:-1:新密码格式不符合要求]", results.toString());
		assertEquals("新密码格式不符合要求", toast());
		// The pause and the trivially true waitFor give a late server answer the chance to be
		// recorded, so a count of one shows that no request went out.
		Thread.sleep(300);
		waitFor(() -> true);
		assertEquals(1, results.size());
		assertTrue(dialog().isShowing());
	}
}
