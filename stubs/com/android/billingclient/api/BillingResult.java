package com.android.billingclient.api;

/** Stand-in for Google Play Billing: how a call to the store ended. */
public class BillingResult {

	private final int responseCode;

	BillingResult(int responseCode) {
		this.responseCode = responseCode;
	}

	/** One of BillingClient.BillingResponseCode. */
	public int getResponseCode() {
		return responseCode;
	}
}
