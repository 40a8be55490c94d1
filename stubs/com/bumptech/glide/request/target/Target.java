// Stand-in for com.bumptech.glide.request.target.Target (supertype of BitmapImageViewTarget; getView is ViewTarget's in Glide): what the loader calls on a bitmap target.
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.animation.GlideAnimation;

public interface Target<R> {
    int SIZE_ORIGINAL = Integer.MIN_VALUE;

    View getView();

    void onResourceReady(R resource, GlideAnimation<? super R> transition);

    void onLoadStarted(Drawable placeholder);

    /**
     * The library's onLoadFailed also receives the exception; here only the drawable.
     */
    void onLoadFailed(Drawable error);
}
