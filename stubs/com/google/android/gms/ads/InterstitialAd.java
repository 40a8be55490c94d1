// Stand-in for Mobile Ads' InterstitialAd: loads at once (no network); showing reports opened then closed at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        Log.i("Ads", "interstitial loaded: " + adUnitId);
        // onAdLoaded fires inside loadAd, unlike the library's later callback.
        if (listener != null) listener.onAdLoaded();
    }

    public boolean isLoading() {
        return false;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        Log.i("Ads", "interstitial shown: " + adUnitId);
        if (listener != null) {
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}
