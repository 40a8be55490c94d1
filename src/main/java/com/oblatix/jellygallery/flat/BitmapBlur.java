/*
 * Produces a heavily blurred thumbnail of a bitmap with the RenderScript blur intrinsic, and
 * returns null for a null source.
 */
package com.oblatix.jellygallery.flat;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;

public class BitmapBlur {
    public static Bitmap blur(Context context, Bitmap source, int radius) {
        if (source == null) return null;
        // The source is always scaled to 100x100, ignoring its aspect ratio, so every result is
        // 100x100 whatever the input size.
        Bitmap inputBitmap = Bitmap.createScaledBitmap(source, 100, 100, false);
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
        // The intrinsic accepts radii above 0 and up to 25; FlatActivity passes 15.
        theIntrinsic.setRadius(radius);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);

        tmpOut.copyTo(outputBitmap);
        rs.destroy();

        return outputBitmap;
    }
}
