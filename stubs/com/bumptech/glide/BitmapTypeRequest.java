// Stand-in for com.bumptech.glide.BitmapTypeRequest: what asBitmap() gives; here it loads as DrawableTypeRequest does.
package com.bumptech.glide;

public class BitmapTypeRequest<T> extends DrawableTypeRequest<T> {
    BitmapTypeRequest(Object model) {
        super(model);
    }
}
