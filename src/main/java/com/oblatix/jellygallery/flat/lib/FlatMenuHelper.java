/*
 * Wraps a snap helper around the viewer's SpeedRecyclerView. setCount must come before
 * attachToRecyclerView, because attaching scrolls straight to the stored start position. After the
 * first layout it then moves that item to its snapped place. getPosition later reads back the
 * adapter position of the snapped item.
 */
package com.oblatix.jellygallery.flat.lib;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Snaps the viewer's list a page at a time, starts it at the opened photo and reports the photo
 * it rests on.
 */
public class FlatMenuHelper {

    private final DisableableSnapHelper snapHelper = new DisableableSnapHelper();
    private RecyclerView recyclerView = null;
    // Adapter position shown first: the number of photos loaded before the opened one.
    private int startIndex = 0;

    /**
     * Only stores the start position, which is also getPosition's fallback. Called after
     * attachToRecyclerView, it does not move the list.
     */
    public void setCount(int count) {
        this.startIndex = count;
    }

    public void attachToRecyclerView(SpeedRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.scrollToPosition(startIndex);
        // scrollToPosition puts the photo at the list's start edge; once laid out, centre it.
        recyclerView.post(() -> {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            for (int i = 0; layoutManager != null && i < layoutManager.getChildCount(); i++) {
                View child = layoutManager.getChildAt(i);
                // If the start item is not among the laid-out children, the loop ends without
                // scrolling and the list stays where scrollToPosition left it.
                if (layoutManager.getPosition(child) == startIndex) {
                    int[] distance = snapHelper.calculateDistanceToFinalSnap(layoutManager, child);
                    recyclerView.scrollBy(distance[0], distance[1]);
                    return;
                }
            }
        });
    }

    /**
     * The adapter position of the snapped item; the start position until the list is laid out; -1
     * before attaching.
     */
    public int getPosition() {
        RecyclerView.LayoutManager layoutManager = recyclerView == null ? null : recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return -1;
        }
        View snapView = snapHelper.findSnapView(layoutManager);
        return snapView == null ? startIndex : layoutManager.getPosition(snapView);
    }
}
