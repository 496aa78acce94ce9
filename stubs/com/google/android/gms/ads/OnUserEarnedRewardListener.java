package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

/** Stand-in for the Google Mobile Ads SDK: hears the reward a rewarded ad pays. */
public interface OnUserEarnedRewardListener {
	void onUserEarnedReward(RewardItem rewardItem);
}
