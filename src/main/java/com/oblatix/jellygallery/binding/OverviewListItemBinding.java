/*
 * Binds one overview list item: a CardView root, an ImageView and a description TextView, plus a
 * Jelly variable stored by setVariable or setPhotoItem. The constructor maps the three views, tags
 * the root and requests a rebind. executeBindings clears the dirty flags but does not apply the
 * Jelly to any view, and bind() refuses views from other layouts.
 */
package com.oblatix.jellygallery.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatix.jellygallery.local.pet.R;
import com.oblatix.jellygallery.model.Jelly;

public class OverviewListItemBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Ids for the two child views only; the card root takes slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.photoIv, 1);
        sViewsWithIds.put(R.id.photoDescTv, 2);
    }

    /**
     * The root from slot 0, kept private here, so only the two child views are reachable through
     * this binding's fields.
     */
    private final CardView cardView;
    public final TextView photoDescTv;
    public final ImageView photoIv;

    private long mDirtyFlags = -1;
    /**
     * Written only by setPhotoItem, which neither sets a dirty flag nor requests a rebind.
     */
    private Jelly photoItem;

    public OverviewListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        final Object[] bindings = mapBindings(bindingComponent, root, 3,
                sIncludes, sViewsWithIds);
        cardView = ((CardView) bindings[0]);
        cardView.setTag(null);

        photoDescTv = (TextView) bindings[2];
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
            // Sets the value 2; hasPendingBindings only checks for nonzero, so this still reports
            // pending.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    public void setPhotoItem(Jelly photoItem) {
        this.photoItem = photoItem;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Handles variable id 4 alone and returns false for any other id. A non-Jelly argument
        // throws ClassCastException at the cast, and null is stored without error.
        if (4 == variableId) {
            setPhotoItem((Jelly) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Swaps the flags to zero under the lock; the stored Jelly is not read.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static OverviewListItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view not tagged as overview_list_item, untagged views included, with a
        // RuntimeException.
        if (!"layout/overview_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OverviewListItemBinding(bindingComponent, view);
    }
}
