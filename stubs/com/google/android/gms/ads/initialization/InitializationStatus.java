package com.google.android.gms.ads.initialization;

/** Stand-in for the Google Mobile Ads SDK: the state that initialization ends in. */
public interface InitializationStatus {
}
