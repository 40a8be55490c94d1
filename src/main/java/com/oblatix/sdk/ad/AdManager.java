/*
 * Keeps one interstitial ad for each AdUnit in a single instance created on first use, along with
 * a count of requests and a count of shows for each unit. loadAd must run for a unit before
 * requestAd: it creates the ad and both counters, and starts a request while the unit is still
 * under its show limit. requestAd skips showing for the first maxLoads calls and shows the ad
 * after that. isAdReady reports whether the unit is loaded and still allowed to show.
 */
package com.oblatix.sdk.ad;

import android.content.Context;

import com.oblatix.sdk.app.AppContext;
import com.oblatix.sdk.util.AppUtils;
import com.oblatix.sdk.util.Logger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {

    private static AdManager instance = null;

    private android.support.v4.util.ArrayMap<AdUnit, Integer> loadCounts = new android.support.v4.util.ArrayMap<>();

    private android.support.v4.util.ArrayMap<AdUnit, Integer> showCounts = new android.support.v4.util.ArrayMap<>();

    private android.support.v4.util.ArrayMap<AdUnit, InterstitialAd> ads = new android.support.v4.util.ArrayMap<>();

    private AdManager() {
    }

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Both counters start at zero, and the ad takes its unit id.
     */
    private void initUnit(AdUnit unit, Context context) {
        loadCounts.put(unit, 0);
        showCounts.put(unit, 0);
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(unit.getUnitId());
        ads.put(unit, interstitialAd);
    }

    public void loadAd(AdUnit unit, Context context) {
        // A unit with an empty id is never set up, so requestAd cannot be used for it.
        if (AppUtils.isEmpty(unit.getUnitId())) {
            return;
        }

        if (!ads.containsKey(unit)) {
            this.initUnit(unit, context);
        }

        // Once the show limit is reached, no new ad is requested.
        if (showCounts.get(unit) < unit.getMaxShows()) {
            InterstitialAd ad = ads.get(unit);
            // A new request starts only if the ad is neither already loading nor already loaded.
            if (ad != null && !ad.isLoading()) {
                if (!ad.isLoaded()) {
                    AdRequest adRequest = new AdRequest.Builder()
                            .addTestDevice(AppContext.testDeviceId)
                            .build();
                    ad.loadAd(adRequest);
                }
            }
        } else {
            Logger.info(" adUnit = " + unit.getUnitId() + " 超过最大显示数量" + unit.getMaxShows() + "，拒绝请求广告！");
        }
    }

    public void requestAd(AdUnit unit, AdListener callback) {
        if (callback != null) {
            ads.get(unit).setAdListener(callback);
        }

        // the ad is only shown once the unit's skip count has been used up
        if (loadCounts.get(unit) < unit.getMaxLoads()) {
            loadCounts.put(unit, loadCounts.get(unit) + 1);
        } else {
            ads.get(unit).show();
            showCounts.put(unit, showCounts.get(unit) + 1);
        }
    }

    public boolean isAdReady(AdUnit unit) {
        boolean isReady = false;
        // Returns false for units never passed to loadAd and for units that have reached their
        // show limit.
        if (ads.containsKey(unit) && showCounts.get(unit) < unit.getMaxShows()) {
            isReady = ads.get(unit).isLoaded();
        }
        return isReady;
    }

    public void dismissAd(AdUnit unit) {
    }
}
