package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Egame pay SDK. It is billing and answers unpaid: no purchase is ever made, so
 * pay always reports a failure.
 */
public class EgamePay {
	private static final String TAG = "EgamePay";
	private static final int NOT_PAID = -1;

	public static void init(Activity activity) {
		Log.v(TAG, "init");
	}

	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
		Log.v(TAG, "pay " + params);
		listener.payFailed(params, NOT_PAID);
	}

	public static void exit(Activity activity, EgameExitListener listener) {
		new AlertDialog.Builder(activity)
				.setMessage("退出游戏？")
				.setPositiveButton("退出", (dialog, which) -> listener.exit())
				.setNegativeButton("取消", (dialog, which) -> listener.cancel())
				.show();
	}

	public static void moreGame(Activity activity) {
		Log.v(TAG, "moreGame");
	}
}
