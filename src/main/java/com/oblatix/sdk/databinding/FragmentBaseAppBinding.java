/*
 * Wraps a fragment layout whose frame root holds a recycler view and an empty-state text view,
 * both exposed as public fields for the fragment to drive. bind() checks the root tag, and the
 * constructor maps three slots and calls invalidateAll(). The lock-guarded flag word is set there,
 * read by hasPendingBindings() and cleared by executeBindings(), which writes no view;
 * setVariable() accepts any id and keeps nothing.
 */
package com.oblatix.sdk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.oblatix.jellygallery.local.pet.R;

public class FragmentBaseAppBinding  extends ViewDataBinding  {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final TextView emptyTv;

    private long dirtyFlags;
    private final FrameLayout rootLayout;
    public final RecyclerView recyclerView;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.emptyTv, 2);
    }

    public FragmentBaseAppBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Every bit set until invalidateAll() replaces it with 1.
        this.dirtyFlags = -1;
        // Three slots: the frame root at 0, the recycler view at 1 and the empty text at 2.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        // The layout tag checked by bind() is cleared once the root is mapped.
        this.rootLayout.setTag(null);
        this.emptyTv   = (TextView) bindings[2];
        this.recyclerView   = (RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean pending;
            if (this.dirtyFlags != 0) {
                pending = true;
            } else {
                pending = false;
            }
            return pending;
        }
    }

    public void invalidateAll() {
        synchronized (this) {

            // Bit 1 is the only flag. Any non-zero value keeps hasPendingBindings() true.
            dirtyFlags = 1;


        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    public static FragmentBaseAppBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, null included, throws.
        if ("layout/fragment_base_app_0".equals(view.getTag())) {
            return new FragmentBaseAppBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returns true for any id; the value is not stored.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resets the pending state under the lock; no view is changed here.
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

}
