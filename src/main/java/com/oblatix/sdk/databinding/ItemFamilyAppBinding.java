/*
 * Binds an app card to an AppInfo, filling the title and subtitle text views from the item's title
 * and description. The image, shimmer, icon and install button are exposed as public fields for
 * callers to fill. setItem() stores the item and sets bit 1, invalidateAll() sets bit 2, and
 * executeBindings() snapshots and clears the flags under the lock and rewrites both text views
 * when either bit is set.
 */
package com.oblatix.sdk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatix.jellygallery.local.pet.R;
import com.oblatix.sdk.SdkConstants;
import com.oblatix.sdk.appwall.AppInfo;
import com.facebook.shimmer.ShimmerFrameLayout;

public class ItemFamilyAppBinding  extends ViewDataBinding  {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView appIcon;
    public final ImageView singleImage;
    private long dirtyFlags;
    public final ShimmerFrameLayout singleShimmer;
    public final Button installBtn;
    private AppInfo mAppWallItem;
    private final CardView rootCard;
    private final TextView subtitleView;

    private final TextView titleView;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only these four views get ids; the title and subtitle sit in slots 1 and 2 and are found
        // by their tags.
        sViewsWithIds.put(R.id.singleShimmer, 3);
        sViewsWithIds.put(R.id.singleIv, 4);
        sViewsWithIds.put(R.id.appIconIv, 5);
        sViewsWithIds.put(R.id.installBtn, 6);
    }

    public ItemFamilyAppBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Every bit set until invalidateAll() narrows it to 2.
        this.dirtyFlags = -1;
        // Seven slots: the card at 0, the two text views at 1 and 2, then the four id-mapped views
        // at 3 to 6.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.appIcon = (ImageView) bindings[5];
        this.installBtn = (Button) bindings[6];
        this.rootCard = (CardView) bindings[0] ;
        // The tag that located each of these views is cleared once it is mapped.
        this.rootCard.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.subtitleView   = (TextView) bindings[2];
        this.subtitleView.setTag(null);
        this.singleImage   = (ImageView) bindings[4];
        this.singleShimmer   = (ShimmerFrameLayout) bindings[3];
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

            // Bit 2 is the full refresh and bit 1 is a new item. executeBindings() tests both with mask 3.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    public static ItemFamilyAppBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view with any other tag, or none, throws.
        if ("layout/item_family_app_0".equals(view.getTag())) {
            return new ItemFamilyAppBinding(bindingComponent, view);

        }       throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Null is accepted. executeBindings() then writes null to both text views.
     */
    public void setItem(AppInfo item) {
        this.mAppWallItem = item;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Listeners hear FAMILY_APP_VARIABLE_ID, the same id setVariable() accepts.
        notifyPropertyChanged(SdkConstants.FAMILY_APP_VARIABLE_ID);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        switch (variableId) {
            // A value that is not an AppInfo throws ClassCastException; null is passed on.
            case SdkConstants.FAMILY_APP_VARIABLE_ID:
                setItem((AppInfo) value);
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        String description = null;
        String title = null;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AppInfo item = this.mAppWallItem;
        // Example: after setItem() flags is 1 and after invalidateAll() it is 2; 1 & 3 and 2 & 3
        // are both non-zero, so either path reaches the text views.
        if ((flags & 3) != 0) {
            if (item != null) {
                description = item.getDescription();
                title = item.getTitle();
            }
        }
        if ((flags & 3) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, description);
        }
    }
}
