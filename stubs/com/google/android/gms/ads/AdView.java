package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

/** Stand-in for the Google Mobile Ads SDK: a banner view. A load puts the loaded ad, a plain
 * view, into it on the main looper. */
public class AdView extends FrameLayout {

	private AdSize adSize;
	private String adUnitId;

	public AdView(Context context) {
		super(context);
	}

	public AdSize getAdSize() {
		return adSize;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void destroy() {
		removeAllViews();
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(() -> addView(new View(getContext())));
	}
}
