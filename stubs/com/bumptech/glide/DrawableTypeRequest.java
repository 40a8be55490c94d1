// Stand-in for com.bumptech.glide.DrawableTypeRequest: decodes assets, files and resources on the calling thread (no network).
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class DrawableTypeRequest<T> {
    private static final String ASSET_PREFIX = "/android_asset/";
    private final Object model;
    private int placeholder, error, width = Target.SIZE_ORIGINAL, height = Target.SIZE_ORIGINAL;

    DrawableTypeRequest(Object model) {
        this.model = model;
    }

    public DrawableTypeRequest<T> placeholder(int resId) {
        placeholder = resId;
        return this;
    }

    public DrawableTypeRequest<T> error(int resId) {
        error = resId;
        return this;
    }

    // Target.SIZE_ORIGINAL keeps the original size on that axis
    public DrawableTypeRequest<T> override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    // nothing animates here
    public DrawableTypeRequest<T> dontAnimate() {
        return this;
    }

    // decoding already gives a Bitmap: one request serves both
    public DrawableTypeRequest<T> asBitmap() {
        // The library returns a separate bitmap request type; here the same request comes back.
        return this;
    }

    /**
     * Decodes on this thread before returning and returns nothing, while the library's into
     * returns a Target and loads in the background.
     */
    public void into(ImageView view) {
        Context ctx = view.getContext();
        if (placeholder != 0) view.setImageDrawable(ctx.getDrawable(placeholder));
        try {
            Object r = decode(ctx);
            view.setImageDrawable(r instanceof Bitmap ? new BitmapDrawable(ctx.getResources(), (Bitmap) r) : (Drawable) r);
        } catch (Exception e) {
            Log.w("ImageLoader", "load failed: " + model + " (" + e + ")");
            if (error != 0) view.setImageDrawable(ctx.getDrawable(error));
        }
    }

    public void into(Target<Bitmap> target) {
        Context ctx = target.getView().getContext();
        target.onLoadStarted(placeholder != 0 ? ctx.getDrawable(placeholder) : null);
        try {
            Object r = decode(ctx);
            if (!(r instanceof Bitmap)) throw new IOException("not a bitmap: " + model);
            target.onResourceReady((Bitmap) r, null);
        } catch (Exception e) {
            Log.w("ImageLoader", "load failed: " + model + " (" + e + ")");
            target.onLoadFailed(error != 0 ? ctx.getDrawable(error) : null);
        }
    }

    // Returns a (resized) Bitmap, or a Drawable for a non-bitmap resource.
    private Object decode(Context ctx) throws IOException {
        Object m = model instanceof String && ((String) model).contains("://") ? Uri.parse((String) model) : model;
        if (m instanceof File) m = ((File) m).getPath();
        Bitmap bm = null;
        if (m instanceof Uri) {
            Uri u = (Uri) m;
            String path = u.getPath();
            if ("file".equals(u.getScheme()) && path != null && path.startsWith(ASSET_PREFIX)) {
                try (InputStream in = ctx.getAssets().open(path.substring(ASSET_PREFIX.length()))) {
                    bm = BitmapFactory.decodeStream(in);
                }
            } else if ("file".equals(u.getScheme())) {
                m = path;
            } else if ("android.resource".equals(u.getScheme())) {
                String last = u.getLastPathSegment();
                m = last != null && last.matches("\\d+") ? Integer.valueOf(last)
                        : ctx.getResources().getIdentifier(last, u.getPathSegments().get(0), u.getAuthority());
            } else {
                // Remote schemes such as http fail here and end on the error drawable, while the
                // library fetches them.
                throw new IOException("no network here: " + u);
            }
        }
        if (m instanceof Integer) {
            Drawable d = ctx.getDrawable((Integer) m);
            if (!(d instanceof BitmapDrawable)) return d;
            bm = ((BitmapDrawable) d).getBitmap();
        } else if (m instanceof String) {
            if (!new File((String) m).isFile()) throw new IOException("no such file: " + m);
            bm = BitmapFactory.decodeFile((String) m);
        }
        if (bm == null) throw new IOException("cannot decode: " + model);
        return resize(bm);
    }

    private Bitmap resize(Bitmap bm) {
        if (width == Target.SIZE_ORIGINAL && height == Target.SIZE_ORIGINAL) return bm;
        float sx = width == Target.SIZE_ORIGINAL ? Float.MAX_VALUE : (float) width / bm.getWidth();
        float sy = height == Target.SIZE_ORIGINAL ? Float.MAX_VALUE : (float) height / bm.getHeight();
        float s = Math.min(sx, sy);
        return Bitmap.createScaledBitmap(bm, Math.max(1, Math.round(bm.getWidth() * s)), Math.max(1, Math.round(bm.getHeight() * s)), true);
    }
}
