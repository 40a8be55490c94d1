// Stand-in for Mobile Ads' NativeExpressAdView: an ad view sized by its AdSize; a(request) = loadAd.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

public class NativeExpressAdView extends BaseAdView {
    public NativeExpressAdView(Context context) {
        super(context, null);
    }

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(d size) {
        setMinimumHeight(Math.round(size.height * getResources().getDisplayMetrics().density));
    }

    public void a(AdRequest request) {
        loadAd(request);
    }
}
