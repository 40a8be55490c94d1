// Stand-in for Mobile Ads' AdListener: ad lifecycle callbacks, all no-ops by default.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdOpened() {
    }
}
