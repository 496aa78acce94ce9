package com.android.billingclient.api;

/** Stand-in for Google Play Billing: which purchase to acknowledge. newBuilder() hands out
 * the params themselves to fill. */
public class AcknowledgePurchaseParams {

	String purchaseToken;

	public static AcknowledgePurchaseParams newBuilder() {
		return new AcknowledgePurchaseParams();
	}

	public AcknowledgePurchaseParams setPurchaseToken(String purchaseToken) {
		this.purchaseToken = purchaseToken;
		return this;
	}

	public AcknowledgePurchaseParams build() {
		return this;
	}
}
