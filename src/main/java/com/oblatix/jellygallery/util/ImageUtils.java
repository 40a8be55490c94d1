/*
 * Static helpers for the gallery's images. They build and parse page image names of the form
 * img-<label>-<index> and add .webp or .jpg suffixes. They write a decoded image to a JPEG file,
 * which also backs the share URI, and set the wallpaper. They check the network and show exit
 * dialogs when it is not suitable, and add a bottom banner ad.
 */
package com.oblatix.jellygallery.util;

import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.oblatix.jellygallery.App;
import com.oblatix.jellygallery.cache.model.PageGroup;
import com.oblatix.jellygallery.config.AppConfig;
import com.oblatix.jellygallery.download.JellyFileType;
import com.oblatix.jellygallery.local.pet.R;
import com.oblatix.jellygallery.model.Jelly;
import com.oblatix.jellygallery.model.JellyStatus;
import com.oblatix.jellygallery.model.cache.JellyLoader;
import com.oblatix.sdk.util.AppUtils;
import com.oblatix.sdk.util.ConfirmDialog;
import com.oblatix.sdk.util.DialogShower;
import com.oblatix.sdk.util.Logger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片转换工具
 */

public class ImageUtils {

    /**
     * 图片名转换为索引下标
     */
    public static int parsePageIndex(PageGroup group, String imageName) {
        // The inverse of buildImageName. For label cat, "img-cat-12" splits on "-cat-" into
        // ["img", "12"] and returns 12. The name must have no file suffix, or parseInt throws. A
        // name without the separator leaves one element, so names[1] throws.
        String[] names = imageName.split("-" + group.getLabel() + "-");
        return Integer.parseInt(names[1]);
    }

    /**
     * 获取webp图片名
     */
    public static String getWebpName(Jelly item) {
        return ImageUtils.toWebpName(item.getJellyId());
    }

    /**
     * 构建图片名
     */
    public static String buildImageName(PageGroup group, int index) {
        // Example: label cat and index 12 give "img-cat-12".
        return "img-" + group.getLabel() + '-' + index;
    }

    /**
     * 构建webp
     */
    public static String toWebpName(String imgName){
        return imgName + ".webp";
    }

    public static void saveBitmapToFile(Jelly item, File file, boolean override) {

        // An existing file is kept unless override is set; with override it is deleted and written
        // again. For a new file, missing parent folders are created first.
        if (file.exists()) {
            if (override) {
                file.delete();
            } else {
                return;
            }
        } else {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
        }

        FileOutputStream out = null;
        try {
            file.createNewFile();
            out = new FileOutputStream(file);

            Bitmap bmp = JellyLoader.decodeBitmap(item);
            // Always written as JPEG at quality 100; failures are logged, not thrown, so the
            // caller cannot tell whether the file was written.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            Logger.logThrowable(e);
        } finally {
            try {
                out.close();
            } catch (Exception e) {
                Logger.logThrowable(e);
            }
        }
    }


    public static void setWallpaper(File imageFile) throws IOException {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(App.getContext());
        Bitmap bitmap = null;
        if (AppConfig.standardBuild) {
            bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
        } else {
            Bitmap origin = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
            Matrix matrix = new Matrix();
            bitmap = Bitmap.createBitmap(origin, 0, 0,
                    origin.getWidth(), origin.getHeight(), matrix, true);
        }
        // Unlike the file helpers here, an IOException from setBitmap goes to the caller.
        wallpaperManager.setBitmap(bitmap);
    }

    /**
     * Returns true only on Wi-Fi. On other networks it shows an uncancelable confirm dialog whose
     * negative button exits the process. With no network it shows an info dialog whose positive
     * button exits. Both dialog cases return false.
     */
    public static boolean checkNetworkAvailable(AppCompatActivity activity){
        boolean result = false;
        if (AppUtils.isNetworkAvailable(App.getContext())) {
            if (AppUtils.isWifiConnected(App.getContext())){
                result = true;
            }else {
                ConfirmDialog confirmDialog = ConfirmDialog.newUncancelableConfirmDialog();
                confirmDialog.message = activity.getString(R.string.overview_no_wifi_prompt);
                confirmDialog.negativeListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(0);
                    }
                };
                DialogShower.showDialog(activity, confirmDialog);
            }
        } else {
            ConfirmDialog confirmDialog = ConfirmDialog.newUncancelableInfoDialog();
            confirmDialog.message = activity.getString(R.string.common_no_net_prompt);
            confirmDialog.positiveListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    System.exit(0);
                }
            };
            DialogShower.showDialog(activity, confirmDialog);
        }
        return result;
    }

    /**
     * Adds a banner ad along the bottom of the activity's content and loads it. A null activity
     * (the fragment already detached) does nothing.
     */
    public static void showAdBanner(AppCompatActivity activity) {
        if (activity == null) {
            return;
        }
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        AdView adView = new AdView(activity);
        // Google's public test banner id.
        adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
        // The banner is added on top of the content's existing children, pinned to the bottom at
        // full width; each call adds another AdView.
        content.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static String  getJpgName(Jelly item){
        return ImageUtils.toJpgName(item.getJellyId());
    }

    public static String toJpgName(String imgName){
        return imgName + ".jpg";
    }

    public static Uri getShareUri(Jelly jelly){
        Uri uri = null;
        // A Res_Ready status writes the decoded image to the temp share file and returns that
        // file's URI. File_Ready returns the URI of the file stored for the preferred type. Any
        // other status returns null.
        JellyStatus result = JellyLoader.resolveStatus(jelly, JellyFileType.getPreferred());
        if (result == JellyStatus.Res_Ready){
            uri = Uri.fromFile(getShareFile(jelly));
        } else if (result == JellyStatus.File_Ready) {
            uri = Uri.fromFile(new File(JellyLoader.getFilePath(jelly, JellyFileType.getPreferred())));
        }
        return uri;
    }

    public static File getShareFile(Jelly jelly){
        // Uses the fixed name share.jpg in the temp folder and overwrites it on every call, so
        // only the latest shared image is kept.
        File file = new File(AppConfig.tempDir + File.separator + "share" + ".jpg");
        saveBitmapToFile(jelly, file, true);
        return file;
    }
}
