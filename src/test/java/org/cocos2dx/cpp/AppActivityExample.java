package org.cocos2dx.cpp;

import com.app.manager.AdmobManager;
import com.app.manager.UnityAdsManager;
import com.belvelia.tools.PurchasesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * A run of the game: AppActivity starts, then the C++ game's JNI calls follow, each job once, and
 * the native side prints what it hears, beside the managers' own log. Surefire's default includes
 * leave it out; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivityExample {

	@Test
	public void run() {
		ShadowLog.stream = System.out;
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		FreshStart.idle();

		AdmobManager.setAdmobTestId();
		AdmobManager.showBannerAdmob();
		FreshStart.idle();
		AdmobManager.hideBannerAdmob();
		// Nothing loads AdMob's full-screen ads before the first show, so it only loads them.
		AdmobManager.showInterstitialAdmob();
		AdmobManager.showRewardedAdmob();
		FreshStart.idle();
		AdmobManager.showInterstitialAdmob();
		AdmobManager.showRewardedAdmob();
		FreshStart.idle();

		UnityAdsManager.showInterstitialUnityAds();
		UnityAdsManager.showRewardedUnityAds();
		FreshStart.idle();

		PurchasesManager.requestPrices(new String[] {"com.lucky.irish.seven.casino.gems1"}, false);
		PurchasesManager.purchase("com.lucky.irish.seven.casino.iap1");
		PurchasesManager.restorePurchases();
		PurchasesManager.approvePurchase("com.lucky.irish.seven.casino.iap1", "token", 1);
		FreshStart.idle();
		System.out.println("getProductPurchased iap1: " + PurchasesManager.getProductPurchased("com.lucky.irish.seven.casino.iap1"));
		controller.pause().stop().destroy();
	}
}
