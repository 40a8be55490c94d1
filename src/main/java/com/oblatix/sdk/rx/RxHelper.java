/*
 * Runs an observable on the io scheduler and hands each item to onNext through a Handler on the
 * main looper. That Handler's post serves as the executor behind observeOn's scheduler.
 */
package com.oblatix.sdk.rx;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import android.os.Handler;
import android.os.Looper;

import com.oblatix.sdk.util.Logger;

public class RxHelper {

    /**
     * The source runs off the main thread; onNext gets each item on the main thread. A failure of
     * either is logged.
     */
    public static <T> void subscribe(Observable<T> source, Consumer<T> onNext) {
        Handler main = new Handler(Looper.getMainLooper());
        source.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(main::post))
                .subscribe(onNext, Logger::logThrowable);
    }
}
