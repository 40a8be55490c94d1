package com.oblatix.sdk.databinding;

import android.a.m;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;

import com.google.android.gms.ads.NativeExpressAdView;

/**
 * Binding for "layout/item_native_ad_app_0": a single card with no mapped children, so only the
 * root card is kept.
 */
public class ItemNativeAdAppBinding extends m  {
    private static final m.b sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private NativeExpressAdView mAdView;
    private long dirtyFlags;
    public final CardView rootCard;

    static {
        sViewsWithIds = null;
    }

    public ItemNativeAdAppBinding(android.a.d bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        // One slot: the root card at 0.
        this.rootCard = (CardView) a(bindingComponent, root, 1, sIncludes, sViewsWithIds)[0];
        this.rootCard.setTag(null);
        a(root);
        invalidateAll();
    }

    @Override
    public boolean d() {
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

            // Bit 2 is the only flag. Any non-zero value keeps d() true.
            dirtyFlags= 2;
        }
        f();
    }

    @Override
    protected boolean a(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    public static ItemNativeAdAppBinding bind(View view, android.a.d bindingComponent) {
        if ("layout/item_native_ad_app_0".equals(view.getTag())) {
            return new ItemNativeAdAppBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Only stores the ad view. This binding adds nothing to rootCard.
     */
    public void setAdView(NativeExpressAdView adView) {
        this.mAdView = adView;
    }

    @Override
    public boolean a(int variableId, Object value) {
        switch (variableId) {
            // Variable id 5 carries the ad view. A value of another type throws
            // ClassCastException.
            case 5:
                setAdView((NativeExpressAdView) value);
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void c() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags= 0;

        }
    }
}
