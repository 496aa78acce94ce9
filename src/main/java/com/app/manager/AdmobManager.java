package com.app.manager;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.belvelia.casino.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;

/**
 * Holds at most one loaded interstitial, one rewarded ad and the newest banner, all in static
 * fields. init() must run first, because every method uses mActivity.
 */
public class AdmobManager {
	
	private static InterstitialAd mInterstitialAd;
	private static RewardedAd mRewardedAd;
	private static AdView mAdView;
	
	private static String TAG = "hackyhack_admob_android";
	private static AppActivity mActivity;
    
	public static void init(AppActivity activity) {
		
		mActivity = activity;
		
		// The completion listener is empty, so loads are not chained to initialization finishing.
		MobileAds.initialize(mActivity, new OnInitializationCompleteListener() {
	        @Override
	        public void onInitializationComplete(InitializationStatus initializationStatus) {}
	    });
	}
	
	public static void loadInterstitialAds() {
		
		Log.i(TAG, "Load Interstitial Ads()");
		AdRequest adRequest = new AdRequest.Builder().build();
		
		InterstitialAd.load(mActivity, mActivity.getString(R.string.admob_ads_interstitial),
                adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                setFullScreenContentCallback();
                Log.i(TAG, "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d(TAG, "Admob Error, failed to Load:");
                Log.d(TAG, loadAdError.toString());
                // Clearing the field makes the next show call start a new load instead of showing
                // a stale ad.
                mInterstitialAd = null;
            }
        });
	}
	
	public static void loadRewardedAds() {
		
		Log.i(TAG, "Load Rewarded Ads()");
		AdRequest adRequest = new AdRequest.Builder().build();

		RewardedAd.load(mActivity, mActivity.getString(R.string.admob_ads_rewarded),
		    adRequest, new RewardedAdLoadCallback() {
		        @Override
		        public void onAdFailedToLoad(LoadAdError loadAdError) {
		            Log.d(TAG, loadAdError.toString());
		            mRewardedAd = null;
		        }

		        @Override
		        public void onAdLoaded(RewardedAd rewardedAd) {
		            mRewardedAd = rewardedAd;
		            Log.d(TAG, "Ad was loaded.");
		        }
		});
	}
	
	private static void setFullScreenContentCallback() {
		
		// The next ad may load while this one shows; the callbacks clear the field only while it
		// still holds this ad.
		final InterstitialAd ad = mInterstitialAd;
		mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

			@Override
	        public void onAdClicked() {
	            // Called when a click is recorded for an ad.
	            Log.d(TAG, "Ad was clicked.");
	        }

			@Override
	        public void onAdDismissedFullScreenContent() {
	            // Called when ad is dismissed.
	            // Set the ad reference to null so you don't show the ad a second time.
	            Log.d(TAG, "Ad dismissed fullscreen content.");
	            if (mInterstitialAd == ad) {
	            	mInterstitialAd = null;
	            }
	        }
			
			@Override
	        public void onAdFailedToShowFullScreenContent(AdError adError) {
	            // Called when ad fails to show.
	            Log.e(TAG, "Ad failed to show fullscreen content.");
	            if (mInterstitialAd == ad) {
	            	mInterstitialAd = null;
	            }
	        }

			@Override
	        public void onAdImpression() {
	            // Called when an impression is recorded for an ad.
	            Log.d(TAG, "Ad recorded an impression.");
	        }

			@Override
	        public void onAdShowedFullScreenContent() {
	            // Called when ad is shown.
	            Log.d(TAG, "Ad showed fullscreen content.");
	        }
	    });
	}

	public static void setAdmobTestId() {
		
		// Requests from the listed device get test ads. This only affects requests made after the
		// configuration is set.
		List<String> testDeviceIds = Arrays.asList("068E7F8338D87023E6681A6D37532F93");
		RequestConfiguration configuration =
		    new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
		MobileAds.setRequestConfiguration(configuration);

	}
	
	public static void hideBannerAdmob() {
		
		// View changes must happen on the UI thread, so the work is posted there.
		mActivity.runOnUiThread(new Runnable(){
			   public void run() {
				   if (mAdView != null) {
					   // INVISIBLE keeps the banner's space in the layout.
					   mAdView.setVisibility(View.INVISIBLE);
				   }
			   }
		});
	}
	
	public static void showBannerAdmob() {
		
		Log.i(TAG, "calling showBannerAdmob() using jni methods");
		
		mActivity.runOnUiThread(new Runnable(){
			   	public void run() {
			   		
			   		
			   		LinearLayout linearLayout = new LinearLayout(mActivity);
			   	        
					linearLayout.setOrientation(LinearLayout.VERTICAL);
					linearLayout.setGravity(Gravity.BOTTOM);

					// Each call builds a new banner and layout and adds them to the content view.
					// The banner shown before is destroyed and its layout taken out first, so only
					// the newest, the one that hideBannerAdmob affects, stands there.
					if (mAdView != null) {
						mAdView.destroy();
						ViewGroup oldLayout = (ViewGroup) mAdView.getParent();
						((ViewGroup) oldLayout.getParent()).removeView(oldLayout);
					}
					mAdView = new AdView(mActivity);
					mAdView.setAdSize(AdSize.BANNER);
					mAdView.setAdUnitId(mActivity.getString(R.string.admob_ads_banner));
					AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
	
					linearLayout.addView(mAdView);
					
					// Start loading the ad in the background.
					mAdView.loadAd(adRequestBuilder.build());

					FrameLayout.LayoutParams adParams =
							new FrameLayout.LayoutParams(
									ViewGroup.LayoutParams.WRAP_CONTENT,
									ViewGroup.LayoutParams.WRAP_CONTENT,
									Gravity.BOTTOM | Gravity.CENTER);

					// Bottom-centred placement; WRAP_CONTENT sizes the frame to the banner, which
					// is 320x50 dp for AdSize.BANNER.
					mActivity.addContentView(linearLayout, adParams);
			   	}
		});
	}
	
	public static void showInterstitialAdmob() {
		
		Log.i(TAG, "calling showInterstitialAdmob() using jni methods");
		
		mActivity.runOnUiThread(new Runnable(){
		   public void run() {
			   Log.i(TAG, "showInterstitialAdmob()");
				// An interstitial is shown only once. After show() a new load starts at once, so
				// the next call can find one ready. When none is ready, this call shows nothing
				// and only starts a load.
				if (mInterstitialAd != null) {
				    mInterstitialAd.show(mActivity);
				    loadInterstitialAds();
				    Log.i(TAG, "interstitial is showing!");
				} else {
					Log.i(TAG, "The interstitial ad wasn't ready yet.");
					loadInterstitialAds();
				}
		   	}
		}); 
	}
	
	public static void showRewardedAdmob() {
		
		Log.i(TAG, "calling showRewardedVideo() using jni methods");
		
		mActivity.runOnUiThread(new Runnable(){
		   public void run() {
			   
			   // With no rewarded ad loaded, no reward is paid; the call only starts a load so a
			   // later call can succeed. A shown ad is spent: it is cleared and a new load starts
			   // at once, whether or not the reward is earned.
			   if (mRewardedAd != null) {
				   mRewardedAd.show(mActivity, new OnUserEarnedRewardListener() {
					   @Override
					   public void onUserEarnedReward(RewardItem rewardItem) {
					       // Handle the reward.
					       Log.d(TAG, "The user earned the reward.");
					       int rewardAmount = rewardItem.getAmount();
					       // The amount from the ad's reward item goes to native code as a decimal
					       // string, e.g. amount 50 becomes "50".
					       giveVideoReward("" + rewardAmount);
					   }
				   });
				   mRewardedAd = null;
				   loadRewardedAds();
			   } else {
				   Log.d(TAG, "The rewarded ad wasn't ready yet.");
				   loadRewardedAds();
			   }			      
		   }
		});
	}
	
	// JNI methods define here
	public static native void giveVideoReward(String reward);

}
