// Stand-in for Mobile Ads' NativeAppInstallAd: a plain ad with a headline.
package com.google.android.gms.ads.formats;

public class NativeAppInstallAd {
    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }

    private final CharSequence headline;

    /**
     * Public here; the library's class is abstract.
     */
    public NativeAppInstallAd(CharSequence headline) {
        this.headline = headline;
    }

    public CharSequence getHeadline() {
        return headline;
    }
}
