package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Google Play Billing: hears the purchases that the store holds. */
public interface PurchasesResponseListener {
	void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
