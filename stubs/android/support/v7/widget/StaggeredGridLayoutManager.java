// Stand-in for android.support.v7.widget.StaggeredGridLayoutManager: columns (spans); each item goes to the shortest one.
package android.support.v7.widget;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0, VERTICAL = 1, GAP_HANDLING_NONE = 0;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        spans = Math.max(1, spanCount);
        this.orientation = orientation;
        staggered = true;
    }

    /** Nothing to do; spans are reassigned on every layout anyway. */
    public void setGapStrategy(int strategy) {
    }

    /** Nothing here reads it: the list measures its items the same way either way. */
    public void setAutoMeasureEnabled(boolean value) {
    }

    /** Lays the items out again. */
    public void invalidateSpanAssignments() {
        if (rv != null) rv.requestLayout();
    }

    /** The app overrides it. */
    public boolean supportsPredictiveItemAnimations() {
        return true;
    }

    /** Per span, -1 when a span shows nothing; reuses `into` when it is big enough. */
    public int[] findFirstVisibleItemPositions(int[] into) {
        return perSpan(into, false);
    }

    public int[] findLastVisibleItemPositions(int[] into) {
        return perSpan(into, true);
    }

    private int[] perSpan(int[] into, boolean last) {
        // A short or null array is replaced by a new one here, where the library throws an
        // IllegalArgumentException when the array is smaller than the span count.
        if (into == null || into.length < spans) into = new int[spans];
        for (int s = 0; s < spans; s++) into[s] = find(last, false, s);
        return into;
    }
}
