/*
 * Wraps the header_layout_common view tree, a FrameLayout root with one title TextView, in a
 * binding that caches that TextView. Construction maps both views in one pass, tags the root with
 * this binding and schedules a rebind. bind() refuses views not inflated from this layout, and
 * with no bound expressions the rebind only clears the dirty flags.
 */
package com.oblatix.jellygallery.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.oblatix.jellygallery.local.pet.R;

public class HeaderLayoutCommonBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * One entry, title id to slot 1; the root fills slot 0 without an id.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.titleTv, 1);
    }

    private final FrameLayout rootLayout;
    public final TextView titleTv;

    /**
     * All bits set, so the binding reads as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    public HeaderLayoutCommonBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Two slots, 0 for the root and 1 for titleTv.
        final Object[] bindings = mapBindings(bindingComponent, root, 2,
                sIncludes, sViewsWithIds);
        rootLayout = ((FrameLayout) bindings[0]);
        // Removes the layout marker tag from the root once it has been mapped.
        rootLayout.setTag(null);

        titleTv = (TextView) bindings[1];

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
        // Reports success for any id while keeping nothing, since no variables exist here.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Resets the flags under the same lock invalidateAll uses.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static HeaderLayoutCommonBinding bind(View view, DataBindingComponent bindingComponent) {
        // An untagged or foreign view fails the string comparison and raises a RuntimeException
        // showing its tag.
        if (!"layout/header_layout_common_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HeaderLayoutCommonBinding(bindingComponent, view);
    }
}
