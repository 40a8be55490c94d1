// Host part: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class, absent from SDK 35's android-all;
// without it WallpaperManager cannot load under the SDK 35 host.
package android.app.wallpaper;

/**
 * An empty final class; nothing in the shown tests uses any member of it.
 */
public final class WallpaperDescription {
}
