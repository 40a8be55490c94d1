/*
 * Lists the analytics events for the overview, flat, wallpaper and puzzle screens, each reported
 * under its constant name. No constant passes parameters, so the varargs constructor stores an
 * empty array for each one.
 */
package com.oblatix.jellygallery.analytics;

import com.oblatix.sdk.analytics.EventDefinition;
import com.oblatix.sdk.analytics.EventParam;

/**
 * 统计事件
 */

public enum AnalyticsEvent implements EventDefinition {

    OverView_Scroll_Complete,
    OverView_AD_Show,
    OverView_AD_Click,
    OverView_AD_Close,

    Flat_Scroll_Backward_Complete,
    Flat_Scroll_Forward_Complete,
    Flat_AD_Show,
    Flat_AD_Click,
    Flat_AD_Close,

    Wallpaper_AD_Show,
    Wallpaper_AD_Click,
    Wallpaper_AD_Close,

    Puzzle_AD_Show,
    Puzzle_AD_Click,
    Puzzle_AD_Close;

    AnalyticsEvent(EventParam... params) {
        this.params = params;
    }

    /**
     * The null initializer runs before the constructor body, which then replaces it with the
     * varargs array, so getParams returns an empty array rather than null.
     */
    private EventParam[] params = null;

    @Override
    public EventParam[] getParams() {
        return this.params;
    }

    @Override
    public String getEventName() {
        return this.name();
    }
}
