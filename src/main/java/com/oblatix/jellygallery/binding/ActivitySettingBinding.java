/*
 * Holds direct references to the toolbar and recycler view of the activity_setting layout, so
 * callers need no view lookups. The constructor maps the inflated tree once, stores this binding
 * on the root and schedules a first rebind. bind() is the checked entry point and refuses any view
 * whose tag does not mark this layout. No variables or observable fields are bound, so the
 * dirty-flag methods only track whether a rebind is still pending.
 */
package com.oblatix.jellygallery.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.oblatix.jellygallery.local.pet.R;

public class ActivitySettingBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each layout view id to its slot in the array mapBindings returns; slot 0 always holds
     * the root, so the ids here start at 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }

    private final LinearLayout rootLayout;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    /**
     * Starts with every bit set, so hasPendingBindings already reports true before the
     * constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1;

    public ActivitySettingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Three slots: 0 for the root LinearLayout, 1 for the toolbar and 2 for the recycler view,
        // matching the id table.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        rootLayout = ((LinearLayout) bindings[0]);
        // Clears the layout marker tag that bind() checked, once mapping has read it.
        rootLayout.setTag(null);

        recyclerView = (RecyclerView) bindings[2];
        toolbar = (Toolbar) bindings[1];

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
        // Accepts any variable id and stores nothing, because this layout binds no variables.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing the flags under one lock keeps a concurrent invalidateAll from
            // being lost between the two steps; no view is written here.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ActivitySettingBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout, or one with no tag (null never equals the string), ends in a
        // RuntimeException that shows the tag found.
        if (!"layout/activity_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySettingBinding(bindingComponent, view);
    }
}
