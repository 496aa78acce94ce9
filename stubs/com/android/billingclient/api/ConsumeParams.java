package com.android.billingclient.api;

/** Stand-in for Google Play Billing: which purchase to consume. newBuilder() hands out
 * the params themselves to fill. */
public class ConsumeParams {

	String purchaseToken;

	public static ConsumeParams newBuilder() {
		return new ConsumeParams();
	}

	public ConsumeParams setPurchaseToken(String purchaseToken) {
		this.purchaseToken = purchaseToken;
		return this;
	}

	public ConsumeParams build() {
		return this;
	}
}
