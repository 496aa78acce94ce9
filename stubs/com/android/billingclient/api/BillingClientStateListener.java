package com.android.billingclient.api;

/** Stand-in for Google Play Billing: hears how the connection to the store goes. */
public interface BillingClientStateListener {
	void onBillingSetupFinished(BillingResult billingResult);

	void onBillingServiceDisconnected();
}
