// Stand-in for Mobile Ads' AdRequest and its Builder (b = addTestDevice; nothing is requested from a network here).
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public Builder b(String testDeviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
