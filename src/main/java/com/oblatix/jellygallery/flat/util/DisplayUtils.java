/*
 * Converts density-independent pixels to whole screen pixels using the context's display density.
 */
package com.oblatix.jellygallery.flat.util;

import android.content.Context;

public class DisplayUtils {

    // Rounds to the nearest pixel: 15dp at density 1.5 gives 22.5 + 0.5 = 23.
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
