/*
 * All answers arrive as posts to the main looper, so callers see them only after it runs.
 * startConnection always succeeds at once with OK, where the real client binds to the Play service
 * and can fail.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Google Play Billing: a client of a store that answers on the main looper. The store
 * sells what CATALOG lists, every purchase flow ends unpaid (USER_CANCELED), and it holds only the
 * purchases in {@link #purchases}, which only tests fill. Once the connection has ended, every
 * call is answered SERVICE_DISCONNECTED and does nothing.
 * newBuilder() hands out the client itself to set up.
 */
public class BillingClient {

	public interface BillingResponseCode {
		int SERVICE_DISCONNECTED = -1;
		int OK = 0;
		int USER_CANCELED = 1;
		int ITEM_ALREADY_OWNED = 7;
	}

	public interface ProductType {
		String INAPP = "inapp";
		String SUBS = "subs";
	}

	/** The store's catalog: product id, type, formatted price, currency code. */
	private static final String[][] CATALOG = {
		{"com.lucky.irish.seven.casino.iap1", ProductType.INAPP, "$0.99", "USD"},
		{"com.lucky.irish.seven.casino.iap2", ProductType.INAPP, "$1.99", "USD"},
		{"com.lucky.irish.seven.casino.iap3", ProductType.INAPP, "$4.99", "USD"},
		{"com.lucky.irish.seven.casino.iap4", ProductType.INAPP, "$9.99", "USD"},
		{"com.lucky.irish.seven.casino.iap5", ProductType.INAPP, "$19.99", "USD"},
		{"com.lucky.irish.seven.casino.iap6", ProductType.INAPP, "$29.99", "USD"},
		{"com.lucky.irish.seven.casino.iap7", ProductType.INAPP, "$49.99", "USD"},
		{"com.lucky.irish.seven.casino.iap8", ProductType.INAPP, "$99.99", "USD"},
		{"com.lucky.irish.seven.casino.gems1", ProductType.INAPP, "$0.99", "USD"},
		{"com.lucky.irish.seven.casino.gems2", ProductType.INAPP, "$1.99", "USD"},
		{"com.lucky.irish.seven.casino.gems3", ProductType.INAPP, "$4.99", "USD"},
		{"com.lucky.irish.seven.casino.gems4", ProductType.INAPP, "$9.99", "USD"},
		{"com.lucky.irish.seven.casino.gems5", ProductType.INAPP, "$19.99", "USD"},
		{"com.lucky.irish.seven.casino.gems6", ProductType.INAPP, "$29.99", "USD"},
		{"com.lucky.irish.seven.casino.gems7", ProductType.INAPP, "$49.99", "USD"},
		{"com.lucky.irish.seven.casino.gems8", ProductType.INAPP, "$99.99", "USD"}
	};

	/** The purchases that the store holds: none, unless a test puts one here. */
	public static final List<Purchase> purchases = new ArrayList<>();

	private PurchasesUpdatedListener listener;
	private boolean connected;

	/**
	 * Returns the client itself and ignores the context; Play Billing returns a
	 * BillingClient.Builder here.
	 */
	public static BillingClient newBuilder(Context context) {
		return new BillingClient();
	}

	public BillingClient setListener(PurchasesUpdatedListener listener) {
		this.listener = listener;
		return this;
	}

	public BillingClient enablePendingPurchases() {
		return this;
	}

	public BillingClient build() {
		return this;
	}

	public void startConnection(BillingClientStateListener stateListener) {
		connected = true;
		answer(() -> stateListener.onBillingSetupFinished(result()));
	}

	public void endConnection() {
		connected = false;
	}

	public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
		List<ProductDetails> details = new ArrayList<>();
		for (QueryProductDetailsParams.Product product : params.productList) {
			String[] row = find(product.productId);
			if (connected && row != null && row[1].equals(product.productType))
				details.add(new ProductDetails(row[0], row[1], row[2], row[3]));
		}
		BillingResult result = result();
		answer(() -> responseListener.onProductDetailsResponse(result, details));
	}

	public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
		List<Purchase> held = new ArrayList<>();
		for (Purchase purchase : purchases) {
			String[] row = find(purchase.getProducts().get(0));
			if (connected && row != null && row[1].equals(params.productType))
				held.add(purchase);
		}
		BillingResult result = result();
		answer(() -> responseListener.onQueryPurchasesResponse(result, held));
	}

	/**
	 * Never shows a purchase screen: while connected it always reports USER_CANCELED with a null
	 * list, where the real flow opens Google Play's purchase UI.
	 */
	public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
		if (connected)
			answer(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null));
		return result();
	}

	public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
		if (connected)
			purchases.removeIf(purchase -> purchase.getPurchaseToken().equals(params.purchaseToken));
		BillingResult result = result();
		answer(() -> responseListener.onConsumeResponse(result, params.purchaseToken));
	}

	public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
		for (int i = 0; connected && i < purchases.size(); i++) {
			Purchase held = purchases.get(i);
			if (held.getPurchaseToken().equals(params.purchaseToken))
				try {
					String json = new JSONObject(held.getOriginalJson()).put("acknowledged", true).toString();
					purchases.set(i, new Purchase(json, held.getSignature()));
				} catch (JSONException e) {
					throw new IllegalStateException(e);
				}
		}
		BillingResult result = result();
		answer(() -> responseListener.onAcknowledgePurchaseResponse(result));
	}

	private static String[] find(String productId) {
		for (String[] row : CATALOG)
			if (row[0].equals(productId))
				return row;
		return null;
	}

	private BillingResult result() {
		return new BillingResult(connected ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
	}

	private static void answer(Runnable callback) {
		new Handler(Looper.getMainLooper()).post(callback);
	}
}
