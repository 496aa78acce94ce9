/*
 * Always carries a one-time offer, even for a subs type, where Play Billing's
 * getOneTimePurchaseOfferDetails gives null.
 */
package com.android.billingclient.api;

/** Stand-in for Google Play Billing: a product that the store sells, and its price. */
public class ProductDetails {

	private final String productId;
	private final String productType;
	private final OneTimePurchaseOfferDetails offer;

	ProductDetails(String productId, String productType, String formattedPrice, String priceCurrencyCode) {
		this.productId = productId;
		this.productType = productType;
		this.offer = new OneTimePurchaseOfferDetails(formattedPrice, priceCurrencyCode);
	}

	public String getProductId() {
		return productId;
	}

	/** One of BillingClient.ProductType. */
	public String getProductType() {
		return productType;
	}

	public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
		return offer;
	}

	public static class OneTimePurchaseOfferDetails {

		private final String formattedPrice;
		private final String priceCurrencyCode;

		OneTimePurchaseOfferDetails(String formattedPrice, String priceCurrencyCode) {
			this.formattedPrice = formattedPrice;
			this.priceCurrencyCode = priceCurrencyCode;
		}

		public String getFormattedPrice() {
			return formattedPrice;
		}

		public String getPriceCurrencyCode() {
			return priceCurrencyCode;
		}
	}
}
