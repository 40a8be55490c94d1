/*
 * Binds the home_nav_header view tree, a LinearLayout root holding one ImageView, and keeps that
 * ImageView in a public field. The constructor maps both views, stores the binding on the root and
 * requests a rebind. There are no variables or observable fields, so each rebind only clears the
 * dirty flags, and bind() checks the layout tag before constructing.
 */
package com.oblatix.jellygallery.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.oblatix.jellygallery.local.pet.R;

public class HomeNavHeaderBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps the photo id to slot 1; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.photoIv, 1);
    }

    private final LinearLayout rootLayout;
    public final ImageView photoIv;

    /**
     * All bits set at creation, so the binding counts as pending.
     */
    private long mDirtyFlags = -1;

    public HomeNavHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Two slots: the root LinearLayout and photoIv.
        final Object[] bindings = mapBindings(bindingComponent, root, 2,
                sIncludes, sViewsWithIds);
        rootLayout = ((LinearLayout) bindings[0]);
        // Drops the layout marker tag from the root once mapping has used it.
        rootLayout.setTag(null);

        photoIv = (ImageView) bindings[1];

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
        // Asks the framework to schedule executeBindings after the flag is set.
        requestRebind();
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id, storing nothing.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reads and clears the flags under the lock so a concurrent invalidateAll is not lost.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static HomeNavHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view without the home_nav_header tag, or with no tag, raises a RuntimeException
        // quoting the tag.
        if (!"layout/home_nav_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeNavHeaderBinding(bindingComponent, view);
    }
}
