package com.oblatix.sdk.rx;

import a.b.Consumer;
import a.b.c_2;

import android.os.Handler;
import android.os.Looper;

import com.oblatix.sdk.util.Logger;

public class RxHelper {

    /**
     * The source runs off the main thread; onNext gets each item on the main thread. A failure of
     * either is logged.
     */
    public static <T> void subscribe(c_2<T> source, Consumer<T> onNext) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                source.subscribe(item -> main.post(() -> {
                    try {
                        onNext.accept(item);
                    } catch (Exception e) {
                        Logger.logThrowable(e);
                    }
                }));
            } catch (Exception e) {
                Logger.logThrowable(e);
            }
        }, "rx-source").start();
    }
}
