package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

/** Stand-in for Umeng's game analytics: it logs the session calls instead of reporting them. */
public class UMGameAgent {
	public static void init(Context context) {
		Log.v("UMGameAgent", "init");
	}

	public static void onPause(Context context) {
		Log.v("UMGameAgent", "onPause");
	}

	public static void onResume(Context context) {
		Log.v("UMGameAgent", "onResume");
	}
}
