// Stand-in for android.databinding.ViewDataBinding: maps views to slots, watches observables, rebinds.
package android.databinding;

import android.util.SparseIntArray;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding extends BaseObservable {
    /** Stands in for the library's R.id.dataBinding: the view tag key under which a root keeps its binding. */
    private static final int BINDING_KEY = 0x7fffffff;

    /** Always null here. */
    public static class IncludedLayouts {
    }

    private final View root;
    private final Observable[] observed;
    private final Observable.OnPropertyChangedCallback[] callbacks;
    private boolean rebindPending;
    private final Runnable rebind = () -> {
        synchronized (this) {
            rebindPending = false;
        }
        if (!getRoot().isAttachedToWindow()) {
            // As the library does: a detached root binds when it is attached, before its first layout.
            getRoot().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    executePendingBindings();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            return;
        }
        executePendingBindings();
    };

    protected ViewDataBinding(DataBindingComponent component, View root, int localFieldCount) {
        this.root = root;
        this.observed = new Observable[localFieldCount];
        this.callbacks = new Observable.OnPropertyChangedCallback[localFieldCount];
    }

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object variable);

    protected abstract void executeBindings();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    public View getRoot() {
        return root;
    }

    public void executePendingBindings() {
        // No re-entry guard here, unlike the library, which turns a call made while bindings are
        // running into a later rebind request.
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /** One executePendingBindings at the next frame, ahead of its layout (the library's frame callback). */
    protected void requestRebind() {
        synchronized (this) {
            if (rebindPending) {
                return;
            }
            rebindPending = true;
        }
        Choreographer.getInstance().postFrameCallback(frameTime -> rebind.run());
    }

    protected void setRootTag(View view) {
        view.setTag(BINDING_KEY, this);
    }

    static ViewDataBinding getBinding(View view) {
        Object binding = view.getTag(BINDING_KEY);
        return binding instanceof ViewDataBinding ? (ViewDataBinding) binding : null;
    }

    /** Watches obs in this local slot; a change runs onFieldChange and, if it says so, a rebind. */
    protected boolean updateRegistration(final int localFieldId, Observable obs) {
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
                // This callback holds the binding strongly, unlike the library, whose listeners
                // reach the binding only through a weak reference.
                callbacks[localFieldId] = new Observable.OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(Observable sender, int fieldId) {
                        if (onFieldChange(localFieldId, sender, fieldId)) {
                            requestRebind();
                        }
                    }
                };
            }
            obs.addOnPropertyChangedCallback(callbacks[localFieldId]);
        }
        return true;
    }

    /** Slot 0 is the root, then views tagged binding_N go to slot N and views whose id is in ids to its slot. */
    protected static Object[] mapBindings(DataBindingComponent component, View root, int slotCount,
            IncludedLayouts includes, SparseIntArray ids) {
        // Here includes is ignored, unlike the library, which binds included layouts into their
        // slots.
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
