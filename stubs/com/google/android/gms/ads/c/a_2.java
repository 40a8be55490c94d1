// Stand-in for an obfuscated AdRequest builder: b(String) = addTestDevice, a() = build.
package com.google.android.gms.ads.c;

import com.google.android.gms.ads.AdRequest;

public class a_2 {
    private final AdRequest.Builder builder = new AdRequest.Builder();

    public a_2 b(String testDeviceId) {
        builder.b(testDeviceId);
        return this;
    }

    public AdRequest a() {
        return builder.build();
    }
}
