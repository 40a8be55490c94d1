// Stand-in for an obfuscated AdListener subclass: a() = closed, b() = clicked.
package com.google.android.gms.ads;

public class a extends AdListener {
    @Override
    public void onAdClosed() {
        a();
    }

    @Override
    public void onAdClicked() {
        b();
    }

    public void a() {
    }

    public void b() {
    }
}
