// Stand-in for RxJava's Consumer: receives each item.
package a.b;

public interface Consumer<T> {
    void accept(T item) throws Exception;
}
