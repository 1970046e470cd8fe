/*
 * Checks the start-up the base class performs and the forwarding of action results to the game.
 * Also checks the user center's refusal when nobody is logged in, and the local name and password
 * rules.
 */
package com.ct108.sdk.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.ct108.SdkTestSupport;
import com.ct108.plugin.TcyPluginWrapper;
import com.ct108.usersdk.tools.Utility;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkStartTest extends SdkTestSupport {

	@Test
	public void gameStartsSdkAndReceivesResults() {
		assertEquals(game, TcyPluginWrapper.getTopContext());
		assertEquals(1880, TcyPluginWrapper.getPlugin().pluginContext.getGameId());
		Ct108UserSdk.onActionCallback(5, 0, "ok");
		// The game's callback stores each result as actionId:result:msg in the results list.
		assertEquals("[5:0:ok]", results.toString());
	}

	@Test
	public void userCenterWithNobodyLoggedInToastsAndCloses() {
		Ct108UserSdk.ShowUserCenter();
		Activity host = runNextDialog();
		assertEquals("DIALOG_USER_CENTER", host.getIntent().getStringExtra("DialogString"));
		assertEquals("用户未登录", toast());
		// The host activity finishes itself after the toast.
		assertTrue(host.isFinishing());
	}

	@Test
	public void accountRules() {
		// A name such as tcy followed by digits may be modified while player01 may not. A leading
		// digit makes a name invalid, and a space makes a password invalid.
		assertTrue(Utility.isNameCanBeModify("tcy12345678"));
		assertFalse(Utility.isNameCanBeModify("player01"));
		assertTrue(Utility.isVaildName("玩家_01"));
		assertFalse(Utility.isVaildName("1player"));
		assertTrue(Utility.isVaildPassword("pass1234"));
		assertFalse(Utility.isVaildPassword("pa ss"));
	}
}
