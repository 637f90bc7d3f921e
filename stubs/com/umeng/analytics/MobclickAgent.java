package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/** Stand-in for Umeng analytics: it logs each event instead of reporting it. */
public class MobclickAgent {
	public static void onEvent(Context context, String event, Map<String, String> params) {
		Log.v("MobclickAgent", event + " " + params);
	}
}
