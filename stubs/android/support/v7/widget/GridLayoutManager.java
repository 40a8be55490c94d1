// Stand-in for android.support.v7.widget.GridLayoutManager: a vertical grid, item i in row i / spanCount, column i % spanCount.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        // A span count below 1 becomes 1 here; the library throws IllegalArgumentException.
        spans = Math.max(1, spanCount);
    }
}
