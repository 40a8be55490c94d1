// Stand-in for Glide's BitmapImageViewTarget: puts the loaded bitmap (or placeholder / error drawable) on an ImageView.
package com.c.a.h.b;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.c.a.h.a.c;

public class b implements Target<Bitmap> {
    private final ImageView view;

    public b(ImageView view) {
        this.view = view;
    }

    @Override
    public ImageView a() {
        return view;
    }

    @Override
    public void a(Bitmap bitmap, c<? super Bitmap> transition) {
        view.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        if (placeholder != null) view.setImageDrawable(placeholder);
    }

    @Override
    public void onLoadFailed(Drawable error) {
        if (error != null) view.setImageDrawable(error);
    }
}
