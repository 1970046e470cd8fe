package com.ct108;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import accountserver.AccountServer;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.ct108.plugin.TcyPluginWrapper;
import com.ct108.sdk.common.ActionUrl;
import com.ct108.sdk.usercenter.ActionCallback;
import com.ct108.sdk.usercenter.Ct108UserSdk;
import com.ct108.sdk.usercenter.UserData;
import com.ct108.usersdk.tools.DialogHostActivity;
import com.uc108.mobile.ctdatacenter.data.UserDataCenter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the Robolectric tests: a fresh stand-in server and a game that started the SDK (game id
 * 1880) before each test; the results the game received; the host activities the SDK starts.
 */
public abstract class SdkTestSupport {

	protected AccountServer server;
	protected Activity game;
	/** Each result the game received: "actionId:result:msg". */
	protected final List<String> results = new ArrayList<>();

	@Before
	public void startSdk() throws Exception {
		// The UserData singleton is reset through its private mInstance field, so each test starts
		// logged out. The field name must match exactly.
		Field instance = UserData.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		UserDataCenter.clear();
		// Port 0 lets the server take a free port, which getPort() then reports.
		server = AccountServer.start(0);
		// Every SDK request is sent to this local server.
		ActionUrl.setBaseUrlAddress("http://127.0.0.1:" + server.getPort() + "/api/");
		game = Robolectric.buildActivity(Activity.class).setup().get();
		// The game id is 1880. Each action result is recorded in order as "actionId:result:msg".
		TcyPluginWrapper.init(game, 1880, new ActionCallback() {
			@Override
			public void onCompleted(int actionId, int result, String msg) {
				results.add(actionId + ":" + result + ":" + msg);
			}
		});
		Ct108UserSdk.init();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Pumps the main looper until the condition holds (at most 10 s). */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// 500 passes of 20 ms is about 10 s. Each pass idles the main looper so callbacks posted
		// to it run.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// One last idle, then the condition must hold or the test fails with "timed out".
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** Waits for a result of the action and returns it as "actionId:result:msg". */
	protected String waitForResult(int actionId) throws InterruptedException {
		waitFor(() -> results.stream().anyMatch(r -> r.startsWith(actionId + ":")));
		// Returns the first match, so a test must clear older results of the same action first.
		return results.stream().filter(r -> r.startsWith(actionId + ":")).findFirst().get();
	}

	/** Runs the host activity the SDK last started, as Android would; null when none was started. */
	protected Activity runNextDialog() {
		// The host activity may be started from the application or from the game activity, so both
		// are checked.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null) {
			intent = shadowOf(game).getNextStartedActivity();
		}
		if (intent == null) {
			return null;
		}
		return Robolectric.buildActivity(DialogHostActivity.class, intent).setup().get();
	}

	/** Logs a seeded account in through the facade (action 1 with 0). */
	protected void login(String name, String password) throws InterruptedException {
		Ct108UserSdk.LoginByUserinfo(name, password);
		runNextDialog();
		waitFor(() -> UserData.getInstance().getIsLogined());
		// Cleared so a test sees only the results that follow the login.
		results.clear();
	}

	protected static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The view of the latest dialog whose text or hint starts with the label. */
	protected static TextView view(String label) {
		TextView found = find(dialog().getWindow().getDecorView(), label);
		assertTrue("no view " + label, found != null);
		return found;
	}

	private static TextView find(View view, String label) {
		// Only visible views match, so hidden fields such as the phone views of RegisterDialog are
		// skipped.
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			TextView text = (TextView) view;
			// A prefix match on text or hint; the first match in tree order wins.
			if (text.getText().toString().startsWith(label) || (text.getHint() != null && text.getHint().toString().startsWith(label))) {
				return text;
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = find(((ViewGroup) view).getChildAt(i), label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	protected static void type(String hint, String text) {
		view(hint).setText(text);
	}

	protected static void click(String text) {
		view(text).performClick();
		// Idled so work posted by the click handler runs before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
