// Stand-in for Mobile Ads' BaseAdView: a view with a plain "Ad" placeholder that loads at once (no network).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BaseAdView extends FrameLayout {
    private String adUnitId;
    private AdListener listener;

    BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE0E0E0);
        TextView placeholder = new TextView(context);
        placeholder.setText("Ad");
        addView(placeholder, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", getClass().getSimpleName() + " loaded: " + adUnitId);
        // onAdLoaded runs inside loadAd, unlike the library's later callback.
        if (listener != null) listener.onAdLoaded();
    }
}
