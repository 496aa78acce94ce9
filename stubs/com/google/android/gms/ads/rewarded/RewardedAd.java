package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/** Stand-in for the Google Mobile Ads SDK: an ad that pays a reward when watched. Every load
 * succeeds with a new ad paying a reward of 50; show pays it to the listener. */
public class RewardedAd {

	private final RewardItem reward = new RewardItem(50);

	public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
		new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new RewardedAd()));
	}

	public void show(Activity activity, OnUserEarnedRewardListener listener) {
		new Handler(Looper.getMainLooper()).post(() -> listener.onUserEarnedReward(reward));
	}
}
