/*
 * Limits how fast the list can be flung by clamping both velocity components before the normal
 * RecyclerView fling runs.
 */
package com.oblatix.jellygallery.flat.lib;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Caps the fling velocity at 8000 in each direction
 */
public class SpeedRecyclerView extends RecyclerView {


    public SpeedRecyclerView(Context context) {
        super(context);
    }

    public SpeedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeedRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Keeps the value inside -8000..8000: 12000 becomes 8000, -9500 becomes -8000, and 0 or any
     * in-range value passes through unchanged.
     */
    private int clampFling(int unclamped) {
        if (unclamped > 0) {
            return Math.min(unclamped, 8000);
        } else {
            return Math.max(unclamped, -8000);
        }
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        return super.fling(clampFling(velocityX), clampFling(velocityY));
    }

}
