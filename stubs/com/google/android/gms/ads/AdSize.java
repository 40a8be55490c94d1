// Stand-in for Mobile Ads' AdSize: width and height in dp.
package com.google.android.gms.ads;

public class AdSize {
    final int width, height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
