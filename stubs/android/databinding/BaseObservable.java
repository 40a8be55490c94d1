// Stand-in for android.databinding.BaseObservable: keeps the callbacks and notifies them (field id 0 = all).
package android.databinding;

import java.util.concurrent.CopyOnWriteArrayList;

public class BaseObservable implements Observable {
    private final transient CopyOnWriteArrayList<OnPropertyChangedCallback> callbacks = new CopyOnWriteArrayList<>();

    public BaseObservable() {
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        callbacks.addIfAbsent(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        callbacks.remove(callback);
    }

    public void notifyChange() {
        notifyPropertyChanged(0);
    }

    public void notifyPropertyChanged(int fieldId) {
        for (OnPropertyChangedCallback callback : callbacks) {
            callback.onPropertyChanged(this, fieldId);
        }
    }
}
