package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Google Play Billing: what a purchase flow is to sell. The flow ends unpaid
 * whatever it sells, so nothing here is kept. newBuilder() hands out the params themselves. */
public class BillingFlowParams {

	public static BillingFlowParams newBuilder() {
		return new BillingFlowParams();
	}

	public BillingFlowParams setProductDetailsParamsList(List<ProductDetailsParams> productDetailsParamsList) {
		return this;
	}

	public BillingFlowParams build() {
		return this;
	}

	public static class ProductDetailsParams {

		public static ProductDetailsParams newBuilder() {
			return new ProductDetailsParams();
		}

		public ProductDetailsParams setProductDetails(ProductDetails productDetails) {
			return this;
		}

		public ProductDetailsParams build() {
			return this;
		}
	}
}
