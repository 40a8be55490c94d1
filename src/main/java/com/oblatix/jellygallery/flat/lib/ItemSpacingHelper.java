/*
 * Spaces RecyclerView items: each gets equal side padding, the first and last get an extra outer
 * margin, and setItemWidth narrows items to fit. All gaps are 15dp, or zero when the display mode
 * setting, read once at construction, is full screen.
 */
package com.oblatix.jellygallery.flat.lib;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.oblatix.jellygallery.flat.util.DisplayUtils;
import com.oblatix.sdk.config.Configuration;

public class ItemSpacingHelper {
    private boolean fullScreen = Configuration.getInstance().readString("setting_photo_display_mode").equals("photo_display_mode_full_screen");
    private int edgePadding = fullScreen ? 0 : 15;
    // extra margin added outside the first and last items
    private int endPadding = fullScreen ? 0 : 15;

    /**
     * Skips setLayoutParams when nothing changed, since that call requests a new layout pass; the
     * view's params must be MarginLayoutParams.
     */
    private void setMarginsIfChanged(View v, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        if (params.leftMargin != left ||
                params.topMargin != top ||
                params.rightMargin != right ||
                params.bottomMargin != bottom) {
            params.setMargins(left, top, right, bottom);
            v.setLayoutParams(params);
        }
    }

    public void applyItemSpacing(View v, int position, int itemCount) {
        int padding = DisplayUtils.dp2px(v.getContext(), edgePadding);
        // With the 15dp values the first item gets 30dp on its left and the last gets 30dp on its
        // right; a single item gets both.
        int leftMargin = (position == 0 ? padding + DisplayUtils.dp2px(v.getContext(), endPadding) : 0);
        int rightMargin = (position == itemCount - 1 ? padding + DisplayUtils.dp2px(v.getContext(), endPadding) : 0);

        v.setPadding(padding, 0, padding, 0);
        setMarginsIfChanged(v, leftMargin, 0, rightMargin, 0);
    }

    public void setItemWidth(ViewGroup parent, View v) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) v.getLayoutParams();
        // Subtracts (15 + 15) * 2 = 60dp in the default mode, matching the 30dp outer margins;
        // params must be RecyclerView.LayoutParams.
        params.width = parent.getWidth() - DisplayUtils.dp2px(v.getContext(), (edgePadding + endPadding) * 2);
        v.setLayoutParams(params);
    }



}
