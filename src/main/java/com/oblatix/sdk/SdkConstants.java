package com.oblatix.sdk;

/**
 * These are compile-time constants that callers inline, so any change needs every user rebuilt.
 */
public class SdkConstants {

    public static final int MAX_LOAD_FAILED_COUNT = 1;

    public static final int GRID_COLUMN_COUNT = 2;

    public static final int PUZZLE_ITEM_OFFSET = 5;

    public static final int DEFAULT_BRICK_PRECISION = 8;

    // The binding variable ids ItemFamilyAppBinding and ItemNativeAdAppBinding take their item under.
    public static final int FAMILY_APP_VARIABLE_ID = 2;

    public static final int NATIVE_AD_VARIABLE_ID = 5;

}
