/*
 * Checks the user center and the account-edit dialogs it leads to. entry opens the center, clicks
 * one row and returns the intent of the activity that replaces it, whose DialogString extra names
 * the dialog that row asks for. The other tests rename a modifiable tcy account, change sex, set
 * name and password together, and run completeAccountInfo. They check UserData, the record read
 * through UserContext for user 10004, and the order of results 6 then 3. activationOpensUrl checks
 * that the activation dialog hands its URL to a view intent and then finishes.
 */
package com.ct108.usersdk.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.ct108.SdkTestSupport;
import com.ct108.sdk.usercenter.Ct108UserSdk;
import com.ct108.sdk.usercenter.UserContext;
import com.ct108.sdk.usercenter.UserData;
import com.ct108.usersdk.logic.UserLoginHelper;
import com.ct108.usersdk.tools.DialogHelper;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest extends SdkTestSupport {

	private Intent entry(String label) {
		Ct108UserSdk.ShowUserCenter();
		Activity center = runNextDialog();
		click(label);
		// The center finishes itself before the chosen entry starts, so every call opens a fresh
		// center.
		assertTrue(center.isFinishing());
		return runNextDialog().getIntent();
	}

	private void rename(String name) throws Exception {
		Ct108UserSdk.ShowModifyNameDialog();
		runNextDialog();
		type("新用户名", name);
		click("确定");
		// This only waits for result 3; callers decide whether it reported success or a refusal.
		waitForResult(3);
	}

	@Test
	public void userCenterShowsAccountAndOpensEntries() throws Exception {
		login("player01", "pass1234");
		Ct108UserSdk.ShowUserCenter();
		runNextDialog();
		view("用户名：player01");
		view("用户ID：10001");
		view("手机：未绑定");
		assertEquals("DIALOG_USER_MODIFYSEX", entry("修改性别").getStringExtra("DialogString"));
		assertEquals("DIALOG_USER_MODIFYPWDBYPASSWORD", entry("修改密码").getStringExtra("DialogString"));
		assertEquals("OPEN_MOBILE_LOGIN", entry("手机绑定").getStringExtra("DialogString"));
		Intent sw = entry("切换账号");
		assertEquals("DIALOG_USER_SWITCHACCOUNT", sw.getStringExtra("DialogString"));
		// Switch account also tells the new activity that it came from the user center.
		assertEquals("YES", sw.getStringExtra("IsFromUserCenter"));
	}

	@Test
	public void nameChange() throws Exception {
		login("tcy00010004", "pass1234");
		rename("rename01");
		assertTrue(results.get(0).startsWith("3:0:"));
		assertEquals("rename01", UserData.getInstance().getUserName());
		// The new name must show up through UserContext for user 10004 as well, not only in
		// UserData.
		assertEquals("rename01", UserContext.getUserByUserID(10004).getName());
		assertFalse(dialog().isShowing());
	}

	@Test
	public void takenNameIsRefusedAndDialogStays() throws Exception {
		login("tcy00010004", "pass1234");
		rename("player01");
		// 1004 is the server's code for a taken name, and the current name stays as it was.
		assertEquals("[3:1004:用户名已存在]", results.toString());
		assertEquals("用户名已存在", toast());
		assertEquals("tcy00010004", UserData.getInstance().getUserName());
		assertTrue(dialog().isShowing());
	}

	@Test
	public void sexChange() throws Exception {
		login("player01", "pass1234");
		Ct108UserSdk.ShowModifySexDialog();
		runNextDialog();
		click("女");
		assertTrue(waitForResult(4).startsWith("4:0:"));
		assertEquals(1, UserData.getInstance().getSex());
	}

	@Test
	public void nameAndPasswordFromUserCenter() throws Exception {
		login("tcy00010004", "pass1234");
		assertEquals("DIALOG_MODIFY_USERNAME_AND_PASSWORD", entry("设置用户名和密码").getStringExtra("DialogString"));
		type("新用户名", "newname01");
		type("新密码", "newpass01");
		click("确定");
		waitForResult(3);
		// Result 6 for the password is recorded ahead of result 3 for the name, and both carry a
		// null message.
		assertEquals("[6:0:null, 3:0:null]", results.toString());
		assertEquals("newname01", UserData.getInstance().getUserName());
		assertEquals("newpass01", UserData.getInstance().getToken());
		assertEquals("newpass01", UserContext.getUserByUserID(10004).getPassword());
		// Logging in again with the new pair proves that both changes took effect.
		new UserLoginHelper(game).login("newname01", "newpass01");
		assertTrue(waitForResult(1).startsWith("1:0:"));
	}

	@Test
	public void completeAccountInfoOnlyWhileIncomplete() throws Exception {
		login("tcy00010004", "pass1234");
		Ct108UserSdk.completeAccountInfo();
		runNextDialog();
		type("新用户名", "newname02");
		type("新密码", "newpass02");
		click("确定");
		waitForResult(3);
		assertEquals("[6:0:null, 3:0:null]", results.toString());
		assertTrue(Ct108UserSdk.isAccountInfoCompleted());
		Ct108UserSdk.completeAccountInfo();
		// Once the account is complete, the call opens no dialog.
		assertNull(runNextDialog());
	}

	@Test
	public void fixedNameWithoutPasswordSetsOne() throws Exception {
		login("tcy00010004", "pass1234");
		// fixed01 does not fit the tcy-and-eight-digits pattern the server allows renaming from,
		// so completeAccountInfo then only asks for a password and yields result 6 alone.
		rename("fixed01");
		Ct108UserSdk.completeAccountInfo();
		runNextDialog();
		type("新密码", "newpass03");
		click("确定");
		assertEquals("6:0:修改密码成功", waitForResult(6));
		assertEquals("newpass03", UserContext.getUserByUserID(10004).getPassword());
		assertTrue(Ct108UserSdk.isAccountInfoCompleted());
	}

	@Test
	public void activationOpensUrl() {
		DialogHelper.showUserDialog("DIALOG_USER_ACTIVITY", Collections.<String, Object>singletonMap("ActiveUrl", "http://example.com/a"));
		Activity host = runNextDialog();
		// Robolectric records started activities instead of launching them, so the next one
		// recorded should be the view of ActiveUrl.
		Intent view = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://example.com/a", view.getDataString());
		assertTrue(host.isFinishing());
	}
}
