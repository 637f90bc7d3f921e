package com.galrozo.foodadventure.egame;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The pay stand-in answers unpaid; this test's shadow of it answers paid, then cancelled. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PaidPayTest.AnsweringEgamePay.class)
public class PaidPayTest {
	@Implements(EgamePay.class)
	public static class AnsweringEgamePay {
		/**
		 * Starts false, so the first Pay succeeds; the test sets it before the second call.
		 */
		static boolean cancel;

		@Implementation
		protected static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
			if (cancel) {
				listener.payCancel(params);
			} else {
				listener.paySuccess(params);
			}
		}
	}

	@Test
	public void paidSendsSuccessAndCancelledSendsCancel() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.Pay(1, "Shop", "OnPay");
		AnsweringEgamePay.cancel = true;
		activity.Pay(2, "Shop", "OnPay");
		// subList(6, 8) skips the six launch-time settings and takes the two pay answers in call
		// order.
		assertEquals(Arrays.asList("Shop.OnPay(Success)", "Shop.OnPay(Cancel)"),
				MainActivityTest.logs("UnityPlayer").subList(6, 8));
		assertEquals(Arrays.asList("payment success", "payment cancelled"), MainActivityTest.logs("EgameAgent"));
	}
}
