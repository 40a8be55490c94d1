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
        Bitmap inputBitmap = Bitmap.createScaledBitmap(source, 100, 100, false);
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.g(rs));

        Allocation tmpIn = Allocation.b(rs, inputBitmap);
        Allocation tmpOut = Allocation.b(rs, outputBitmap);
        theIntrinsic.setRadius(radius);
        theIntrinsic.b(tmpIn);
        theIntrinsic.c(tmpOut);

        tmpOut.a(outputBitmap);
        rs.destroy();

        return outputBitmap;
    }
}
