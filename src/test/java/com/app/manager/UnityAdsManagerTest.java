/*
 * Checks UnityAdsManager's show-or-load rule. The launch itself loads the placements, so each test
 * forces the ready flag to false afterwards. That way the first show call starts with nothing
 * ready.
 */
package com.app.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.cocos2dx.cpp.FreshStart;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityAdsManagerTest {

	/**
	 * Counts show starts for one placement over the whole log, so each assertion reads a running
	 * total since launch.
	 */
	private static int shows(String placementId) {
		return Collections.frequency(FreshStart.logs("hackyhack_unity"), "onUnityAdsShowStart: " + placementId);
	}

	@Test
	public void interstitialShowsWhenReadyElseLoads() throws Exception {
		FreshStart.launch();
		FreshStart.set(UnityAdsManager.class, "isInterstitialReady", false);

		UnityAdsManager.showInterstitialUnityAds();
		FreshStart.idle();
		// Not ready, so this call only loads.
		assertEquals(0, shows("Interstitial_Android"));

		UnityAdsManager.showInterstitialUnityAds();
		FreshStart.idle();
		assertEquals(1, shows("Interstitial_Android"));

		// The show's events loaded the next one.
		UnityAdsManager.showInterstitialUnityAds();
		FreshStart.idle();
		assertEquals(2, shows("Interstitial_Android"));
	}

	@Test
	public void rewardedPaysForACompletedViewWhenReadyElseLoads() throws Exception {
		FreshStart.launch();
		FreshStart.set(UnityAdsManager.class, "isRewardedReady", false);

		UnityAdsManager.showRewardedUnityAds();
		FreshStart.idle();
		assertTrue(ShadowUnityAdsManager.calls.isEmpty());

		UnityAdsManager.showRewardedUnityAds();
		FreshStart.idle();
		// One completed view pays 1000, once.
		assertEquals(Arrays.asList("native giveVideoReward 1000"), ShadowUnityAdsManager.calls);

		// The show's events loaded the next one.
		UnityAdsManager.showRewardedUnityAds();
		FreshStart.idle();
		// The size counts every payment since launch, so 2 means the third call paid again.
		assertEquals(2, ShadowUnityAdsManager.calls.size());
	}
}
