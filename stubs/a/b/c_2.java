// Stand-in for RxJava's Observable made by create(...): subscribe runs the source on the calling thread and hands each item to the consumer.
package a.b;

public class c_2<T> {
    private final ObservableOnSubscribe<T> source;

    private c_2(ObservableOnSubscribe<T> source) {
        this.source = source;
    }

    public static <T> c_2<T> a(ObservableOnSubscribe<T> source) {
        return new c_2<>(source);
    }

    public void subscribe(Consumer<? super T> onNext) throws Exception {
        source.subscribe(item -> {
            try {
                onNext.accept(item);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }
}
