// Stand-in for Mobile Ads' NativeExpressAdView: an ad view sized by its AdSize.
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

    public void setAdSize(AdSize size) {
        // The width is ignored; the height only sets a minimum.
        setMinimumHeight(Math.round(size.height * getResources().getDisplayMetrics().density));
    }
}
