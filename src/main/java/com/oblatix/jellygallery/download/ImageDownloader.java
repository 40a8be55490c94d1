/*
 * Fetches a jelly's portrait image from Firebase Storage into a local file and reports the outcome
 * through DownloadCallback. getLocalFile and getStorageReference map each file type to one file
 * name, placed both in a local directory and in a storage folder. download() reuses a non-empty
 * local file unless forced; otherwise it truncates or creates the file and starts an asynchronous
 * getFile into it. isDownloaded applies the same non-empty test without touching the network.
 */
package com.oblatix.jellygallery.download;

import com.oblatix.jellygallery.config.AppConfig;
import com.oblatix.jellygallery.model.Jelly;
import com.oblatix.jellygallery.util.ImageUtils;
import com.oblatix.sdk.util.Logger;
import com.google.firebase.storage.StorageReference;

import java.io.File;

public class ImageDownloader {
    public interface DownloadCallback{
        void onFileFailed(File f);
        void onFileReady(File file,boolean downloadNow);
    }

    /**
     * A non-empty existing file is reported at once with downloadNow false, and a zero-length one
     * is fetched again. HorizontalWebp and HorizontalJpg get a null file, so f.exists() throws and
     * the catch branch reports onFileFailed(null).
     */
    public static void download(Jelly jelly, JellyFileType jellyFileType, boolean forceDelete, final DownloadCallback downloadCallback) {
        final File f = getLocalFile(jelly, jellyFileType);
        try {
            if (f.exists()) {
                if (!forceDelete && f.length() != 0) {
                    if (downloadCallback != null) {
                        downloadCallback.onFileReady(f, false);
                    }
                    Logger.info("无需下载 file = " + f.getName()+" ,jellyFileType = "+jellyFileType);
                    return;
                }
                f.delete();
                f.createNewFile();
            } else {
                // Parent directories are created first because createNewFile throws when they are
                // missing.
                if (!f.getParentFile().exists()) {
                    f.getParentFile().mkdirs();
                }
                f.createNewFile();
            }
            StorageReference reference = getStorageReference(jelly, jellyFileType);
            // The listeners fire after download() has returned. On failure the partly written file
            // is deleted, so isDownloaded and later calls do not treat it as complete.
            reference.getFile(f)
                    .addOnSuccessListener(result -> {
                        if (downloadCallback != null) {
                            downloadCallback.onFileReady(f, true);
                        }
                        Logger.info("真实下载 file = " + f.getName()+" ,jellyFileType = "+jellyFileType+" 成功！");
                    }).addOnFailureListener(exception -> {
                Logger.logThrowable(exception);
                if (f != null) {
                    f.delete();
                }
                if (downloadCallback != null) {
                    downloadCallback.onFileFailed(f);
                }
                Logger.warn("真实下载 file = " + f.getName()+" ,jellyFileType = "+jellyFileType+" 失败！");
            });
        } catch (Exception e) {
            Logger.logThrowable(e);
            if (f != null) {
                f.delete();
            }
            if (downloadCallback != null) {
                downloadCallback.onFileFailed(f);
            }
            Logger.warn("真实下载 file = " + (f != null ? f.getName() : null)+" ,jellyFileType = "+jellyFileType+" 失败！");
        }
    }

    public static boolean isDownloaded(Jelly jelly, JellyFileType jellyFileType) {
        File f = getLocalFile(jelly, jellyFileType);
        return f != null && f.exists() && f.length() > 0;
    }

    /**
     * Returns null for the horizontal types, which have no directory mapping here.
     */
    public static File getLocalFile(Jelly jelly, JellyFileType jellyFileType) {
        File f = null;
        if (jellyFileType == JellyFileType.PortraitWebp ) {
            f = new File(AppConfig.webpDir + File.separator + ImageUtils.getWebpName(jelly));
        } else if (jellyFileType == JellyFileType.PortraitJpg ) {
            f = new File(AppConfig.downloadDir + File.separator + ImageUtils.getJpgName(jelly));
        }
        return f;
    }

    /**
     * WebP names resolve under the portrait-webp folder and JPG names under portrait-high, using
     * the same ImageUtils names as getLocalFile.
     */
    private static StorageReference getStorageReference(Jelly jelly, JellyFileType jellyFileType) {
        StorageReference reference = null;
        if (jellyFileType == JellyFileType.PortraitWebp) {
            reference = StorageRefs.getPortraitWebp(ImageUtils.getWebpName(jelly));
        } else if (jellyFileType == JellyFileType.PortraitJpg) {
            reference = StorageRefs.getPortraitHigh(ImageUtils.getJpgName(jelly));
        }
        return reference;
    }


}
