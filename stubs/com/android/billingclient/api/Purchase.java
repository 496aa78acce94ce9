package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for Google Play Billing: a purchase, built from the JSON and signature that
 * the store signed, and reading its fields from that JSON: productIds, purchaseState,
 * purchaseToken, acknowledged. */
public class Purchase {

	public interface PurchaseState {
		int PURCHASED = 1;
		int PENDING = 2;
	}

	private final String originalJson;
	private final String signature;
	private final JSONObject json;

	public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
		this.originalJson = jsonPurchaseInfo;
		this.signature = signature;
		this.json = new JSONObject(jsonPurchaseInfo);
	}

	/** One of PurchaseState. */
	public int getPurchaseState() {
		return json.optInt("purchaseState");
	}

	public List<String> getProducts() {
		List<String> products = new ArrayList<>();
		JSONArray ids = json.optJSONArray("productIds");
		for (int i = 0; ids != null && i < ids.length(); i++)
			products.add(ids.optString(i));
		return products;
	}

	public boolean isAcknowledged() {
		return json.optBoolean("acknowledged");
	}

	public String getPurchaseToken() {
		return json.optString("purchaseToken");
	}

	public String getSignature() {
		return signature;
	}

	public String getOriginalJson() {
		return originalJson;
	}
}
