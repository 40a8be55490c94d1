package com.oblatix.sdk.appwall;

import android.graphics.Bitmap;
import android.view.View;

import com.c.a.g_2;
import com.oblatix.sdk.R;
import com.oblatix.sdk.SdkConstants;
import com.oblatix.sdk.databinding.BindingItemProvider;
import com.oblatix.sdk.databinding.BindingViewHolder;
import com.oblatix.sdk.databinding.ItemFamilyAppBinding;
import com.oblatix.sdk.util.AppUtils;
import com.oblatix.sdk.util.CommonUtils;

/**
 * Binds one AppInfo to an item_family_app row.
 */
public class AppInfoViewBinder extends BindingItemProvider<AppInfo, ItemFamilyAppBinding> {
    @Override
    protected int getLayoutId() {
        return R.layout.item_family_app;
    }

    @Override
    protected void bindItem(final BindingViewHolder<ItemFamilyAppBinding> holder, final AppInfo item) {
        super.bindItem(holder, item);

        ItemFamilyAppBinding binding = holder.getBinding();
        g_2.b(holder.getBinding().e().getContext()).a(item.getIconUrl()).a(binding.appIcon);

        // Needs at least one screenshot; an empty list throws IndexOutOfBoundsException here.
        g_2.b(holder.getBinding().e().getContext()).a(item.getScreenshots().get(0)).h().a(Integer.MIN_VALUE, Integer.MIN_VALUE).a(new com.c.a.h.b.b(binding.singleImage) {

            @Override
            public void a(Bitmap bitmap, com.c.a.h.a.c<? super Bitmap> transition) {
                //set image view size
                int desiredImageViewWidth = a().getWidth();
                // Sets the height so the bitmap keeps its aspect ratio at the view's current
                // width. For example, a 1080x540 bitmap in a 360-wide view gives ratio 3.0 and
                // height 180. A width of 0 gives an infinite ratio and height 0.
                float ratio = bitmap.getWidth() / (desiredImageViewWidth * 1.0f);
                int desiredImageViewHeight = (int) (bitmap.getHeight() / ratio);
                CommonUtils.setViewSize(a(), desiredImageViewWidth, desiredImageViewHeight);

                super.a(bitmap, transition);
            }
        });

        binding.installBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null package name throws here; surrounding whitespace is trimmed off.
                AppUtils.openPlayStore(holder.getBinding().e().getContext(), item.getPackageName().trim());
            }
        });
    }

    @Override
    protected int getVariableId() {
        return SdkConstants.FAMILY_APP_VARIABLE_ID;
    }
}
