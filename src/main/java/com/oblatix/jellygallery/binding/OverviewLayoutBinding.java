/*
 * Binds overview_layout, a FrameLayout root around one RecyclerView, and exposes that RecyclerView
 * in a public field. The constructor fills two slots through mapBindings, tags the root with this
 * binding and requests a first rebind. Without variables or observable fields, executeBindings
 * only zeroes the dirty flags set by invalidateAll, and bind() checks that the view came from this
 * layout.
 */
package com.oblatix.jellygallery.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.oblatix.jellygallery.local.pet.R;

public class OverviewLayoutBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * The recycler_view id goes to slot 1; slot 0 is reserved for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.recycler_view, 1);
    }

    private final FrameLayout rootLayout;
    public final RecyclerView recyclerView;

    /**
     * All bits set, so hasPendingBindings is true before the first rebind.
     */
    private long mDirtyFlags = -1;

    public OverviewLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Two slots: 0 for the FrameLayout root and 1 for the RecyclerView.
        final Object[] bindings = mapBindings(bindingComponent, root, 2,
                sIncludes, sViewsWithIds);
        rootLayout = ((FrameLayout) bindings[0]);
        // Clears the layout marker tag once mapping has read it.
        rootLayout.setTag(null);

        recyclerView = (RecyclerView) bindings[1];

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Claims every id as set while storing nothing.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags makes hasPendingBindings false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static OverviewLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws a RuntimeException naming the tag for any view not tagged as overview_layout.
        if (!"layout/overview_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OverviewLayoutBinding(bindingComponent, view);
    }
}
