/*
 * Layout styles an app entry can declare. Every entry built in buildAppList uses single.
 */
package com.oblatix.sdk.appwall;

public enum DisplayMode {
    single,portrait_3_columns,landscape_2_rows
}
