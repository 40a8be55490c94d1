// Stand-in for android.support.v7.widget.RecyclerView: a small real list (binds the visible items, lays them out per layout manager, scrolls, flings, draws decorations).
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0, SCROLL_STATE_DRAGGING = 1, SCROLL_STATE_SETTLING = 2;

    private Adapter adapter;
    private LayoutManager lm;
    PagerSnapHelper snap;
    final List<ViewHolder> holders = new ArrayList<>(); // attached items, by position (= child order)
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final List<OnScrollListener> listeners = new ArrayList<>();
    private final State state = new State();
    private final int slop, minFling, maxFling;
    private int scrollState;
    // Along the scrolling axis, in content coordinates: items lo..hi are measured, item lo starts at base,
    // the view's edge is at scroll; start/col hold each item's place (col = column or span).
    private int[] size = new int[0], start = new int[0];
    int[] col = new int[0];
    private int lo, hi = -1, base, scroll, end, pending = -1, vw, vh, firstShown = -1, lastShown = -1;
    private boolean reset = true, inLayout, scrolling;
    private Runnable settle;
    private VelocityTracker tracker;
    private float downX, downY, lastX, lastY;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration vc = ViewConfiguration.get(context);
        slop = vc.getScaledTouchSlop();
        minFling = vc.getScaledMinimumFlingVelocity();
        maxFling = vc.getScaledMaximumFlingVelocity();
    }

    public void setAdapter(Adapter a) {
        if (adapter != null) adapter.rv = null;
        adapter = a;
        // An adapter serves one list here, so setting it on a second list moves its notifications
        // there; the library notifies every list it is set on.
        if (a != null) a.rv = this;
        restart();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager m) {
        // A manager already set on another list is taken over without complaint here, and the
        // replaced manager keeps its link; the library throws IllegalArgumentException in the
        // first case and detaches the old manager.
        lm = m;
        if (m != null) m.rv = this;
        restart();
    }

    public LayoutManager getLayoutManager() {
        return lm;
    }

    /**
     * The flag is ignored here; the library can use it to skip a full layout on item insertions,
     * removals and moves.
     */
    public void setHasFixedSize(boolean fixed) {
    }

    public void addOnScrollListener(OnScrollListener l) {
        listeners.add(l);
    }

    public void addItemDecoration(ItemDecoration d) {
        decorations.add(d);
        setWillNotDraw(false);
        update();
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder h = holderOf(child);
        return h == null ? -1 : h.pos;
    }

    /** Like LinearLayoutManager: a fully visible item stays; otherwise the item goes to the start edge. */
    public void scrollToPosition(int position) {
        setScrollState(SCROLL_STATE_IDLE); // stops a running settle, as stopScroll() does
        ViewHolder h = attachedAt(position);
        if (h != null && itemStart(h.itemView) >= areaStart() && itemEnd(h.itemView) <= areaEnd()) return;
        pending = position;
        update();
    }

    /** Moves the content; calls onScrolled with the distance moved; the scroll state is left as it is. */
    @Override
    public void scrollBy(int x, int y) {
        scrollByInternal(x, y);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return !vertical() && canScroll(direction);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return vertical() && canScroll(direction);
    }

    private boolean canScroll(int direction) {
        if (lm == null || adapter == null) return false;
        return direction > 0 ? hi < adapter.getItemCount() - 1 || end + padEnd() - extent() > scroll
                : lo > 0 || scroll > base - areaStart();
    }

    /** SETTLING now; the move, onScrolled and IDLE follow in one step posted to the view's queue. */
    public void smoothScrollBy(int dx, int dy) {
        if (lm == null) return;
        final int x = lm.canScrollHorizontally() ? dx : 0, y = lm.canScrollVertically() ? dy : 0;
        if (x == 0 && y == 0) return;
        if (settle != null) removeCallbacks(settle);
        // The whole distance is covered in one jump with a single onScrolled call here; the
        // library animates it over many frames and calls onScrolled on each.
        settle = () -> {
            settle = null;
            scrollByInternal(x, y);
            setScrollState(SCROLL_STATE_IDLE);
        };
        setScrollState(SCROLL_STATE_SETTLING);
        post(settle);
    }

    /** Slow velocities count as none; the snap helper gets the fling first, else it scrolls the fling's distance. */
    public boolean fling(int velocityX, int velocityY) {
        if (lm == null) return false;
        int vx = lm.canScrollHorizontally() && Math.abs(velocityX) >= minFling ? velocityX : 0;
        int vy = lm.canScrollVertically() && Math.abs(velocityY) >= minFling ? velocityY : 0;
        if (vx == 0 && vy == 0) return false;
        if (snap != null && snap.onFling(vx, vy)) return true;
        // The fling's total distance is worked out up front and then jumped to through
        // smoothScrollBy; the library animates the deceleration frame by frame.
        OverScroller s = new OverScroller(getContext());
        s.fling(0, 0, vx, vy, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        smoothScrollBy(s.getFinalX(), s.getFinalY());
        return true;
    }

    private void setScrollState(int s) {
        if (s == scrollState) return;
        scrollState = s;
        if (s != SCROLL_STATE_SETTLING && settle != null) {
            removeCallbacks(settle);
            settle = null;
        }
        for (OnScrollListener l : new ArrayList<>(listeners)) l.onScrollStateChanged(this, s);
    }

    private void dispatchScrolled(int dx, int dy) {
        for (OnScrollListener l : new ArrayList<>(listeners)) l.onScrolled(this, dx, dy);
    }

    private int scrollByInternal(int dx, int dy) {
        int d = vertical() ? dy : dx;
        if (lm == null || adapter == null || vw <= 0 || d == 0) return 0;
        int old = scroll;
        scroll += d;
        scrolling = true;
        relayout();
        scrolling = false;
        int moved = scroll - old;
        if (moved != 0) {
            invalidate();
            dispatchScrolled(vertical() ? 0 : moved, vertical() ? moved : 0);
        }
        return moved;
    }

    // Touch: a move past the touch slop starts DRAGGING and scrolls with the finger; UP flings (or goes IDLE).
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        touch(e);
        return scrollState == SCROLL_STATE_DRAGGING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        touch(e);
        return true;
    }

    private void touch(MotionEvent e) {
        if (lm == null) return;
        if (tracker == null) tracker = VelocityTracker.obtain();
        // Only the first pointer's coordinates are used here; the library follows one active
        // pointer id and handles extra fingers going down and up.
        float x = e.getX(), y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tracker.clear();
                downX = lastX = x;
                downY = lastY = y;
                // A touch that catches a settling scroll stops it, but unlike the library it does
                // not ask the parent to stop intercepting.
                if (scrollState == SCROLL_STATE_SETTLING) setScrollState(SCROLL_STATE_DRAGGING);
                break;
            case MotionEvent.ACTION_MOVE:
                if (scrollState != SCROLL_STATE_DRAGGING && Math.abs(vertical() ? y - downY : x - downX) > slop) {
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                if (scrollState == SCROLL_STATE_DRAGGING) {
                    // The first dragging step still includes the slop distance, so the content
                    // jumps by it; the library subtracts the touch slop from that first step.
                    int dx = (int) (lastX - x), dy = (int) (lastY - y);
                    lastX -= dx;
                    lastY -= dy;
                    scrollByInternal(dx, dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                tracker.addMovement(e);
                tracker.computeCurrentVelocity(1000, maxFling);
                if (scrollState == SCROLL_STATE_DRAGGING) fling(-(int) tracker.getXVelocity(), -(int) tracker.getYVelocity());
                if (scrollState == SCROLL_STATE_DRAGGING) setScrollState(SCROLL_STATE_IDLE);
                return;
            case MotionEvent.ACTION_CANCEL:
                if (scrollState == SCROLL_STATE_DRAGGING) setScrollState(SCROLL_STATE_IDLE);
                return;
        }
        tracker.addMovement(e);
    }

    // ---- layout ----

    private boolean vertical() {
        return lm == null || lm.orientation == LinearLayoutManager.VERTICAL;
    }

    private int extent() {
        return vertical() ? vh : vw;
    }

    int areaStart() {
        return vertical() ? getPaddingTop() : getPaddingLeft();
    }

    private int padEnd() {
        return vertical() ? getPaddingBottom() : getPaddingRight();
    }

    int areaEnd() {
        return extent() - padEnd();
    }

    /** Start / end of an item on the scrolling axis, with its margins and decoration insets. */
    int itemStart(View v) {
        ViewHolder h = holderOf(v);
        MarginLayoutParams m = (MarginLayoutParams) v.getLayoutParams();
        return vertical() ? v.getTop() - m.topMargin - (h == null ? 0 : h.decor.top)
                : v.getLeft() - m.leftMargin - (h == null ? 0 : h.decor.left);
    }

    int itemEnd(View v) {
        ViewHolder h = holderOf(v);
        MarginLayoutParams m = (MarginLayoutParams) v.getLayoutParams();
        return vertical() ? v.getBottom() + m.bottomMargin + (h == null ? 0 : h.decor.bottom)
                : v.getRight() + m.rightMargin + (h == null ? 0 : h.decor.right);
    }

    private ViewHolder holderOf(View v) {
        for (ViewHolder h : holders) if (h.itemView == v) return h;
        return null;
    }

    private ViewHolder attachedAt(int p) {
        for (ViewHolder h : holders) if (h.pos == p) return h;
        return null;
    }

    private void restart() {
        removeAllViewsInLayout();
        holders.clear();
        reset = true;
        update();
    }

    void dataChanged() {
        int n = adapter.getItemCount();
        for (ViewHolder h : new ArrayList<>(holders)) {
            if (h.pos >= n || adapter.getItemViewType(h.pos) != h.type) {
                removeViewInLayout(h.itemView);
                holders.remove(h);
            }
        }
        for (ViewHolder h : holders) adapter.onBindViewHolder(h, h.pos);
        if (lo >= n) reset = true;
        hi = Math.min(hi, n - 1);
        update();
    }

    private void update() {
        if (vw > 0 && vh > 0 && !inLayout) relayout();
        else requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w = MeasureSpec.getSize(widthSpec), h = MeasureSpec.getSize(heightSpec);
        int wm = MeasureSpec.getMode(widthSpec), hm = MeasureSpec.getMode(heightSpec);
        if ((wm != MeasureSpec.EXACTLY || hm != MeasureSpec.EXACTLY) && lm != null && adapter != null) {
            vw = wm == MeasureSpec.UNSPECIFIED ? 1 << 20 : w; // wrap_content: lay out, then take the children's extent
            vh = hm == MeasureSpec.UNSPECIFIED ? 1 << 20 : h;
            relayout();
            int cw = 0, ch = 0;
            for (ViewHolder x : holders) {
                MarginLayoutParams m = (MarginLayoutParams) x.itemView.getLayoutParams();
                cw = Math.max(cw, x.itemView.getRight() + m.rightMargin + x.decor.right + getPaddingRight());
                ch = Math.max(ch, x.itemView.getBottom() + m.bottomMargin + x.decor.bottom + getPaddingBottom());
            }
            if (wm != MeasureSpec.EXACTLY) w = wm == MeasureSpec.AT_MOST ? Math.min(w, cw) : cw;
            if (hm != MeasureSpec.EXACTLY) h = hm == MeasureSpec.AT_MOST ? Math.min(h, ch) : ch;
        }
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        vw = r - l;
        vh = b - t;
        relayout();
    }

    /** Measures what is needed to cover the view, keeps the scroll in bounds, attaches the visible items only. */
    private void relayout() {
        if (adapter == null || lm == null || vw <= 0 || vh <= 0) return;
        inLayout = true;
        int n = adapter.getItemCount(), s = lm.spans;
        if (size.length != n) {
            size = Arrays.copyOf(size, n);
            start = new int[n];
            col = new int[n];
        }
        if (reset) {
            reset = false;
            lo = 0;
            hi = -1;
            scroll = 0;
            base = areaStart();
        }
        if (pending >= 0 && pending < n) {
            if (lm.staggered) {
                while (hi < pending) measure(++hi);
                layoutStarts();
                scroll = start[pending] - areaStart();
            } else {
                lo = pending - pending % s;
                hi = lo - 1;
                base = scroll + areaStart();
            }
        }
        pending = -1;
        for (int pass = 0; pass < 2; pass++) {
            for (ViewHolder h : new ArrayList<>(holders)) {
                if (h.pos < lo || h.pos > hi) detach(h);
                else size[h.pos] = measureItem(h);
            }
            while (true) {
                int next = layoutStarts();
                if (hi < n - 1 && next < scroll + extent()) {
                    measure(++hi);
                } else if (!lm.staggered && lo > 0 && base > scroll) {
                    int row = 0;
                    for (int p = lo - s; p < lo; p++) row = Math.max(row, measure(p));
                    lo -= s;
                    base -= row;
                } else {
                    int old = scroll;
                    if (hi == n - 1) scroll = Math.min(scroll, end + padEnd() - extent());
                    if (lo == 0) scroll = Math.max(scroll, base - areaStart());
                    if (old == scroll) break;
                }
            }
            for (ViewHolder h : new ArrayList<>(holders)) if (!visible(h.pos)) detach(h);
            boolean changed = false;
            for (int p = lo; p <= hi; p++) {
                if (visible(p) && attachedAt(p) == null) {
                    int old = size[p];
                    changed |= measure(p) != old;
                }
            }
            if (!changed) break;
        }
        layoutStarts();
        for (ViewHolder h : holders) place(h);
        inLayout = false;
        int first = holders.isEmpty() ? -1 : holders.get(0).pos, last = holders.isEmpty() ? -1 : holders.get(holders.size() - 1).pos;
        if (first != firstShown || last != lastShown) {
            firstShown = first;
            lastShown = last;
            if (!scrolling) dispatchScrolled(0, 0); // as RecyclerView does when a layout changes the visible range
        }
    }

    private boolean visible(int p) {
        return p >= lo && p <= hi && start[p] < scroll + extent() && start[p] + size[p] > scroll;
    }

    /** Places items lo..hi (list: one after another; grid: rows of `spans`; staggered: shortest column); returns where hi+1 goes. */
    private int layoutStarts() {
        int s = lm.spans, rowStart = base;
        int[] colEnd = new int[s];
        Arrays.fill(colEnd, base);
        end = base;
        for (int p = lo; p <= hi; p++) {
            int c = 0;
            if (lm.staggered) {
                for (int k = 1; k < s; k++) if (colEnd[k] < colEnd[c]) c = k;
                start[p] = colEnd[c];
            } else {
                c = p % s;
                if (c == 0) rowStart = end;
                start[p] = rowStart;
            }
            col[p] = c;
            colEnd[c] = start[p] + size[p];
            end = Math.max(end, colEnd[c]);
        }
        if (lm.staggered) return Arrays.stream(colEnd).min().getAsInt();
        return (hi + 1) % s == 0 ? end : rowStart;
    }

    /** Binds position p into a view (a new holder unless it is attached), measures it, returns its extent. */
    private int measure(int p) {
        ViewHolder h = attachedAt(p);
        if (h == null) {
            int type = adapter.getItemViewType(p);
            // Every position coming into view gets a fresh holder here, and detached views are
            // simply dropped; the library reuses detached holders from its recycled view pool and
            // only rebinds them.
            h = adapter.onCreateViewHolder(this, type);
            h.type = type;
            h.pos = p;
            int i = 0;
            while (i < holders.size() && holders.get(i).pos < p) i++;
            holders.add(i, h);
            ViewGroup.LayoutParams lp = h.itemView.getLayoutParams();
            addViewInLayout(h.itemView, i, lp == null ? generateDefaultLayoutParams() : lp, true);
            adapter.onBindViewHolder(h, p);
        }
        return size[p] = measureItem(h);
    }

    private void detach(ViewHolder h) {
        removeViewInLayout(h.itemView);
        holders.remove(h);
    }

    private int crossSize() {
        // Integer division drops the remainder here: 1000 pixels over 3 spans gives 333 per column
        // and leaves 1 pixel unused, while the library spreads such extra pixels across the spans.
        return (vertical() ? vw - getPaddingLeft() - getPaddingRight() : vh - getPaddingTop() - getPaddingBottom()) / lm.spans;
    }

    private int measureItem(ViewHolder h) {
        View v = h.itemView;
        MarginLayoutParams m = (MarginLayoutParams) v.getLayoutParams();
        Rect d = h.decor, r = new Rect();
        d.setEmpty();
        for (ItemDecoration deco : decorations) {
            r.setEmpty();
            deco.getItemOffsets(r, v, this, state);
            d.set(d.left + r.left, d.top + r.top, d.right + r.right, d.bottom + r.bottom);
        }
        int wUsed = m.leftMargin + m.rightMargin + d.left + d.right, hUsed = m.topMargin + m.bottomMargin + d.top + d.bottom;
        boolean vert = vertical();
        v.measure(spec(vert ? crossSize() : vw - getPaddingLeft() - getPaddingRight(), wUsed, m.width, !vert),
                spec(vert ? vh - getPaddingTop() - getPaddingBottom() : crossSize(), hUsed, m.height, vert));
        return vert ? v.getMeasuredHeight() + hUsed : v.getMeasuredWidth() + wUsed;
    }

    private static int spec(int size, int used, int dim, boolean scrollAxis) {
        if (scrollAxis && dim == ViewGroup.LayoutParams.WRAP_CONTENT) return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        return getChildMeasureSpec(MeasureSpec.makeMeasureSpec(Math.max(0, size), MeasureSpec.EXACTLY), used, dim);
    }

    private void place(ViewHolder h) {
        View v = h.itemView;
        MarginLayoutParams m = (MarginLayoutParams) v.getLayoutParams();
        int across = (vertical() ? getPaddingLeft() : getPaddingTop()) + col[h.pos] * crossSize(), along = start[h.pos] - scroll;
        int l = (vertical() ? across : along) + m.leftMargin + h.decor.left, t = (vertical() ? along : across) + m.topMargin + h.decor.top;
        v.layout(l, t, l + v.getMeasuredWidth(), t + v.getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration d : decorations) d.onDraw(c, this, state);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    // ---- nested types ----

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int pos = -1, type;
        final Rect decor = new Rect();

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return pos;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView rv;

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        /** Rebinds the attached items and lays the list out again. */
        public final void notifyDataSetChanged() {
            if (rv != null) rv.dataChanged();
        }
    }

    public abstract static class LayoutManager {
        RecyclerView rv;
        int orientation = LinearLayoutManager.VERTICAL, spans = 1;
        boolean staggered;

        public int getPosition(View child) {
            return rv == null ? -1 : rv.getChildAdapterPosition(child);
        }

        public int getChildCount() {
            return rv == null ? 0 : rv.getChildCount();
        }

        public View getChildAt(int index) {
            return rv == null ? null : rv.getChildAt(index);
        }

        public boolean canScrollHorizontally() {
            return orientation == LinearLayoutManager.HORIZONTAL;
        }

        public boolean canScrollVertically() {
            return orientation == LinearLayoutManager.VERTICAL;
        }

        /** First or last position shown between the paddings (partly, or completely), in one span or any (-1). */
        int find(boolean last, boolean completely, int span) {
            int best = -1;
            if (rv == null) return best;
            int from = rv.areaStart(), to = rv.areaEnd();
            for (ViewHolder h : rv.holders) {
                int s = rv.itemStart(h.itemView), e = rv.itemEnd(h.itemView);
                boolean shown = completely ? s >= from && e <= to : s < to && e > from;
                if (shown && (span < 0 || rv.col[h.pos] == span) && (best < 0 || (last ? h.pos > best : h.pos < best))) best = h.pos;
            }
            return best;
        }
    }

    /**
     * Carries nothing here; the library's State gives decorations the item count and other layout
     * details.
     */
    public static class State {
    }

    /**
     * There is no onDrawOver here; the library calls it after the children are drawn, so that
     * decorations can paint over items.
     */
    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
