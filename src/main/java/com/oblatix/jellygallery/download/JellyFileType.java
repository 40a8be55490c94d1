/*
 * Lists the image variants to show or download and picks defaults: getDefault and getPreferred
 * both return PortraitWebp, and isWebp is true only for the two WebP variants.
 */
package com.oblatix.jellygallery.download;

/**
 * 要展示/下载的图片类型
 */
public enum JellyFileType {
    PortraitWebp,
    PortraitJpg,
    HorizontalWebp,
    HorizontalJpg;

    public static JellyFileType getDefault() {
        return PortraitWebp;
    }

    public static boolean isWebp(JellyFileType fileType) {
        return fileType == PortraitWebp || fileType == HorizontalWebp;
    }

    public static JellyFileType getPreferred() {
        return PortraitWebp;
    }

    public static JellyFileType getPortraitJpg() {
        return PortraitJpg;
    }
}
