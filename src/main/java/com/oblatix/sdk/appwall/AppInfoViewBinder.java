/*
 * Fills one item_family_app row from an AppInfo. Glide loads the icon and the first screenshot,
 * and the screenshot view is resized to keep the image's aspect ratio at the view's current width.
 * The install button opens the Play Store for the app's package.
 */
package com.oblatix.sdk.appwall;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.oblatix.sdk.R;
import com.oblatix.sdk.SdkConstants;
import com.oblatix.sdk.databinding.BindingItemProvider;
import com.oblatix.sdk.databinding.BindingViewHolder;
import com.oblatix.sdk.databinding.ItemFamilyAppBinding;
import com.oblatix.sdk.util.AppUtils;
import com.oblatix.sdk.util.CommonUtils;

public class AppInfoViewBinder extends BindingItemProvider<AppInfo, ItemFamilyAppBinding> {
    @Override
    protected int getLayoutId() {
        return R.layout.item_family_app;
    }

    @Override
    protected void bindItem(final BindingViewHolder<ItemFamilyAppBinding> holder, final AppInfo item) {
        super.bindItem(holder, item);

        ItemFamilyAppBinding binding = holder.getBinding();
        Glide.with(holder.getBinding().getRoot().getContext()).load(item.getIconUrl()).into(binding.appIcon);

        // SIZE_ORIGINAL makes Glide deliver the full-size bitmap, so onResourceReady sees its true
        // proportions. get(0) requires each bound item to have at least one screenshot.
        Glide.with(holder.getBinding().getRoot().getContext()).load(item.getScreenshots().get(0)).asBitmap().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(new BitmapImageViewTarget(binding.singleImage) {

            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                //set image view size
                int desiredImageViewWidth = getView().getWidth();
                // Example: a 1080x540 bitmap in a 360-pixel-wide view gives a ratio of 3.0, so the
                // height becomes 180 and the 2:1 shape is kept.
                float ratio = bitmap.getWidth() / (desiredImageViewWidth * 1.0f);
                int desiredImageViewHeight = (int) (bitmap.getHeight() / ratio);
                CommonUtils.setViewSize(getView(), desiredImageViewWidth, desiredImageViewHeight);

                // The view is sized before the superclass sets the bitmap, so the image is drawn
                // into the final bounds.
                super.onResourceReady(bitmap, transition);
            }
        });

        binding.installBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package name is read at click time and must be non-null, because trim is
                // called on it.
                AppUtils.openPlayStore(holder.getBinding().getRoot().getContext(), item.getPackageName().trim());
            }
        });
    }

    @Override
    protected int getVariableId() {
        return SdkConstants.FAMILY_APP_VARIABLE_ID;
    }
}
