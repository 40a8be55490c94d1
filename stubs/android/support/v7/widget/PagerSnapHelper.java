// Stand-in for android.support.v7.widget.PagerSnapHelper: keeps one item centred; a fling moves one item.
package android.support.v7.widget;

import android.view.View;

public class PagerSnapHelper {
    private RecyclerView rv;
    private boolean scrolled;

    /** Takes the list's flings and, when a scroll ends (IDLE), centres the nearest item. */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        // Attaching again, or passing null, leaves the scroll listener and the snap link on the
        // earlier list here; the library removes them before attaching.
        rv = recyclerView;
        if (rv == null) return;
        rv.snap = this;
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView r, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolled) {
                    scrolled = false;
                    snapToNearest();
                }
            }

            @Override
            public void onScrolled(RecyclerView r, int dx, int dy) {
                if (dx != 0 || dy != 0) scrolled = true;
            }
        });
        snapToNearest();
    }

    /** Distance from the view's centre to the list's centre on the scrolling axis, as {dx, dy}. */
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int d = toCentre(layoutManager, targetView);
        return layoutManager.canScrollHorizontally() ? new int[] {d, 0} : new int[] {0, d};
    }

    /** The child closest to the centre, or null. */
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        View best = null;
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View c = layoutManager.getChildAt(i);
            int d = Math.abs(toCentre(layoutManager, c));
            if (d < min) {
                min = d;
                best = c;
            }
        }
        return best;
    }

    private int toCentre(RecyclerView.LayoutManager lm, View v) {
        RecyclerView r = lm.rv;
        return (r.itemStart(v) + r.itemEnd(v)) / 2 - (r.areaStart() + r.areaEnd()) / 2;
    }

    private void snapToNearest() {
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        View v = lm == null ? null : findSnapView(lm);
        if (v == null) return;
        int[] d = calculateDistanceToFinalSnap(lm, v);
        rv.smoothScrollBy(d[0], d[1]);
    }

    /** As PagerSnapHelper: forward, the nearest item whose centre is at or past the list's centre; backward, at or before it. */
    boolean onFling(int vx, int vy) {
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        boolean forward = lm.canScrollHorizontally() ? vx > 0 : vy > 0;
        View target = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < lm.getChildCount(); i++) {
            View c = lm.getChildAt(i);
            int d = toCentre(lm, c) * (forward ? 1 : -1);
            if (d >= 0 && d < best) {
                best = d;
                target = c;
            }
        }
        // When no attached child lies ahead, the gesture falls back to a plain fling here; the
        // library instead targets the position next to the nearest child behind.
        if (target == null) return false;
        int[] d = calculateDistanceToFinalSnap(lm, target);
        if (d[0] == 0 && d[1] == 0) return false; // nothing to snap (e.g. DisableableSnapHelper disabled): a plain fling
        rv.smoothScrollBy(d[0], d[1]);
        return true;
    }
}
