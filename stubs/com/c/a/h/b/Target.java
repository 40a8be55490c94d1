// Stand-in for Glide's Target (implied supertype of com.c.a.h.b.b): what the loader calls on a bitmap target.
package com.c.a.h.b;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.c.a.h.a.c;

public interface Target<R> {
    View a();

    void a(R resource, c<? super R> transition);

    void onLoadStarted(Drawable placeholder);

    void onLoadFailed(Drawable error);
}
