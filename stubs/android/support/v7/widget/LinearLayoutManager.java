// Stand-in for android.support.v7.widget.LinearLayoutManager: a vertical or horizontal list (RecyclerView lays it out).
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0, VERTICAL = 1;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    /** reverseLayout is not supported (the app passes false). */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // Any orientation value is stored unchecked here; the library throws
        // IllegalArgumentException for values other than HORIZONTAL and VERTICAL.
        this.orientation = orientation;
    }

    /** A partly visible item counts; -1 when none. */
    public int findFirstVisibleItemPosition() {
        return find(false, false, -1);
    }

    public int findFirstCompletelyVisibleItemPosition() {
        return find(false, true, -1);
    }

    /** A partly visible item counts. */
    public int findLastVisibleItemPosition() {
        return find(true, false, -1);
    }
}
