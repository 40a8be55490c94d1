// Stand-in for android.support.v4.widget.DrawerLayout: a FrameLayout whose start-gravity child is a drawer, hidden when closed, shown over a scrim when open.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    public interface DrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }

    private DrawerListener listener;

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    // Any gravity: the one drawer is the start one
    public boolean isDrawerOpen(int gravity) {
        View d = drawer();
        return d != null && d.getVisibility() == VISIBLE;
    }

    public void openDrawer(int gravity) {
        View d = drawer();
        // Without a start drawer this returns quietly; the library throws IllegalArgumentException
        // and also slides the drawer in rather than showing it at once.
        if (d == null || isDrawerOpen(gravity)) return;
        d.setVisibility(VISIBLE);
        d.bringToFront();
        if (listener != null) listener.onDrawerOpened(d);
    }

    public void closeDrawer(int gravity) {
        View d = drawer();
        if (d == null || !isDrawerOpen(gravity)) return;
        d.setVisibility(GONE);
        if (listener != null) listener.onDrawerClosed(d);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (isDrawer(child)) child.setVisibility(GONE);
    }

    // A tap on the scrim (outside the open drawer) closes it.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && isDrawerOpen(Gravity.START) && ev.getX() > drawer().getRight()) {
            closeDrawer(Gravity.START);
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child.getVisibility() == VISIBLE && isDrawer(child)) canvas.drawColor(0x99000000);
        return super.drawChild(canvas, child, drawingTime);
    }

    private View drawer() {
        for (int i = 0; i < getChildCount(); i++) {
            if (isDrawer(getChildAt(i))) return getChildAt(i);
        }
        return null;
    }

    /**
     * Only a child whose gravity resolves to left counts as the drawer here; the library also
     * takes right and end drawers.
     */
    private boolean isDrawer(View child) {
        int g = ((LayoutParams) child.getLayoutParams()).gravity;
        return g != LayoutParams.UNSPECIFIED_GRAVITY
                && (Gravity.getAbsoluteGravity(g, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT;
    }
}
