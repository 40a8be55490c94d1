/*
 * Holds the four interstitial ad units the app's screens request, one per screen. All four are
 * built from the same test id and the same two numeric arguments, so they differ only as separate
 * objects.
 */
package com.oblatix.jellygallery.ad;

import com.oblatix.sdk.ad.AdUnit;

/**
 * The app's interstitial slots. maxLoads is 0 so every request shows the ad: Back in the viewer
 * and Next in the puzzle only go on from the ad's close callback.
 */
public class AdSlot {

    // Google's public test interstitial id.
    private static final String TEST_INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712";

    public static final AdUnit OVERVIEW = new AdUnit(TEST_INTERSTITIAL_ID, 0, 3);

    public static final AdUnit FLAT = new AdUnit(TEST_INTERSTITIAL_ID, 0, 3);

    public static final AdUnit WALLPAPER = new AdUnit(TEST_INTERSTITIAL_ID, 0, 3);

    public static final AdUnit PUZZLE = new AdUnit(TEST_INTERSTITIAL_ID, 0, 3);
}
