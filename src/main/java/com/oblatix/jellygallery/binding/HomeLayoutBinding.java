/*
 * Caches the views of home_layout: a DrawerLayout root, a toolbar, a FrameLayout named
 * overview_fragment, a floating action button and a NavigationView. The constructor fills five
 * slots through mapBindings, assigns them to typed public fields, stores the binding on the root
 * and requests a rebind. No data is bound, so the dirty flag only records whether a rebind has run
 * since the last invalidateAll.
 */
package com.oblatix.jellygallery.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.oblatix.jellygallery.local.pet.R;

public class HomeLayoutBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Ids 1 to 4 map to their array slots; the DrawerLayout root uses slot 0 and has no entry.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.overview_fragment, 2);
        sViewsWithIds.put(R.id.fab, 3);
        sViewsWithIds.put(R.id.nav_view, 4);
    }

    /**
     * The root view from slot 0, exposed publicly unlike most root fields in these bindings.
     */
    public final DrawerLayout drawerLayout;
    public final FloatingActionButton fab;
    public final NavigationView navView;
    public final FrameLayout overviewFragment;
    public final Toolbar toolbar;

    /**
     * Begins with every bit set, so hasPendingBindings is true straight after construction.
     */
    private long mDirtyFlags = -1;

    public HomeLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Five slots, one per field; a slot whose id is missing from the inflated tree would cast
        // to a null field.
        final Object[] bindings = mapBindings(bindingComponent, root, 5,
                sIncludes, sViewsWithIds);
        drawerLayout = ((DrawerLayout) bindings[0]);
        // Clears the layout marker tag after mapping so the tag no longer reads as this layout.
        drawerLayout.setTag(null);

        fab = (FloatingActionButton) bindings[3];
        navView = (NavigationView) bindings[4];
        overviewFragment = (FrameLayout) bindings[2];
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
        // Accepts every id and stores nothing.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Zeroes the flags atomically with respect to invalidateAll; no view is changed.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static HomeLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged as home_layout passes; anything else, untagged views included, raises
        // a RuntimeException.
        if (!"layout/home_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeLayoutBinding(bindingComponent, view);
    }
}
