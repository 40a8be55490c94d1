/*
 * Static holder of values the SDK reads from anywhere. context stays null until the host
 * application assigns it, so anything reading it earlier sees null.
 */
package com.oblatix.sdk.app;

import android.content.Context;

/**
 * App-wide values the SDK reads. The host application sets context in its onCreate.
 */
public class AppContext {

    public static Context context = null;

    // AdRequest.DEVICE_ID_EMULATOR: requests from the emulator get test ads.
    public static String testDeviceId = "B3EEABB8EE11C2BE770B684D95219ECB";

    // Google's public test native express id, used by the app wall's native ads.
    public static String adUnitId = "ca-app-pub-3940256099942544/2793859312";
}
