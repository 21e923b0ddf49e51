/*
 * Stand-in for ShareSDK's framework (cn.sharesdk.framework), which no reachable registry serves.
 * Sharing itself goes through Android's own share sheet (see OnekeyShare); this only records the set-up.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static Context context;

	/**
	 * Unlike ShareSDK, nothing is set up for sharing; the context is only kept.
	 */
	public static void initSDK(Context ctx) {
		context = ctx;
	}
}
