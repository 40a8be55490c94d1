// Stand-in for RxJava's ObservableOnSubscribe: the source body.
package a.b;

public interface ObservableOnSubscribe<T> {
    void subscribe(ObservableEmitter<T> emitter) throws Exception;
}
