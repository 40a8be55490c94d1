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

    public void setCount(int count) {
        this.startIndex = count;
    }

    public void attachToRecyclerView(SpeedRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.scrollToPosition(startIndex);
    }

    /**
     * The adapter position of the snapped item, or -1 before attaching or while nothing is shown.
     */
    public int getPosition() {
        RecyclerView.LayoutManager layoutManager = recyclerView == null ? null : recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return -1;
        }
        View snapView = snapHelper.findSnapView(layoutManager);
        return snapView == null ? -1 : layoutManager.getPosition(snapView);
    }
}
