/*
 * Binds puzzle_hint_popup, a FrameLayout root holding one AppCompatImageView, and keeps that image
 * view in a public field. The constructor maps both views, stores the binding on the root and
 * schedules a rebind. No data is bound, so the rebind only clears the dirty flags, and bind()
 * requires the layout marker tag on the view passed in.
 */
package com.oblatix.jellygallery.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.oblatix.jellygallery.local.pet.R;

public class PuzzleHintPopupBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * The hint image id maps to slot 1; the root uses slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.hintJellyIv, 1);
    }

    private final FrameLayout rootLayout;
    public final AppCompatImageView hintJellyIv;

    /**
     * Every bit set at start, so the binding reads as pending before its first rebind.
     */
    private long mDirtyFlags = -1;

    public PuzzleHintPopupBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Two slots; the image view is assigned before the root, which is harmless because the
        // array is already filled.
        final Object[] bindings = mapBindings(bindingComponent, root, 2,
                sIncludes, sViewsWithIds);
        hintJellyIv = (AppCompatImageView) bindings[1];
        rootLayout = ((FrameLayout) bindings[0]);
        // Clears the marker tag from the root after mapping.
        rootLayout.setTag(null);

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
        // Returns true for any id and keeps nothing.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Zeroes the flags under the lock shared with invalidateAll.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static PuzzleHintPopupBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws a RuntimeException naming the tag when the view was not inflated from
        // puzzle_hint_popup.
        if (!"layout/puzzle_hint_popup_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PuzzleHintPopupBinding(bindingComponent, view);
    }
}
