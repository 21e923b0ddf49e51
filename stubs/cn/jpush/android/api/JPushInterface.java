/*
 * Stand-in for the JPush Android client (cn.jpush.android.api), which no reachable registry serves.
 * The push service is not rebuilt: these calls only record that the app set it up.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	public static boolean debugMode;

	public static Context context;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	/**
	 * Unlike JPush, no push service starts here; the context is only kept.
	 */
	public static void init(Context ctx) {
		context = ctx;
	}
}
