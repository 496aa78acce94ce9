/*
 * Checks AdmobManager under Robolectric against the stub Ads SDK. Each test first relaunches
 * AppActivity through FreshStart, so the static ad fields start empty. It then calls manager
 * methods and runs idle() so that posted callbacks run. Last, it reads the view tree, the SDK's
 * request configuration, the log under TAG, or the native calls the shadow recorded.
 */
package com.app.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.FreshStart;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdmobManagerTest {

	/**
	 * logs() matches this tag exactly, so every log assertion below reads only AdmobManager's
	 * messages.
	 */
	private static final String TAG = "hackyhack_admob_android";

	@Test
	public void testIdGoesIntoTheRequestConfiguration() throws Exception {
		FreshStart.launch();

		AdmobManager.setAdmobTestId();

		// List equality: the configuration must hold this one id and no other.
		assertEquals(Arrays.asList("068E7F8338D87023E6681A6D37532F93"),
				MobileAds.getRequestConfiguration().getTestDeviceIds());
	}

	@Test
	public void bannerLoadsAtTheBottomAndHideHidesTheNewest() throws Exception {
		AppActivity activity = FreshStart.launch().get();

		AdmobManager.showBannerAdmob();
		AdmobManager.showBannerAdmob();
		// The stub AdView posts each load to the main looper, so the view tree is complete only
		// after this idle().
		FreshStart.idle();

		// The second banner takes the first one's place.
		ViewGroup content = activity.findViewById(android.R.id.content);
		// One child under content shows that the second show replaced the first banner instead of
		// adding another.
		assertEquals(1, content.getChildCount());
		ViewGroup layout = (ViewGroup) content.getChildAt(0);
		assertEquals(Gravity.BOTTOM | Gravity.CENTER, ((FrameLayout.LayoutParams) layout.getLayoutParams()).gravity);
		AdView newest = (AdView) layout.getChildAt(0);
		assertSame(AdSize.BANNER, newest.getAdSize());
		assertEquals("ca-app-pub-3940256099942544/6300978111", newest.getAdUnitId());
		// This one child is the plain view that the stub's loadAd posts, so it proves the newest
		// banner really loaded.
		assertEquals(1, newest.getChildCount());

		AdmobManager.hideBannerAdmob();
		FreshStart.idle();

		// Hide must leave the view in place and INVISIBLE, not removed or GONE.
		assertEquals(View.INVISIBLE, newest.getVisibility());
	}

	@Test
	public void interstitialShowsWhenLoadedElseLoads() throws Exception {
		FreshStart.launch();

		AdmobManager.showInterstitialAdmob();
		FreshStart.idle();
		// Nothing is loaded right after launch, so the first call only logs and loads.
		assertTrue(FreshStart.logs(TAG).contains("The interstitial ad wasn't ready yet."));
		assertFalse(FreshStart.logs(TAG).contains("Ad showed fullscreen content."));

		AdmobManager.showInterstitialAdmob();
		FreshStart.idle();
		List<String> logs = FreshStart.logs(TAG);
		assertTrue(logs.contains("Ad showed fullscreen content."));
		assertTrue(logs.contains("Ad dismissed fullscreen content."));

		// Showing loaded the next one.
		AdmobManager.showInterstitialAdmob();
		FreshStart.idle();
		// A count of two means the second and third calls both showed, with no load call in
		// between.
		assertEquals(2, Collections.frequency(FreshStart.logs(TAG), "Ad showed fullscreen content."));
	}

	@Test
	public void rewardedPaysTheRewardItemsAmountWhenLoadedElseLoads() throws Exception {
		FreshStart.launch();

		AdmobManager.showRewardedAdmob();
		FreshStart.idle();
		// The first call finds no ad, so it only loads and pays nothing.
		assertTrue(ShadowAdmobManager.calls.isEmpty());

		// The ad is spent by its show: a second call before the reload only loads.
		AdmobManager.showRewardedAdmob();
		AdmobManager.showRewardedAdmob();
		FreshStart.idle();
		// Exactly one payment: the first of the two calls shows the loaded ad, and the second
		// finds it spent.
		assertEquals(Arrays.asList("native giveVideoReward 50"), ShadowAdmobManager.calls);
		// Three loads: the first call, the reload after the show, and the third call finding no
		// ad.
		assertEquals(3, Collections.frequency(FreshStart.logs(TAG), "Load Rewarded Ads()"));
	}
}
