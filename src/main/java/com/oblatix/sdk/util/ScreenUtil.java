/*
 * Reads the screen width from the display metrics and converts density-independent sizes to
 * pixels.
 */
package com.oblatix.sdk.util;

import android.content.Context;

import com.oblatix.sdk.app.AppContext;

import java.util.regex.Pattern;

public class ScreenUtil {
    private static String defaultValue = "", fallbackValue = "";
    private static volatile String cachedQueryValue = null;
    private static Pattern packageNamePattern = Pattern.compile("(?<=packageName\\=)[^\\&]*");

    public static int getScreenWidth() {
        // Reads through the static AppContext.context, which must be set before the first call.
        return AppContext.context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.625 gives 26.75, truncated to
        // 26.
        return (int)(dp * scale + 0.5f);
    }

}
