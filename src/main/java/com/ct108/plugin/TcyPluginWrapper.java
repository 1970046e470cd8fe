package com.ct108.plugin;

import android.app.Activity;
import android.content.Context;

import com.ct108.sdk.usercenter.ActionCallback;

/**
 * The game's start: the game hands in its Activity, its game id and the listener that receives
 * every action result of the SDK.
 */
public class TcyPluginWrapper {

	/**
	 * Each init replaces the whole instance. Until the first init, plugin and every getter below
	 * return null.
	 */
	private static TcyPluginWrapper plugin;
	private Context topContext;
	private ActionCallback gameListener;
	public PluginContext pluginContext;

	public static class PluginContext {
		private int gameId;

		public int getGameId() {
			return gameId;
		}
	}

	/**
	 * Synchronized so a concurrent init cannot leave a mix of two calls' fields.
	 */
	public static synchronized void init(Activity activity, int gameId, ActionCallback listener) {
		plugin = new TcyPluginWrapper();
		plugin.topContext = activity;
		plugin.gameListener = listener;
		plugin.pluginContext = new PluginContext();
		plugin.pluginContext.gameId = gameId;
	}

	public static TcyPluginWrapper getPlugin() {
		return plugin;
	}

	/**
	 * Null before init. Utils, UserContext and DialogHelper call methods on this result without
	 * checking it.
	 */
	public static Context getTopContext() {
		return plugin == null ? null : plugin.topContext;
	}

	public static ActionCallback getGameListener() {
		return plugin == null ? null : plugin.gameListener;
	}
}
