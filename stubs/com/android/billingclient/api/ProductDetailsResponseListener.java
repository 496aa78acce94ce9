package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Google Play Billing: hears the details of the asked products that the store sells. */
public interface ProductDetailsResponseListener {
	void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
