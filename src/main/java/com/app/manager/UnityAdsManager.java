/*
 * Wraps Unity Ads for the app activity: init stores the activity and starts the SDK, and a
 * successful initialization loads one interstitial and one rewarded placement. Two static flags
 * record whether each placement's latest load succeeded; load listeners set them and show
 * listeners clear them. The show methods run on the UI thread, show only when the matching flag is
 * set, and otherwise just start a new load. init must run before the load and show methods, since
 * each of them reads the stored activity. A rewarded view watched to completion passes a fixed
 * reward string to native code through giveVideoReward.
 */
package com.app.manager;

import android.util.Log;

import com.belvelia.casino.R;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import org.cocos2dx.cpp.AppActivity;

public class UnityAdsManager {
	
	/**
	 * Passed as the test-mode argument of UnityAds.initialize; the Boolean is unboxed at that
	 * call, so it must not be set to null.
	 */
	private static Boolean testMode = false;
	private static AppActivity mActivity;
	/**
	 * Both flags start false, become true when a load succeeds, and go back to false on a failed
	 * load or on any show callback, so a show call only shows after a load has succeeded since the
	 * last show.
	 */
	private static boolean isInterstitialReady = false;
	private static boolean isRewardedReady = false;
	
	
	public static void init(AppActivity activity) {
		mActivity = activity;
	    // On failure only a log line is written, so both flags stay false and every later show
	    // call just attempts a new load.
	    UnityAds.initialize(mActivity, mActivity.getString(R.string.unity_ads_id), testMode, new IUnityAdsInitializationListener() {
	        @Override
	        public void onInitializationComplete() {
	            // Unity Ads has initialized successfully
	        	 loadInterstitialUnityAds();
	        	 loadRewardedUnityAds();
	        }

	        @Override
	        public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
	            // Log the error
	        	Log.e("hackyhack_unity", "Unity Ads initialization failed with error: [" + error + "] " + message);
	        }
	    });
	}
	
	public static void loadInterstitialUnityAds() {
		
		// Each call requests a new load of the interstitial placement; the flag follows whichever
		// load callback arrives last.
		UnityAds.load(mActivity.getString(R.string.unity_ads_interstitial), new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                // The ad has been loaded successfully
            	isInterstitialReady = true;
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
            	isInterstitialReady = false;
            }
        });
	}
	
	public static void loadRewardedUnityAds() {
		
		UnityAds.load(mActivity.getString(R.string.unity_ads_rewarded), new IUnityAdsLoadListener() {
	        @Override
	        public void onUnityAdsAdLoaded(String placementId) {
	            // The ad has been loaded successfully
	        	isRewardedReady = true;
	        }

	        @Override
	        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
	        	isRewardedReady = false;
	        }
	    });
	}
	
	public static void showInterstitialUnityAds() {
		
		mActivity.runOnUiThread(new Runnable(){
		   public void run() {

				// The flag gates showing: when it is false nothing is shown and only a reload is
				// started.
				if (isInterstitialReady) {
					
					UnityAds.show(mActivity, mActivity.getString(R.string.unity_ads_interstitial), new UnityAdsShowOptions(), new IUnityAdsShowListener() {
		                
		                @Override
		                public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
		                    
		                	Log.e("hackyhack_unity", "Unity Ads failed to show ad for " + placementId + " with error: [" + error + "] " + message);
		                	// Failure, start, click and completion each start a new load and clear
		                	// the flag, so the placement counts as spent once any of them fires;
		                	// one showing that reports start, click and complete starts three
		                	// loads.
		                	loadInterstitialUnityAds();
		                	isInterstitialReady = false;
		                }
		                
		                @Override
		                public void onUnityAdsShowStart(String placementId) {
		                	Log.v("hackyhack_unity", "onUnityAdsShowStart: " + placementId);
		                	loadInterstitialUnityAds();
		                	isInterstitialReady = false;
		                }
		                
		                @Override
		                public void onUnityAdsShowClick(String placementId) {
		                	Log.v("hackyhack_unity", "onUnityAdsShowClick: " + placementId);
		                	loadInterstitialUnityAds();
		                	isInterstitialReady = false;
		                }
		                
		                @Override
		                public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
		                	Log.v("hackyhack_unity", "onUnityAdsShowComplete: " + placementId);
		                	
		                	loadInterstitialUnityAds();
		                	isInterstitialReady = false;
		                }
		            });
				} else {
					// Not loaded yet, so start loading again
					loadInterstitialUnityAds();
				}
		   }
		});
	}
	
	public static void showRewardedUnityAds() {
		
		mActivity.runOnUiThread(new Runnable(){
		   public void run() {
			   
			   // With no loaded rewarded ad, no reward is paid; the call only starts a load so a
			   // later call can succeed.
			   if(isRewardedReady) {
				   UnityAds.show(mActivity, mActivity.getString(R.string.unity_ads_rewarded), new UnityAdsShowOptions(), new IUnityAdsShowListener() {
			            @Override
			            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
			                // The ad failed to show.
			            	Log.e("hackyhack_unity", "Unity Ads failed to show ad for " + placementId + " with error: [" + error + "] " + message);
			            	loadRewardedUnityAds();
			            	isRewardedReady = false;
			            }
			            @Override
			            public void onUnityAdsShowStart(String placementId) {
			                // Ad has started to show.
			            	Log.v("hackyhack_unity", "onUnityAdsShowStart: " + placementId);
			            	loadRewardedUnityAds();
			            	isRewardedReady = false;
			            }
			            @Override
			            public void onUnityAdsShowClick(String placementId) {
			                // Ad has been clicked.
			            	Log.v("hackyhack_unity", "onUnityAdsShowClick: " + placementId);
			            	loadRewardedUnityAds();
			            	isRewardedReady = false;
			            }

			            @Override
			            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
			            	Log.v("hackyhack_unity", "onUnityAdsShowComplete: " + placementId);
			            	

							// Only the COMPLETED state pays; any other completion state gives no
							// reward but still reloads.
							if (state.equals(UnityAds.UnityAdsShowCompletionState.COMPLETED)) {
								// Reward the user for watching the ad to completion
								Log.d("hackyhack_unity", "The user earned the reward.");
								// The reward is a fixed amount, not read from the ad: 1000 is
								// appended to an empty string and sent to native code as "1000",
								// unlike AdmobManager, which sends the amount from the ad's reward
								// item.
								giveVideoReward(1000 + "");
							}

			            	loadRewardedUnityAds();
			            	isRewardedReady = false;
			            }
			        });
			   } else {
				   // Not ready yet, so start loading again.
				   loadRewardedUnityAds();
			   }			      
		   }
		});   
	}
	
	
	// JNI methods define here
	public static native void giveVideoReward(String reward);
	

}
