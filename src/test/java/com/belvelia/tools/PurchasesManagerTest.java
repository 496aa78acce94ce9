/*
 * Checks PurchasesManager against the stub Play Billing store, which sells only its catalog and
 * ends every purchase flow unpaid. Tests put held purchases into the store with hold(), run the
 * manager, then run idle() so the store's posted answers arrive. They then assert on the exact
 * native calls recorded by ShadowPurchasesManager.
 */
package com.belvelia.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.util.Arrays;
import java.util.Collections;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.FreshStart;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PurchasesManagerTest {

	/**
	 * Every id in the stub catalog starts with this prefix, so PREFIX + "unknown" matches no
	 * product.
	 */
	private static final String PREFIX = "com.lucky.irish.seven.casino.";

	/** Puts a purchase in the store, as only a test may. */
	private static Purchase hold(String product, int state, String token) throws JSONException {
		// The JSON carries the fields the stub Purchase reads, and the signature is "sig-" plus
		// the token, so assertions can rebuild both.
		Purchase purchase = new Purchase("{\"productIds\":[\"" + PREFIX + product + "\"],\"purchaseState\":" + state
				+ ",\"purchaseToken\":\"" + token + "\"}", "sig-" + token);
		// The list is static; FreshStart.clear() empties it before each launch.
		BillingClient.purchases.add(purchase);
		return purchase;
	}

	@Test
	public void pricesAskedWhileDisconnectedGoOutOnConnect() throws Exception {
		// Cleared but not launched, so the price request below comes before any connection exists.
		FreshStart.clear();

		PurchasesManager.requestPrices(new String[] {PREFIX + "gems3", PREFIX + "unknown"}, false);
		// Launching after the request is what must send it.
		Robolectric.buildActivity(AppActivity.class).setup();
		FreshStart.idle();

		// List equality with one item also proves that nothing else was reported, including the
		// unknown id, which the catalog lacks.
		assertEquals(Arrays.asList("native reportPrice " + PREFIX + "gems3 $4.99 USD"), ShadowPurchasesManager.calls);
	}

	@Test
	public void purchaseEndsUnpaidAndAnUnknownIdLaunchesNothing() throws Exception {
		FreshStart.launch();
		// Drops the startup price reports so only this test's calls are counted.
		ShadowPurchasesManager.calls.clear();

		PurchasesManager.purchase(PREFIX + "iap1");
		FreshStart.idle();
		// The stub flow always ends USER_CANCELED, so the manager reports a failure.
		assertEquals(Arrays.asList("native reportPurchaseFailed"), ShadowPurchasesManager.calls);

		PurchasesManager.purchase(PREFIX + "unknown");
		FreshStart.idle();
		// Still one call: the unknown id launched no flow and reported no failure.
		assertEquals(1, ShadowPurchasesManager.calls.size());
	}

	@Test
	public void restoreReportsPurchasedButNotPending() throws Exception {
		FreshStart.launch();
		ShadowPurchasesManager.calls.clear();
		Purchase purchased = hold("iap2", Purchase.PurchaseState.PURCHASED, "t2");
		hold("iap3", Purchase.PurchaseState.PENDING, "t3");

		PurchasesManager.restorePurchases();
		FreshStart.idle();

		// Only the PURCHASED hold is reported, with its JSON and signature passed through
		// unchanged; the PENDING one is skipped.
		assertEquals(Collections.singletonList("native reportPurchaseWithJson " + PREFIX + "iap2 "
				+ purchased.getOriginalJson() + " sig-t2 1"), ShadowPurchasesManager.calls);
	}

	@Test
	public void approveConsumesTypeOneAndAcknowledgesTypeTwo() throws Exception {
		FreshStart.launch();
		Purchase consumable = hold("iap4", Purchase.PurchaseState.PURCHASED, "t4");
		hold("iap5", Purchase.PurchaseState.PURCHASED, "t5");

		// Consumed purchases leave the store, so getProductPurchased turns false.
		PurchasesManager.approvePurchase(PREFIX + "iap4", "t4", 1);
		PurchasesManager.approvePurchase(PREFIX + "iap5", "t5", 2);
		FreshStart.idle();

		assertFalse(BillingClient.purchases.contains(consumable));
		assertFalse(PurchasesManager.getProductPurchased(PREFIX + "iap4"));
		// iap4 is gone, so index 0 is iap5. The stub replaces a purchase when it acknowledges it,
		// so this reads the list and not a reference kept from earlier.
		assertTrue(BillingClient.purchases.get(0).isAcknowledged());
		assertTrue(PurchasesManager.getProductPurchased(PREFIX + "iap5"));
	}

	@Test
	public void releaseEndsTheConnection() throws Exception {
		ActivityController<AppActivity> controller = FreshStart.launch();
		ShadowPurchasesManager.calls.clear();

		// onDestroy calls PurchasesManager.release(), so the request below finds the connection
		// ended.
		controller.pause().stop().destroy();
		PurchasesManager.requestPrices(new String[] {PREFIX + "iap1"}, false);
		FreshStart.idle();

		// Nothing is reported after release, not even a price from the catalog.
		assertTrue(ShadowPurchasesManager.calls.isEmpty());
	}
}
