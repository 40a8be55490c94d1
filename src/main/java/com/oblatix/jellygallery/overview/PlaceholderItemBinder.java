/*
 * Reuses OverviewItemBinder unchanged, giving placeholder jellies their own binder class for the
 * linker.
 */
package com.oblatix.jellygallery.overview;

public class PlaceholderItemBinder extends OverviewItemBinder {
}
