// Stand-in for com.facebook.shimmer.ShimmerFrameLayout: startShimmerAnimation() plays a repeating alpha fade.
package com.facebook.shimmer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

public class ShimmerFrameLayout extends FrameLayout {
    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startShimmerAnimation() {
        // Fades the whole layout's alpha, not the library's sweeping highlight.
        AlphaAnimation fade = new AlphaAnimation(1f, 0.3f);
        fade.setDuration(1000);
        fade.setRepeatCount(Animation.INFINITE);
        fade.setRepeatMode(Animation.REVERSE);
        startAnimation(fade);
    }
}
