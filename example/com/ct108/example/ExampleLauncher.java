/*
 * Drives GameActivity end to end under Robolectric against a local AccountServer on a free port.
 * It plays the Android system's part by building each DialogHostActivity the SDK asks to start.
 * The loop pumps the main looper so that answers HttpUtils posts from worker threads reach their
 * callbacks. main runs the test outside Maven and turns the JUnit outcome into the exit status.
 */
package com.ct108.example;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import accountserver.AccountServer;
import android.content.Intent;
import android.os.Looper;
import com.ct108.sdk.common.ActionUrl;
import com.ct108.sdk.usercenter.Ct108UserSdk;
import com.ct108.usersdk.tools.DialogHostActivity;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs GameActivity against the stand-in server under Robolectric, playing the Android system's
 * part: each host activity the SDK starts is launched. Run: mvn -B -q test -Dtest=ExampleLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleLauncher {

	public static void main(String[] args) {
		System.exit(JUnitCore.runClasses(ExampleLauncher.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		// Port 0 lets the server choose a free port, and getPort reports it; the base URL must be
		// set before GameActivity logs in, so that every request goes to this server.
		AccountServer server = AccountServer.start(0);
		ActionUrl.setBaseUrlAddress("http://127.0.0.1:" + server.getPort() + "/api/");
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		// Stops once GameActivity has counted two results (the login and then AutoLogin), or after
		// 500 rounds of about 20 ms each.
		for (int i = 0; i < 500 && GameActivity.results < 2; i++) {
			// A started intent may be queued on the application or on the game activity, so both
			// queues are checked.
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (intent == null) {
				intent = shadowOf(game).getNextStartedActivity();
			}
			if (intent != null) {
				System.out.println("host activity: " + intent.getStringExtra("DialogString"));
				Robolectric.buildActivity(DialogHostActivity.class, intent).setup();
			}
			// Runs the callbacks HttpUtils posted to the main looper; without this step no result
			// would ever arrive.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		System.out.println("GetUserId: " + Ct108UserSdk.GetUserId() + ", GetUserName: " + Ct108UserSdk.GetUserName());
		server.stop();
		assertTrue("no login results", GameActivity.results >= 2);
	}
}
