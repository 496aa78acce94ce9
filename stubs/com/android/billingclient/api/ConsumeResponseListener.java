package com.android.billingclient.api;

/** Stand-in for Google Play Billing: hears how a consumption ended. */
public interface ConsumeResponseListener {
	void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
