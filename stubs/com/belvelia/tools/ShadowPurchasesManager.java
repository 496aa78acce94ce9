package com.belvelia.tools;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native library (C++): takes PurchasesManager's native calls, prints
 * each on one line and keeps it in calls.
 */
@Implements(PurchasesManager.class)
public class ShadowPurchasesManager {

	public static final List<String> calls = new ArrayList<>();

	private static void receive(String call) {
		calls.add("native " + call);
		System.out.println("native " + call);
	}

	@Implementation
	protected static void reportPrice(String productID, String priceText, String priceCurrencyCode) {
		receive("reportPrice " + productID + " " + priceText + " " + priceCurrencyCode);
	}

	@Implementation
	protected static void reportPurchaseWithJson(String productID, String receipt, String signature, int purchaseType) {
		receive("reportPurchaseWithJson " + productID + " " + receipt + " " + signature + " " + purchaseType);
	}

	@Implementation
	protected static void reportPurchaseFailed() {
		receive("reportPurchaseFailed");
	}
}
