/*
 * Places a NativeExpressAdView in a list row. The ad is a live view rather than data, so the view
 * itself is moved into the recycled item root.
 */
package com.oblatix.sdk.appwall;

import android.view.ViewGroup;

import com.oblatix.sdk.R;
import com.oblatix.sdk.SdkConstants;
import com.oblatix.sdk.databinding.BindingItemProvider;
import com.oblatix.sdk.databinding.BindingViewHolder;
import com.oblatix.sdk.databinding.ItemNativeAdAppBinding;
import com.google.android.gms.ads.NativeExpressAdView;

public class NativeAdViewBinder extends BindingItemProvider<NativeExpressAdView, ItemNativeAdAppBinding> {
    @Override
    protected int getLayoutId() {
        return R.layout.item_native_ad_app;
    }

    @Override
    protected void bindItem(BindingViewHolder<ItemNativeAdAppBinding> holder, NativeExpressAdView item) {
        super.bindItem(holder, item);

        ItemNativeAdAppBinding binding = holder.getBinding();
        ViewGroup adCardView = (ViewGroup) holder.itemView;
        // Clearing first leaves the row with exactly one child, the current ad.
        if (adCardView.getChildCount() > 0) {
            adCardView.removeAllViews();
        }
        // A view can have only one parent, and addView throws if it already has one. Detaching the
        // ad from its earlier row keeps the addView below from failing.
        if (item.getParent() != null) {
            ((ViewGroup) item.getParent()).removeView(item);
        }
        adCardView.addView(item);
    }

    @Override
    protected int getVariableId() {
        return SdkConstants.NATIVE_AD_VARIABLE_ID;
    }
}
