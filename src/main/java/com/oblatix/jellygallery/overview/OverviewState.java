/*
 * Lazily built process-wide singleton. getInstance is synchronized, so two threads cannot create
 * two instances, and reset changes no state.
 */
package com.oblatix.jellygallery.overview;

/**
 * Overview state that lives beyond one screen. The grid's data and cursor are kept by JellyCache,
 * so there is nothing else to hold yet; reset() is called when the splash rebuilds the cache.
 */
public class OverviewState {

    private static OverviewState instance = null;

    private OverviewState() {
    }

    public static synchronized OverviewState getInstance() {
        if (instance == null) {
            instance = new OverviewState();
        }
        return instance;
    }

    public void reset() {
    }
}
