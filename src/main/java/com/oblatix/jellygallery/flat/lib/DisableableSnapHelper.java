package com.oblatix.jellygallery.flat.lib;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.PagerSnapHelper;
import android.view.View;

/**
 * Adds a public disabled flag to the snap helper
 * When disabled, the snapOffsets return 0 for all offsets, allowing free scrolling
 */
public class DisableableSnapHelper extends PagerSnapHelper {

    /**
     * Read on every call, so a change takes effect from the next distance calculation.
     */
    public boolean disabled = false;

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        // Reports zero distance on both axes instead of asking the superclass.
        if (disabled) {
            return new int[] {0, 0};
        } else {
            return super.calculateDistanceToFinalSnap(layoutManager, targetView);
        }
    }


}
