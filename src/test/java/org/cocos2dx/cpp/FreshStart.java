package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.app.manager.AdmobManager;
import com.app.manager.ShadowAdmobManager;
import com.app.manager.ShadowUnityAdsManager;
import com.app.manager.UnityAdsManager;
import com.belvelia.tools.PurchasesManager;
import com.belvelia.tools.ShadowPurchasesManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game as a new process would. Static fields live on from test to test, so what the
 * managers, the native side and the store keep is cleared first.
 */
public final class FreshStart {

	public static void clear() throws ReflectiveOperationException {
		set(PurchasesManager.class, "instance", null);
		set(AdmobManager.class, "mInterstitialAd", null);
		set(AdmobManager.class, "mRewardedAd", null);
		set(UnityAdsManager.class, "isInterstitialReady", false);
		set(UnityAdsManager.class, "isRewardedReady", false);
		ShadowAdmobManager.calls.clear();
		ShadowUnityAdsManager.calls.clear();
		ShadowPurchasesManager.calls.clear();
		BillingClient.purchases.clear();
	}

	/** Clears, launches AppActivity and lets it answer all that it posted. */
	public static ActivityController<AppActivity> launch() throws ReflectiveOperationException {
		clear();
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		idle();
		return controller;
	}

	public static void set(Class<?> owner, String name, Object value) throws ReflectiveOperationException {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}
}
