package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK: an error that stopped a load. */
public class LoadAdError extends AdError {
}
