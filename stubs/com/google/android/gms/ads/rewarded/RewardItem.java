package com.google.android.gms.ads.rewarded;

/** Stand-in for the Google Mobile Ads SDK: what a rewarded ad pays. */
public class RewardItem {

	private final int amount;

	RewardItem(int amount) {
		this.amount = amount;
	}

	public int getAmount() {
		return amount;
	}
}
