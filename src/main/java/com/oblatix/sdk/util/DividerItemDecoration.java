/*
 * Item decoration that first reserves space and then paints into it. getItemOffsets gives each row
 * a divider-high gap below it, and above the first row when asked. onDraw draws the divider into
 * exactly those gaps, using the same first and last tests, so space and drawing agree.
 */
package com.oblatix.sdk.util;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the divider, at its intrinsic height, between the rows of a vertical list; optionally
 * also above the first row and below the last.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final boolean showFirstDivider;
    private final boolean showLastDivider;

    public DividerItemDecoration(Drawable divider, boolean showFirstDivider, boolean showLastDivider) {
        this.divider = divider;
        this.showFirstDivider = showFirstDivider;
        this.showLastDivider = showLastDivider;
    }

    private boolean isFirst(View view, RecyclerView parent) {
        return parent.getChildAdapterPosition(view) == 0;
    }

    private boolean isLast(View view, RecyclerView parent) {
        // Compares with the adapter's item count, not the visible children, so only the true last
        // item counts as last.
        return parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int height = divider.getIntrinsicHeight();
        // Example with a 2px divider and both flags false: row 0 gets top 0 and bottom 2, and the
        // last row gets 0 and 0.
        outRect.set(0, showFirstDivider && isFirst(view, parent) ? height : 0,
                0, !showLastDivider && isLast(view, parent) ? 0 : height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Dividers span the list's width inside its horizontal padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int height = divider.getIntrinsicHeight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (showFirstDivider && isFirst(child, parent)) {
                divider.setBounds(left, child.getTop() - height, right, child.getTop());
                divider.draw(c);
            }
            if (showLastDivider || !isLast(child, parent)) {
                divider.setBounds(left, child.getBottom(), right, child.getBottom() + height);
                divider.draw(c);
            }
        }
    }
}
