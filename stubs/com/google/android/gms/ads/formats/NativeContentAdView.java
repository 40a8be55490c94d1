// Stand-in for Mobile Ads' NativeContentAdView: a frame holding a content ad's views (no clicks are reported here).
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The setters store nothing; the library registers the ad's views.
 */
public class NativeContentAdView extends FrameLayout {
    public NativeContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
    }

    public void setNativeAd(NativeContentAd ad) {
    }
}
