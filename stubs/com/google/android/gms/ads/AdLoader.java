// Stand-in for Mobile Ads' AdLoader: loadAd delivers a plain content ad (headline "Ad") at once, else an app-install ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

public class AdLoader {
    private final Builder b;

    private AdLoader(Builder b) {
        this.b = b;
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "native ad loaded: " + b.adUnitId);
        // Delivers one ad at once, inside loadAd, with a fixed headline, and content wins when
        // both listeners are set.
        if (b.contentListener != null) {
            b.contentListener.onContentAdLoaded(new NativeContentAd("Ad"));
        } else if (b.appInstallListener != null) {
            b.appInstallListener.onAppInstallAdLoaded(new NativeAppInstallAd("Ad"));
        }
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
        private NativeContentAd.OnContentAdLoadedListener contentListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            appInstallListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            contentListener = listener;
            return this;
        }

        // Loading never fails here, so the listener is not called.
        public Builder withAdListener(AdListener listener) {
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
