/*
 * Wraps an app wall screen whose root linear layout holds a toolbar, a tab layout and a view
 * pager, and exposes those three views as public fields. bind() checks the root's tag before the
 * constructor maps the view tree, and the constructor then marks the binding dirty through
 * invalidateAll(). The dirty-flag word is shared under the object's lock: invalidateAll() sets it,
 * hasPendingBindings() reads it and executeBindings() clears it without writing to any view. The
 * one variable, visible, is stored by setVariable() but applied to no view here.
 */
package com.oblatix.sdk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.oblatix.jellygallery.local.pet.R;

public class AppWallActivityBinding extends ViewDataBinding  {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings() returns; slot 0 is the root, which
     * needs no id.
     */
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    private final LinearLayout contentLayout;
    public final TabLayout tabLayout;
    public final Toolbar toolbar;
    public final ViewPager viewPager;
    private Boolean visible;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.viewPager, 3);
    }

    public AppWallActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Starts with every bit set; invalidateAll() below replaces it before the constructor
        // returns.
        this.dirtyFlags = -1L;
        // Four slots: the root at 0 plus the three mapped ids at 1 to 3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.contentLayout = (LinearLayout) bindings[0];
        // The tag that bind() checked is cleared once the root is mapped.
        this.contentLayout.setTag(null);
        this.tabLayout = (TabLayout) bindings[2];
        this.toolbar = (Toolbar) bindings[1];
        this.viewPager = (ViewPager) bindings[3];
        // Records this binding on the root view so the library can find it from the view later.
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
            // Bit 2 is the only flag set here, and any non-zero value keeps hasPendingBindings() true.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    public static AppWallActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged with this layout key is accepted; any other tag, null included,
        // throws.
        if ("layout/activity_app_wall_0".equals(view.getTag())) {
            return new AppWallActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        switch (variableId) {
            // Id 6 is the only id handled; null is stored as is, and a non-Boolean value throws
            // ClassCastException.
            case 6:
                setVisible((Boolean) value);
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The snapshot and reset happen under the lock, so a concurrent invalidateAll() is
            // never half seen; the pass only resets the pending state.
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
