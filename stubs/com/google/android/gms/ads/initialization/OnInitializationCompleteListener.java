package com.google.android.gms.ads.initialization;

/** Stand-in for the Google Mobile Ads SDK: hears that initialization completed. */
public interface OnInitializationCompleteListener {
	void onInitializationComplete(InitializationStatus initializationStatus);
}
