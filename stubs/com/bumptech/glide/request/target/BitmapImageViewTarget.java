// Stand-in for com.bumptech.glide.request.target.BitmapImageViewTarget: puts the loaded bitmap (or placeholder / error drawable) on an ImageView.
package com.bumptech.glide.request.target;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;

public class BitmapImageViewTarget implements Target<Bitmap> {
    private final ImageView view;

    public BitmapImageViewTarget(ImageView view) {
        this.view = view;
    }

    @Override
    public ImageView getView() {
        return view;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
        view.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        // A null placeholder leaves the current image here, while the library sets it anyway and
        // clears the view.
        if (placeholder != null) view.setImageDrawable(placeholder);
    }

    @Override
    public void onLoadFailed(Drawable error) {
        if (error != null) view.setImageDrawable(error);
    }
}
