/*
 * Holds an ad unit id, trimmed of surrounding whitespace, along with how many requests to skip
 * before showing an ad (maxLoads) and the maximum number of shows (maxShows).
 */
package com.oblatix.sdk.ad;

public class AdUnit {

    private String unitId = null;

    private int maxLoads = 0;

    private int maxShows = -1;

    public AdUnit(String unitId, int maxLoads, int maxShows) {
        if (unitId != null) {
            this.unitId = unitId.trim();
        }
        this.maxLoads = maxLoads;
        this.maxShows = maxShows;
    }

    public String getUnitId() {
        return unitId;
    }

    public int getMaxShows() {
        return maxShows;
    }

    public int getMaxLoads() {
        return maxLoads;
    }

}
