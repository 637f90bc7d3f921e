package com.galrozo.foodadventure.egame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.os.Looper;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowArscAssetManager14;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	/**
	 * Keeps only the message text of each entry logged under the tag, in logging order;
	 * PaidPayTest reuses it.
	 */
	static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Before
	public void launch() {
		// setup() runs create, start, post-create, resume and visible, so launch-time entries are
		// logged before any test body runs.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	@Test
	public void launchSendsPlatformSettingsToUnity() {
		assertTrue(activity.getApplication() instanceof migu);
		// The match is exact, so launching must send these six Unity messages, in this order, and
		// no others.
		assertEquals(Arrays.asList(
				"PlatformSetting.SetPlatformType(1)",
				"PlatformSetting.SetShowMoreGame(1)",
				"PlatformSetting.SetShowAboutInfo(1)",
				"PlatformSetting.SetTelephoneNumber(000-0000000)",
				"PlatformSetting.SetChannelType(1)",
				"PlatformSetting.SetPayVersionType(0)"), logs("UnityPlayer"));
	}

	/** Assets as packed, less appConfig.properties. */
	@Implements(AssetManager.class)
	public static class AssetsWithoutConfig extends ShadowArscAssetManager14 {
		/**
		 * Robolectric calls this in place of the native asset open; throwing here makes
		 * appConfig.properties look absent while every other asset opens normally.
		 */
		@Implementation
		protected static long nativeOpenAsset(long ptr, String fileName, int accessMode) throws FileNotFoundException {
			if (fileName.equals("appConfig.properties")) {
				throw new FileNotFoundException(fileName);
			}
			return ShadowArscAssetManager14.nativeOpenAsset(ptr, fileName, accessMode);
		}
	}

	@Test
	@Config(shadows = AssetsWithoutConfig.class)
	public void launchWithoutConfigSendsPlatformTypeZero() {
		// Only the first UnityPlayer entry is checked; without the file the platform type sent is
		// 0, not the 1 of a normal launch.
		assertEquals("PlatformSetting.SetPlatformType(0)", logs("UnityPlayer").get(0));
	}

	@Test
	public void unpaidPayFailsWithAliasOfIndexMinusOne() {
		activity.Pay(3, "Shop", "OnPay");
		// Entry 0 is init from launch, so entry 1 is the pay request, logged as "pay " plus the
		// params map.
		String request = logs("EgamePay").get(1);
		assertTrue(request, request.contains("toolsAlias=item_3"));
		assertTrue(request, request.contains("priority=sms"));
		assertTrue(request, request.contains("useSmsPay=true"));
		// Index 6 is the first message after the six launch-time settings.
		assertEquals("Shop.OnPay(Fail)", logs("UnityPlayer").get(6));
		assertEquals(Arrays.asList("errorInt {errorInt=-1}"), logs("EgameAgent"));
	}

	@Test
	public void exitFinishesOnlyOnConfirm() {
		activity.OnExitGame();
		// A button click reaches the dialog listener through a main-looper message, so idle() must
		// run before the check; the negative button maps to the listener's cancel.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());

		activity.OnExitGame();
		// The positive button runs the listener's exit, after which the activity must be
		// finishing.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void moreGameReachesEgamePay() {
		activity.OnMoreGame();
		// Only init from launch and moreGame are logged, so neither launch nor OnMoreGame calls
		// pay.
		assertEquals(Arrays.asList("init", "moreGame"), logs("EgamePay"));
	}

	@Test
	public void aboutShowsSevenRowsInChinese() {
		activity.OnAboutInfo();
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("关于信息", dialog.getTitle().toString());
		// Rows and order must match exactly, including full-width colons in the first five rows
		// and ASCII colons in the last two.
		assertArrayEquals(new String[] { "游戏名称：示例游戏", "开发商：示例开发商", "发行商：示例发行商",
				"客服电话：000-0000000", "版本号：1.0.0", "游戏类型:休闲",
				"免责声明:本游戏仅供娱乐，游戏内容均为虚构。" }, dialog.getItems());
	}

	@Test
	public void sendEventParsesKeyValuePairs() {
		// "a-1|b-2|" splits on | into a-1 and b-2, then on - into {a=1, b=2}; the trailing | adds
		// no pair, and an empty string gives an empty map.
		activity.SendEvent("level", "a-1|b-2|");
		activity.SendEvent("start", "");
		assertEquals(Arrays.asList("level {a=1, b=2}", "start {}"), logs("MobclickAgent"));
	}

	@Test
	public void justInitLogs() {
		activity.JustInit();
		// contains is used because other entries may share the Unity tag.
		assertTrue(logs("Unity").contains("JustInit"));
	}

	@Test
	public void pauseAndResumeReachUMGameAgent() {
		// init and onResume come from setup(); pause then resume appends onPause and onResume, in
		// that order.
		controller.pause().resume();
		assertEquals(Arrays.asList("init", "onResume", "onPause", "onResume"), logs("UMGameAgent"));
	}
}
