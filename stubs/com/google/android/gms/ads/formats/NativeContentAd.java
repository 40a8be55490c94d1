// Stand-in for Mobile Ads' NativeContentAd: a plain ad with a headline.
package com.google.android.gms.ads.formats;

public class NativeContentAd {
    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }

    private final CharSequence headline;

    /**
     * Public here; the library's class is abstract.
     */
    public NativeContentAd(CharSequence headline) {
        this.headline = headline;
    }

    public CharSequence getHeadline() {
        return headline;
    }
}
