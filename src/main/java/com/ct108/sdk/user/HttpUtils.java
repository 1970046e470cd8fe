/*
 * Every public call goes through request. It reads the access token on the calling thread, runs
 * send on a new thread and posts the outcome through a main-looper Handler, so onFinish always
 * runs on the main thread. A null body means GET, any other body a UTF-8 JSON POST. The result
 * code is 0 with the parsed JSON, -2 when the body is not JSON, and -1 for any other failure.
 */
package com.ct108.sdk.user;

import android.os.Handler;
import android.os.Looper;

import com.ct108.sdk.usercenter.UserData;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The account server's HTTP calls: each runs on a worker thread, sends the logged-in user's
 * access token in the "AccessToken" header, and delivers the JSON answer on the main thread.
 */
public class HttpUtils {

	public static void postJsonResult(String url, JSONObject json, JsonCallBack callBack) {
		// A null json still makes a POST, with "{}" as its body.
		request(url, json == null ? "{}" : json.toString(), callBack);
	}

	public static void getResult(String url, JsonCallBack callBack) {
		request(url, null, callBack);
	}

	public static void getVerifyImage(String url, JsonCallBack callBack) {
		request(url, null, callBack);
	}

	private static void request(final String url, final String body, final JsonCallBack callBack) {
		// The token is read before the thread starts, so a later login does not change the token
		// this request sends.
		final String accessToken = UserData.getInstance().getAccessToken();
		new Thread(new Runnable() {
			@Override
			public void run() {
				int resultCode = 0;
				String msg = null;
				JSONObject answer = null;
				try {
					// getInputStream throws for HTTP error statuses and on timeouts; those fall
					// through to -1, while a body that is not JSON gives -2.
					answer = new JSONObject(send(url, body, accessToken));
				} catch (JSONException e) {
					resultCode = -2;
					msg = "数据解析异常";
				} catch (Exception e) {
					resultCode = -1;
					msg = "网络连接失败，请检查网络";
				}
				// The results are copied into finals so that the posted Runnable can read them.
				final int code = resultCode;
				final String message = msg;
				final JSONObject result = answer;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						callBack.onFinish(code, message, result);
					}
				});
			}
		}).start();
	}

	private static String send(String url, String body, String accessToken) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(15000);
			// The header is left out when there is no token, as before any login.
			if (accessToken != null && accessToken.length() > 0) {
				connection.setRequestProperty("AccessToken", accessToken);
			}
			if (body != null) {
				// The method is set before the body is written, and the Content-Type marks the
				// body as UTF-8 JSON.
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				OutputStream out = connection.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, count);
			}
			in.close();
			// The whole body is gathered first and then decoded as UTF-8, so a multibyte character
			// split across buffer reads stays intact.
			return bytes.toString("UTF-8");
		} finally {
			// Runs on failure too, so the connection is always released.
			connection.disconnect();
		}
	}
}
