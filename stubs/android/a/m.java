// Stand-in for android.databinding.ViewDataBinding (obfuscated base): maps views to slots, watches observables, rebinds.
package android.a;

import android.databinding.BaseObservable;
import android.databinding.Observable;
import android.util.SparseIntArray;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;

public abstract class m extends BaseObservable {
    /** Stands in for the library's R.id.dataBinding: the view tag key under which a root keeps its binding. */
    private static final int BINDING_KEY = 0x7fffffff;

    /** IncludedLayouts: always null here. */
    public static class b {
    }

    private final View root;
    private final Observable[] observed;
    private final Observable.OnPropertyChangedCallback[] callbacks;
    private boolean rebindPending;
    private final Runnable rebind = () -> {
        synchronized (this) {
            rebindPending = false;
        }
        if (!e().isAttachedToWindow()) {
            // As the library does: a detached root binds when it is attached, before its first layout.
            e().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    b();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            return;
        }
        b();
    };

    protected m(d component, View root, int localFieldCount) {
        this.root = root;
        this.observed = new Observable[localFieldCount];
        this.callbacks = new Observable.OnPropertyChangedCallback[localFieldCount];
    }

    public abstract boolean d();

    public abstract boolean a(int variableId, Object value);

    protected abstract void c();

    protected abstract boolean a(int localFieldId, Object object, int fieldId);

    public View e() {
        return root;
    }

    public View getRoot() {
        return root;
    }

    /** executePendingBindings. */
    public void b() {
        if (d()) {
            c();
        }
    }

    /** requestRebind: one executePendingBindings at the next frame, ahead of its layout (the library's frame callback). */
    protected void f() {
        synchronized (this) {
            if (rebindPending) {
                return;
            }
            rebindPending = true;
        }
        Choreographer.getInstance().postFrameCallback(frameTime -> rebind.run());
    }

    /** notifyPropertyChanged on the binding itself. */
    public void a(int fieldId) {
        notifyPropertyChanged(fieldId);
    }

    /** setRootTag. */
    protected void a(View view) {
        view.setTag(BINDING_KEY, this);
    }

    static m getBinding(View view) {
        Object binding = view.getTag(BINDING_KEY);
        return binding instanceof m ? (m) binding : null;
    }

    /** updateRegistration: watch obs in this local slot; a change runs onFieldChange and, if it says so, a rebind. */
    protected boolean a(final int localFieldId, Observable obs) {
        Observable old = observed[localFieldId];
        if (old == obs) {
            return false;
        }
        if (old != null) {
            old.removeOnPropertyChangedCallback(callbacks[localFieldId]);
        }
        observed[localFieldId] = obs;
        if (obs != null) {
            if (callbacks[localFieldId] == null) {
                callbacks[localFieldId] = new Observable.OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(Observable sender, int fieldId) {
                        if (a(localFieldId, sender, fieldId)) {
                            f();
                        }
                    }
                };
            }
            obs.addOnPropertyChangedCallback(callbacks[localFieldId]);
        }
        return true;
    }

    /** mapBindings: slot 0 is the root, then views tagged binding_N go to slot N and views whose id is in ids to its slot. */
    protected static Object[] a(d component, View root, int slotCount, b includes, SparseIntArray ids) {
        Object[] slots = new Object[slotCount];
        map(root, slots, ids, true);
        return slots;
    }

    private static void map(View view, Object[] slots, SparseIntArray ids, boolean isRoot) {
        Object tagObj = view.getTag();
        String tag = tagObj instanceof String ? (String) tagObj : null;
        int slot = -1;
        if (isRoot) {
            slot = 0;
        } else if (getBinding(view) != null || (tag != null && tag.startsWith("layout/"))) {
            return; // the root of another binding layout: its views are not ours
        } else if (tag != null && tag.startsWith("binding_")) {
            slot = Integer.parseInt(tag.substring("binding_".length()));
        } else if (ids != null && view.getId() != View.NO_ID) {
            slot = ids.get(view.getId(), -1);
        }
        if (slot >= 0 && slot < slots.length && slots[slot] == null) {
            slots[slot] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                map(group.getChildAt(i), slots, ids, false);
            }
        }
    }
}
