package com.android.billingclient.api;

/** Stand-in for Google Play Billing: hears how an acknowledgement ended. */
public interface AcknowledgePurchaseResponseListener {
	void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
