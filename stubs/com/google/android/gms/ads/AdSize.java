package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK: a banner's size. */
public final class AdSize {

	/** 320x50 dp. */
	public static final AdSize BANNER = new AdSize();
}
