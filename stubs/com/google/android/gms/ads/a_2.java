// Stand-in for an obfuscated AdListener subclass: as a, plus c() = loaded and a(int) = failed to load.
package com.google.android.gms.ads;

public class a_2 extends a {
    @Override
    public void onAdLoaded() {
        c();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        a(errorCode);
    }

    public void c() {
    }

    public void a(int errorCode) {
    }
}
