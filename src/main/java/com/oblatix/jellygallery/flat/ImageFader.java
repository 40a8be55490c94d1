/*
 * Cross-fades a new bitmap into an ImageView over one second, reusing a two-layer
 * TransitionDrawable across calls. The layer showing the newest image becomes the fading-out
 * layer, so repeated calls chain smoothly from one picture to the next.
 */
package com.oblatix.jellygallery.flat;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

/**
 * 一个简单的淡入+淡出效果的图片显示器。只能在UI线程调用
 */
public class ImageFader {
    /**
     * 完成图片从原有的底图淡出，新图片淡入的过程。
     * @param imageView 被显示的ImageView
     * @param bitmap 要显示的Bitmap
     */
    public static void crossFadeBitmap(ImageView imageView, Bitmap bitmap) {
        // A null bitmap, for example from a blur of a null source, leaves the view unchanged.
        if (bitmap == null) {
            return;
        }

        //如果还在显示Default状态，强制设定ImageView的背景图片为灰底
        Drawable backgroundDrawable;
        Drawable foregroundDrawable;

        Drawable current=imageView.getDrawable();
        TransitionDrawable transitionDrawable=null;
        // The outgoing image is layer 1 of an existing transition, or the view's own bitmap.
        // Anything else, such as an empty view, gets an opaque grey placeholder.
        if(current instanceof TransitionDrawable){
            transitionDrawable=(TransitionDrawable)current;
            foregroundDrawable = transitionDrawable.findDrawableByLayerId(transitionDrawable.getId(1));
        } else if(current instanceof BitmapDrawable){
            foregroundDrawable=current;
        }else{
            foregroundDrawable=new ColorDrawable(0xFFC2C2C2);
        }
        backgroundDrawable=foregroundDrawable;
        if(transitionDrawable ==null){
            transitionDrawable=new TransitionDrawable(new Drawable[]{backgroundDrawable,new BitmapDrawable(bitmap)});
            transitionDrawable.setId(0,0);
            transitionDrawable.setId(1,1);
            transitionDrawable.setCrossFadeEnabled(true);
            imageView.setImageDrawable(transitionDrawable);
        }else{
            // Reusing the drawable moves the last new image into layer 0 and puts the new bitmap
            // in layer 1; ids 0 and 1 were assigned when the drawable was created.
            transitionDrawable.setDrawableByLayerId(transitionDrawable.getId(0),backgroundDrawable);
            transitionDrawable.setDrawableByLayerId(transitionDrawable.getId(1),new BitmapDrawable(bitmap));
        }
        transitionDrawable.startTransition(1000);
    }
}
