package cn.egame.terminal.sdk.log;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/** Stand-in for Egame analytics: it logs each event instead of reporting it. */
public class EgameAgent {
	public static void onEvent(Context context, String event) {
		Log.v("EgameAgent", event);
	}

	public static void onEvent(Context context, String event, Map<String, String> params) {
		Log.v("EgameAgent", event + " " + params);
	}
}
