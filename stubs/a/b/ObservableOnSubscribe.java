// Stand-in for RxJava's ObservableOnSubscribe: the source body, run off the main thread.
package a.b;

public interface ObservableOnSubscribe<T> {
    void subscribe(ObservableEmitter<T> emitter) throws Exception;
}
