// Stand-in for android.support.v4.view.ViewPager: pages side by side (page margin apart), only the current one shown; a horizontal swipe past a third of the width turns one page.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private final List<Object> pages = new ArrayList<>();
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private PagerAdapter adapter;
    private int current, pageMargin, dragOffset;
    private float downX, downY;
    private boolean dragging;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Every page is instantiated at once; a child belongs to the page whose object isViewFromObject says.
    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            for (int i = 0; i < pages.size(); i++) this.adapter.destroyItem(this, i, pages.get(i));
        }
        pages.clear();
        current = 0;
        this.adapter = adapter;
        if (adapter != null) {
            // The library instead creates only the current page and its neighbours, as set by its
            // offscreen page limit.
            for (int i = 0; i < adapter.getCount(); i++) pages.add(adapter.instantiateItem(this, i));
        }
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int item) {
        item = Math.max(0, Math.min(item, pages.size() - 1));
        if (item != current) {
            // Jumps straight to the page, unlike the library, which smooth-scrolls once it has
            // been laid out.
            current = item;
            for (OnPageChangeListener l : new ArrayList<>(listeners)) l.onPageSelected(item);
        }
        requestLayout();
    }

    public int getCurrentItem() {
        return current;
    }

    public void setPageMargin(int margin) {
        pageMargin = margin;
        requestLayout();
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    private int pageOf(View child) {
        for (int i = 0; i < pages.size(); i++) {
            if (adapter.isViewFromObject(child, pages.get(i))) return i;
        }
        return -1;
    }

    // Pages fill the width; the height is the given one, or the tallest page when not exact.
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = getDefaultSize(0, widthSpec), padH = getPaddingLeft() + getPaddingRight(), padV = getPaddingTop() + getPaddingBottom();
        int childW = MeasureSpec.makeMeasureSpec(Math.max(0, width - padH), MeasureSpec.EXACTLY);
        int childH = MeasureSpec.getMode(heightSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.makeMeasureSpec(Math.max(0, MeasureSpec.getSize(heightSpec) - padV), MeasureSpec.EXACTLY)
                : getChildMeasureSpec(heightSpec, padV, LayoutParams.WRAP_CONTENT);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childW, childH);
            height = Math.max(height, getChildAt(i).getMeasuredHeight());
        }
        // Without an exact height the tallest page sets it here, unlike the library, which ignores
        // its pages and takes the size given in the spec.
        setMeasuredDimension(width, resolveSize(height + padV, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int step = getWidth() - getPaddingLeft() - getPaddingRight() + pageMargin;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int page = pageOf(child), left = getPaddingLeft() + Math.max(page, 0) * step;
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        scrollToPage();
    }

    // Scrolls to the current page (plus the drag); shows it, and while dragging its neighbours too.
    private void scrollToPage() {
        scrollTo(current * (getWidth() - getPaddingLeft() - getPaddingRight() + pageMargin) - dragOffset, 0);
        for (int i = 0; i < getChildCount(); i++) {
            int page = pageOf(getChildAt(i));
            int visibility = page == current || (dragging && page >= 0) ? VISIBLE : INVISIBLE;
            if (getChildAt(i).getVisibility() != visibility) getChildAt(i).setVisibility(visibility);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return drag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        drag(ev);
        return true;
    }

    private boolean drag(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    for (OnPageChangeListener l : new ArrayList<>(listeners)) l.onPageScrollStateChanged(1);
                }
                if (dragging) {
                    // The drag is not stopped at the first or last page, and onPageScrolled is
                    // never called, unlike the library, which clamps the drag at its edges and
                    // reports each scroll position.
                    dragOffset = (int) dx;
                    scrollToPage();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) break;
                // A fast fling alone does not turn the page here, unlike the library, which also
                // turns pages by fling velocity.
                int turn = Math.abs(dragOffset) > getWidth() / 3 ? (dragOffset < 0 ? 1 : -1) : 0;
                dragging = false;
                dragOffset = 0;
                setCurrentItem(current + turn);
                scrollToPage();
                for (OnPageChangeListener l : new ArrayList<>(listeners)) l.onPageScrollStateChanged(0);
                return true;
        }
        return dragging;
    }
}
