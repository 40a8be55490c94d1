/*
 * Wraps a card row for a native express ad; the card is the only view, taken from slot 0 with no
 * id map. setVariable() stores an ad view under the native ad variable id, while executeBindings()
 * only clears the lock-guarded flags and adds nothing to the card. The flag word is set by
 * invalidateAll() and read by hasPendingBindings().
 */
package com.oblatix.sdk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;

import com.google.android.gms.ads.NativeExpressAdView;
import com.oblatix.sdk.SdkConstants;

public class ItemNativeAdAppBinding extends ViewDataBinding  {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private NativeExpressAdView mAdView;
    private long dirtyFlags;
    public final CardView rootCard;

    static {
        sViewsWithIds = null;
    }

    public ItemNativeAdAppBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots: nothing is watched by this binding.
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        // One slot, the root card.
        this.rootCard = (CardView) mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds)[0];
        // The layout tag is cleared from the card once it is mapped.
        this.rootCard.setTag(null);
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

            // Bit 2 is the only flag. Any non-zero value keeps hasPendingBindings() true.
            dirtyFlags= 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    public static ItemNativeAdAppBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, null included, throws.
        if ("layout/item_native_ad_app_0".equals(view.getTag())) {
            return new ItemNativeAdAppBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void setAdView(NativeExpressAdView adView) {
        // Only stores the reference; no flag is set and no rebind is requested.
        this.mAdView = adView;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        switch (variableId) {
            // This id carries the ad view. A value of another type throws
            // ClassCastException.
            case SdkConstants.NATIVE_AD_VARIABLE_ID:
                setAdView((NativeExpressAdView) value);
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Snapshot and reset under the lock bring hasPendingBindings() back to false.
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags= 0;

        }
    }
}
