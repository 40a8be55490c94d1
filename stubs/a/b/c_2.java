// Stand-in for RxJava's Observable (create + subscribeOn(new thread) + observeOn(main thread)).
package a.b;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class c_2<T> {
    private final ObservableOnSubscribe<T> source;

    private c_2(ObservableOnSubscribe<T> source) {
        this.source = source;
    }

    public static <T> c_2<T> a(ObservableOnSubscribe<T> source) {
        return new c_2<>(source);
    }

    public void subscribe(Consumer<? super T> onNext) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                source.subscribe(item -> main.post(() -> {
                    try {
                        onNext.accept(item);
                    } catch (Exception e) {
                        Log.e("Rx", "onNext failed", e);
                    }
                }));
            } catch (Exception e) {
                Log.e("Rx", "source failed", e);
            }
        }, "rx-source").start();
    }
}
