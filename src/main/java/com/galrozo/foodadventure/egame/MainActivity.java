/*
 * Bridges a Unity game to a carrier payment SDK and an analytics SDK. onCreate initialises both
 * SDKs and loads pay codes and display settings from two asset property files into PayCodeMap.
 * SetUnity then pushes those settings to the Unity object PlatformSetting. Unity calls back into
 * the public methods: Pay stores the target object and method names in static fields, so the
 * payment listener can report Success, Fail or Cancel to Unity. PayCodeMap is written only by
 * InitPayCode; every other method only reads it.
 */
package com.galrozo.foodadventure.egame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.sdk.log.EgameAgent;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class MainActivity extends UnityPlayerActivity {

	private final String TAG = "Unity";
	private Activity activity;
	private Context context;
	private static String APPID = "";
	private static String APPKEY = "";
	private static String CURRENT_PAYCODE = "";

	public static String UnityGameObjectName = "";
	public static String UnityRecallNameString = "";

	/**
	 * Holds pay codes under keys "1" to "15" plus the settings copied from appConfig.properties; a
	 * property missing from a file is stored as null.
	 */
	private Map<String, String> PayCodeMap = new HashMap<String, String>();

	/**
	 * Needs context, so it must run after onCreate sets it. Any exception, such as a missing
	 * asset, is printed, and the rest of the loading is skipped, so the later keys stay absent.
	 */
	private void InitPayCode() {
		Properties appinfo = new Properties();
		Properties configdata = new Properties();
		try {
			InputStream paycodeStream = context.getAssets().open("paycode.properties");
			appinfo.load(paycodeStream);
			paycodeStream.close();
			APPID = appinfo.getProperty("appid");
			APPKEY = appinfo.getProperty("appkey");
			// Shifts numbering by one: paycode_0 is stored under key "1" and paycode_14 under key
			// "15".
			for (int i = 0; i <= 14; i++) {
				PayCodeMap.put(String.valueOf(i + 1),appinfo.getProperty("paycode_" + i));
				Log.v(TAG, "paycode_" + i);
			}

			// Read only if paycode.properties loaded without error, since both files share one try
			// block.
			InputStream configStream = context.getAssets().open("appConfig.properties");
			configdata.load(configStream);
			configStream.close();
			PayCodeMap.put("show_more_btn",configdata.getProperty("show_more_btn"));
			PayCodeMap.put("show_about_btn",configdata.getProperty("show_about_btn"));
			
			PayCodeMap.put("app_name", configdata.getProperty("app_name"));
			PayCodeMap.put("develop_company_name",configdata.getProperty("develop_company_name"));
			PayCodeMap.put("publish_company_name",configdata.getProperty("publish_company_name"));
			PayCodeMap.put("tele_number", configdata.getProperty("tele_number"));
			
			PayCodeMap.put("platform_type", configdata.getProperty("platform_type"));
			PayCodeMap.put("version_name", configdata.getProperty("version_name"));
			
			PayCodeMap.put("exit_type", configdata.getProperty("exit_type"));
			PayCodeMap.put("disclaimer", configdata.getProperty("disclaimer"));
			PayCodeMap.put("Version", configdata.getProperty("Version"));
			PayCodeMap.put("VersionIndex", configdata.getProperty("VersionIndex"));
			PayCodeMap.put("app_type", configdata.getProperty("app_type"));
			PayCodeMap.put("disclaimer", configdata.getProperty("disclaimer"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads PayCodeMap, so it is only useful after InitPayCode has filled it.
	 */
	public void SetUnity() {
		Log.v(TAG, "SetUnity");
		// Maps YiDong to 0, DianXin to 1 and LianTong to 2. Any other value, or none, falls back to 0.
		if ("YiDong".equals(PayCodeMap.get("platform_type"))) {
			UnityPlayer.UnitySendMessage("PlatformSetting", "SetPlatformType","0");
		} else if ("DianXin".equals(PayCodeMap.get("platform_type"))) {
			UnityPlayer.UnitySendMessage("PlatformSetting", "SetPlatformType","1");
		} else if ("LianTong".equals(PayCodeMap.get("platform_type"))) {
			UnityPlayer.UnitySendMessage("PlatformSetting", "SetPlatformType","2");
		} else {
			UnityPlayer.UnitySendMessage("PlatformSetting", "SetPlatformType","0");
		}
		
		Log.v(TAG, "SetUnity" + PayCodeMap.get("show_more_btn"));
		
		UnityPlayer.UnitySendMessage("PlatformSetting", "SetShowMoreGame",
				PayCodeMap.get("show_more_btn"));
		UnityPlayer.UnitySendMessage("PlatformSetting", "SetShowAboutInfo",
				PayCodeMap.get("show_about_btn"));
		UnityPlayer.UnitySendMessage("PlatformSetting", "SetTelephoneNumber",
				PayCodeMap.get("tele_number"));
		UnityPlayer.UnitySendMessage("PlatformSetting", "SetChannelType",
				PayCodeMap.get("exit_type"));
		UnityPlayer.UnitySendMessage("PlatformSetting", "SetPayVersionType",
				PayCodeMap.get("VersionIndex"));
	}

	/**
	 * The order matters: context is set before InitPayCode uses it to open assets, and SetUnity
	 * runs last because it reads the filled map.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		context = this;

		EgamePay.init(this);
		UMGameAgent.init(this);
		InitPayCode();
		SetUnity();

	}

	/**
	 * Called from Unity with a 1-based index: Pay(3, ...) looks up key "3", which holds paycode_2.
	 * An index outside 1 to 15 gives a null pay code. The object and method names become the
	 * target for the next payment result.
	 */
	public void Pay(int paycode_index, String gameobj_name, String recall_name) {
		UnityGameObjectName = gameobj_name;
		UnityRecallNameString = recall_name;
		CURRENT_PAYCODE = this.PayCodeMap.get(paycode_index + "");
		Log.v(TAG, "PAY EXECUTED" + paycode_index);
		Log.v(TAG, CURRENT_PAYCODE);
		
		// The Runnable reads CURRENT_PAYCODE when it runs, not when it is queued.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("toolsAlias", CURRENT_PAYCODE);

					params.put("priority", "sms");

					params.put("useSmsPay", "true");

					PayInSdk(params);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Each listener callback logs, records an analytics event and reports to the Unity method
	 * stored by the most recent Pay call. A second Pay made before the result arrives changes
	 * where the result is sent.
	 */
	private void PayInSdk(HashMap<String, String> params) {
		EgamePay.pay(activity, params, new EgamePayListener() {

			public void paySuccess(Map<String, String> params) {
				Log.v(TAG, "购买成功！");
				EgameAgent.onEvent(activity, "payment success");

				UnityPlayer.UnitySendMessage(UnityGameObjectName,
						UnityRecallNameString, "Success");
			}

			public void payFailed(Map<String, String> params, int errorInt) {
				Log.v(TAG, "购买失败！");
				Log.v(TAG, "错误代码：" + errorInt);
				HashMap<String, String> errorParams = new HashMap<String, String>();
				// The numeric error code is sent as a string parameter of the errorInt event.
				errorParams.put("errorInt", errorInt + "");
				EgameAgent.onEvent(activity, "errorInt", errorParams);
				UnityPlayer.UnitySendMessage(UnityGameObjectName,
						UnityRecallNameString, "Fail");
			}

			public void payCancel(Map<String, String> params) {
				Log.v(TAG, "购买取消！");
				EgameAgent.onEvent(activity, "payment cancelled");
				UnityPlayer.UnitySendMessage(UnityGameObjectName,
						UnityRecallNameString, "Cancel");
			}
		});
	}

	public void JustInit() {
		Log.v(TAG, "JustInit");
	}

	/**
	 * Exit is handed to the SDK on the UI thread. The activity finishes only if the SDK calls
	 * exit; cancel leaves the game running.
	 */
	public void OnExitGame() {
		Log.v(TAG, "OnGameExit");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				EgamePay.exit(MainActivity.this,
						new EgameExitListener() {
							@Override
							public void exit() {
								finish();
							}

							@Override
							public void cancel() {

							}
						});
			}
		});
	}

	/**
	 * Unlike OnExitGame and OnAboutInfo, this is not posted to the UI thread.
	 */
	public void OnMoreGame() {
		Log.v(TAG, "OnMoreGame");
		EgamePay.moreGame(this);
	}

	/**
	 * tele_number and version_name are shown as loaded, without the UTF-8 re-decoding applied to
	 * the other fields.
	 */
	public void OnAboutInfo() {
		Log.v(TAG, "OnAboutInfo");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String AppName = "";
				String DevelopCompanyName = "";
				String PublishCompanyName = "";
				String AppTypeString = "";
				String DisclaimerString = "";

				// Properties files are read as ISO-8859-1; re-decode the values as UTF-8
				try {
					// Each of these keys must be present: a null from get would throw before the
					// dialog is built, because only UnsupportedEncodingException is caught.
					AppName = new String(PayCodeMap.get("app_name").getBytes("ISO-8859-1"), "utf-8");
					DevelopCompanyName = new String(PayCodeMap.get("develop_company_name").getBytes("ISO-8859-1"), "utf-8");
					PublishCompanyName = new String(PayCodeMap.get("publish_company_name").getBytes("ISO-8859-1"), "utf-8");
					AppTypeString = new String(PayCodeMap.get("app_type").getBytes("ISO-8859-1"), "utf-8");

					DisclaimerString = new String(PayCodeMap.get("disclaimer").getBytes("ISO-8859-1"), "utf-8");

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				new AlertDialog.Builder(context)
						.setTitle("关于信息")
						.setItems(
								new String[] { "游戏名称：" + AppName,
										"开发商：" + DevelopCompanyName,
										"发行商：" + PublishCompanyName,
										"客服电话：" + PayCodeMap.get("tele_number"),
										"版本号：" + PayCodeMap.get("version_name"),
										"游戏类型:" + AppTypeString,
										"免责声明:" + DisclaimerString }, null)
						.setNegativeButton("确定", null).show();
			}
		});
	}

	/**
	 * SendStr uses the format StrToHash parses. For example, "level-3|mode-hard" becomes {level=3,
	 * mode=hard} and is sent as the attributes of the event named Event.
	 */
	public void SendEvent(String Event, String SendStr) {
		Log.v(TAG, Event + "  " + SendStr);
		Log.v(TAG, "Send");
		MobclickAgent.onEvent(context, Event, StrToHash(SendStr));
	}

	// Parses "key-value|key-value" into a map
	private HashMap<String, String> StrToHash(String temp_str) {
		// Empty items, such as those from a leading bar or from two bars in a row, are skipped by
		// the check below.
		HashMap<String, String> temp_hash = new HashMap<String, String>();
		String[] key_value_items = temp_str.split("\\|");

		for (int i = 0; i < key_value_items.length; i++) {
			if (key_value_items[i] != null && !key_value_items[i].isEmpty()) {
				// Each item needs at least one dash, or items[1] throws. Because the split is on
				// every dash, "a-b-c" keeps only "b" as the value, and a repeated key overwrites
				// the earlier one.
				String[] items = key_value_items[i].split("-");
				temp_hash.put(items[0], items[1]);
			}
		}

		return temp_hash;
	}
	
	/**
	 * Forwards pause and resume to the analytics agent after the superclass has handled them.
	 */
	@Override
	protected void onPause(){
		super.onPause();
		UMGameAgent.onPause(this);
	}
	@Override
	protected void onResume(){
		super.onResume();
		UMGameAgent.onResume(this);	
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}
}
