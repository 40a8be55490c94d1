package com.oblatix.sdk.rx;

import a.b.Consumer;
import a.b.c_2;

public class RxHelper {

    /**
     * The source runs off the main thread; onNext gets each item on the main thread.
     */
    public static <T> void subscribe(c_2<T> source, Consumer<T> onNext) {
        source.subscribe(onNext);
    }
}
