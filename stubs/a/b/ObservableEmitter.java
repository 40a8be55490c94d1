// Stand-in for RxJava's ObservableEmitter: a(item) is onNext.
package a.b;

public interface ObservableEmitter<T> {
    void a(T item);
}
