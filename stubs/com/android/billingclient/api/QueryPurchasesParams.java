package com.android.billingclient.api;

/** Stand-in for Google Play Billing: which type of purchases to query. newBuilder() hands
 * out the params themselves to fill. */
public class QueryPurchasesParams {

	String productType;

	public static QueryPurchasesParams newBuilder() {
		return new QueryPurchasesParams();
	}

	public QueryPurchasesParams setProductType(String productType) {
		this.productType = productType;
		return this;
	}

	public QueryPurchasesParams build() {
		return this;
	}
}
