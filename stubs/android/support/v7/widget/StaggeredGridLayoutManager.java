// Stand-in for android.support.v7.widget.StaggeredGridLayoutManager: columns (spans); each item goes to the shortest one.
package android.support.v7.widget;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0, VERTICAL = 1, GAP_HANDLING_NONE = 0;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        spans = Math.max(1, spanCount);
        this.orientation = orientation;
        staggered = true;
    }

    /** setGapStrategy: nothing to do; spans are reassigned on every layout anyway. */
    public void f(int strategy) {
    }

    /** Unclear in the app's use; nothing here reads it. */
    public void d(boolean value) {
    }

    /** invalidateSpanAssignments: lays the items out again. */
    public void h() {
        if (rv != null) rv.requestLayout();
    }

    /** supportsPredictiveItemAnimations (the app overrides it). */
    public boolean b() {
        return true;
    }

    /** findFirstVisibleItemPositions: per span, -1 when a span shows nothing; reuses `into` when it is big enough. */
    public int[] a(int[] into) {
        return perSpan(into, false);
    }

    /** findLastVisibleItemPositions. */
    public int[] b(int[] into) {
        return perSpan(into, true);
    }

    private int[] perSpan(int[] into, boolean last) {
        if (into == null || into.length < spans) into = new int[spans];
        for (int s = 0; s < spans; s++) into[s] = find(last, false, s);
        return into;
    }
}
