/*
 * Checks that launching AppActivity sets the instance and starts every manager. It covers the
 * store reporting every catalog price and then the held purchases, and Unity placements being
 * ready without a prior show call.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.app.manager.UnityAdsManager;
import com.belvelia.tools.ShadowPurchasesManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	@Test
	public void startSetsTheManagersGoing() throws Exception {
		// Cleared without launching, so the held purchase is in the store before the manager
		// connects.
		FreshStart.clear();
		String json = "{\"productIds\":[\"com.lucky.irish.seven.casino.iap2\"],\"purchaseState\":1,\"purchaseToken\":\"t2\"}";
		BillingClient.purchases.add(new Purchase(json, "sig2"));

		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		FreshStart.idle();

		assertSame(activity, AppActivity.getInstance());
		// PurchasesManager connected, reported every listed price, then queried the purchases.
		List<String> calls = ShadowPurchasesManager.calls;
		// 17 is the stub catalog's 16 prices plus the one held purchase.
		assertEquals(17, calls.size());
		// The stub answers in request order, so index 0 being iap1 and index 15 being gems8 shows
		// that the manager asked for the whole catalog in that order.
		assertEquals("native reportPrice com.lucky.irish.seven.casino.iap1 $0.99 USD", calls.get(0));
		assertEquals("native reportPrice com.lucky.irish.seven.casino.gems8 $99.99 USD", calls.get(15));
		// The purchase report comes last, after all the prices.
		assertEquals("native reportPurchaseWithJson com.lucky.irish.seven.casino.iap2 " + json + " sig2 1", calls.get(16));
		// UnityAdsManager loaded its placements, so an interstitial shows at once.
		UnityAdsManager.showInterstitialUnityAds();
		FreshStart.idle();
		assertTrue(FreshStart.logs("hackyhack_unity").contains("onUnityAdsShowStart: Interstitial_Android"));
	}
}
