package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK: an ad's error. */
public class AdError {
}
