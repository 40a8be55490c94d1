// Stand-in for android.databinding.ObservableField (obfuscated): a value holder that notifies on change.
package android.a;

import android.databinding.BaseObservable;

public class h<T> extends BaseObservable {
    private T value;

    public h() {
    }

    public h(T value) {
        this.value = value;
    }

    public T b() {
        return value;
    }

    public void set(T value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
