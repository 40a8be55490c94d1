/*
 * Finds where each jelly's image can come from and loads it. resolveStatus moves an UnKnown jelly
 * to Res_Ready (bundled asset), File_Ready (downloaded file), Net_To_Resolve (no URI) or
 * Net_Available (URI set). loadAsync then delivers a Bitmap to a callback, while display hands the
 * matching source to Glide for an ImageView, and both start an ImageDownloader download for
 * Net_To_Resolve. Both dispatchers resolve an UnKnown jelly and then call themselves once more.
 * The asset name listing and the overview thumbnail width are computed once and kept in static
 * fields shared by all calls.
 */
package com.oblatix.jellygallery.model.cache;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.Target;
import com.oblatix.jellygallery.App;
import com.oblatix.jellygallery.config.AppConfig;
import com.oblatix.jellygallery.download.ImageDownloader;
import com.oblatix.jellygallery.download.JellyFileType;
import com.oblatix.jellygallery.local.pet.R;
import com.oblatix.jellygallery.model.Jelly;
import com.oblatix.jellygallery.model.JellyStatus;
import com.oblatix.jellygallery.model.ViewMode;
import com.oblatix.jellygallery.util.ImageUtils;
import com.oblatix.sdk.util.AppUtils;
import com.oblatix.sdk.util.CommonUtils;
import com.oblatix.sdk.util.Logger;
import com.oblatix.sdk.util.ScreenUtil;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class JellyLoader {

  private static int thumbSize = -1;

  /**
   * Filled by isInAssets from AppConfig.filesFolder; an empty listing leaves it empty, so the
   * folder is listed again on each check.
   */
  private static Set<String> assetNames = new HashSet<>();

  private static final String cacheDirPrefix = AppConfig.webpDir + File.separator;

  /**
   * Points into the assets files subfolder that decodeBitmap and loadAsync also read from.
   */
  private static Uri buildAssetUri(String name) {
    return Uri.parse("file:///android_asset/files/" + name);
  }

  /**
   * Synchronous. Returns null for any status other than Res_Ready or File_Ready, so call
   * resolveStatus first to leave UnKnown.
   */
  public static Bitmap decodeBitmap(Jelly jelly) {
    if (jelly.getStatus() == JellyStatus.Res_Ready) {
      return CommonUtils.loadBitmapFromAssets(App.getContext(), "files/" + ImageUtils.getWebpName(jelly));
    } else if (jelly.getStatus() == JellyStatus.File_Ready) {
      return BitmapFactory.decodeFile(getFilePath(jelly, JellyFileType.getDefault()));
    } else {
      return null;
    }
  }

  /**
   * Only an UnKnown jelly is changed, and sources are checked in order: assets, then cache, then
   * URI, so a bundled asset wins even when a downloaded copy exists. Any other status is returned
   * unchanged.
   */
  public static JellyStatus resolveStatus(Jelly jelly, JellyFileType fileType) {
    if (jelly.getStatus() == JellyStatus.UnKnown) {

      if (isInAssets(jelly, fileType)) {
        jelly.setStatus(JellyStatus.Res_Ready);
      } else if (isInCache(jelly, fileType)) {
        jelly.setStatus(JellyStatus.File_Ready);
      } else if (jelly.getResolvedUri() == null) {
        jelly.setStatus(JellyStatus.Net_To_Resolve);
      } else {
        jelly.setStatus(JellyStatus.Net_Available);
      }
    }
    return jelly.getStatus();
  }

  /**
   * UnKnown is resolved and then re-dispatched once; resolveStatus never leaves UnKnown, so this
   * cannot recurse further. Net_Available and Failed throw IllegalStateException. Ready states
   * decode on the calling thread.
   */
  public static void loadAsync(final JellyFileType fileType, final Jelly jelly, final Callback callback) {
    if (jelly.getStatus() == JellyStatus.Res_Ready || jelly.getStatus() == JellyStatus.File_Ready ||
        jelly.getStatus() == JellyStatus.Net_To_Resolve || jelly.getStatus() == JellyStatus.Net_Available) {
      if (jelly.getStatus() == JellyStatus.Res_Ready) {
        if (callback != null) {
          callback.onLoaded(CommonUtils.loadBitmapFromAssets(App.getContext(), "files/" + ImageUtils.getWebpName(jelly)));
        }
      } else if (jelly.getStatus() == JellyStatus.File_Ready) {
        if (callback != null) {
          callback.onLoaded(BitmapFactory.decodeFile(getFilePath(jelly, fileType)));
        }
      } else if (jelly.getStatus() == JellyStatus.Net_To_Resolve) {
        // Status changes only on success; on failure it stays Net_To_Resolve, so a later call
        // tries the download again. On success the file is decoded on the thread that runs the
        // download callback.
        ImageDownloader.download(jelly, fileType, false, new ImageDownloader.DownloadCallback() {
          @Override
          public void onFileReady(File file, boolean downloadNow) {
            jelly.setStatus(JellyStatus.File_Ready);
            if (callback != null) {
              callback.onLoaded(BitmapFactory.decodeFile(getFilePath(jelly, fileType)));
            }
          }

          @Override
          public void onFileFailed(File file) {
            if (callback != null) {
              callback.onFailed();
            }
          }
        });
      } else if (jelly.getStatus() == JellyStatus.Net_Available) {
        throw new IllegalStateException();
      }
    } else if (jelly.getStatus() == JellyStatus.UnKnown) {
      resolveStatus(jelly, fileType);
      loadAsync(fileType, jelly, callback);
    } else if (jelly.getStatus() == JellyStatus.Failed) {
      throw new IllegalStateException();
    }
  }

  public interface Callback {
    void onFailed();

    void onLoaded(Bitmap bitmap);
  }

  /**
   * owner must be a support Fragment, an Activity or a Context (see buildRequest). Ready states
   * and Net_Available go through applyThumbOptions; Failed shows the failure drawable with no
   * sizing options.
   */
  public static void display(final Object owner, final ViewMode viewMode, final JellyFileType fileType, final Jelly jelly, final ImageView view) {
    if (jelly.getStatus() == JellyStatus.Res_Ready || jelly.getStatus() == JellyStatus.File_Ready ||
        jelly.getStatus() == JellyStatus.Net_To_Resolve || jelly.getStatus() == JellyStatus.Net_Available) {
      final String jellyId = jelly.getJellyId();
      // The tag lets a finished download tell whether the view now shows another jelly.
      view.setTag(R.id.net_available_id, jellyId);
      if (jelly.getStatus() == JellyStatus.Res_Ready) {
        applyThumbOptions(viewMode, jelly, view, buildRequest(owner, getAssetUri(jelly, fileType)));
      } else if (jelly.getStatus() == JellyStatus.File_Ready) {
        applyThumbOptions(viewMode, jelly, view, buildRequest(owner, getFilePath(jelly, fileType)));
      } else if (jelly.getStatus() == JellyStatus.Net_To_Resolve) {
        // While the download runs the loading drawable is shown, drawn as a thumbSize square in
        // Overview.
        DrawableTypeRequest<Object> loadingRequest = buildRequest(owner, R.drawable.placeholder_loading);
        applyFallbackOptions(viewMode, jelly, view, loadingRequest);

        ImageDownloader.download(jelly, fileType, false, new ImageDownloader.DownloadCallback() {
          @Override
          public void onFileReady(File file, boolean downloadNow) {
            jelly.setStatus(JellyStatus.File_Ready);
            // The status update above applies either way; only the redraw is skipped when the tag
            // now names another jelly.
            if (TextUtils.equals((String) view.getTag(R.id.net_available_id), jellyId)) {
              applyThumbOptions(viewMode, jelly, view, buildRequest(owner, getFilePath(jelly, fileType)));
            }
          }

          @Override
          public void onFileFailed(File file) {
            if (TextUtils.equals((String) view.getTag(R.id.net_available_id), jellyId)) {
              DrawableTypeRequest<Object> failRequest = buildRequest(owner, R.drawable.failed);
              applyFallbackOptions(viewMode, jelly, view, failRequest);
            }
          }
        });
      } else if (jelly.getStatus() == JellyStatus.Net_Available) {
        applyThumbOptions(viewMode, jelly, view, buildRequest(owner, jelly.getResolvedUri()));
      }
    } else if (jelly.getStatus() == JellyStatus.UnKnown) {
      resolveStatus(jelly, fileType);
      display(owner, viewMode, fileType, jelly, view);
    } else if (jelly.getStatus() == JellyStatus.Failed) {
      DrawableTypeRequest<Object> failRequest = buildRequest(owner, R.drawable.failed);
      failRequest.into(view);
    }
  }

  public static void displayAsset(final Object owner, final String name, final ImageView view) {
    buildRequest(owner, buildAssetUri(name)).dontAnimate().into(view);
  }

  private static boolean isInCache(Jelly jelly, JellyFileType fileType) {
    return ImageDownloader.isDownloaded(jelly, fileType);
  }

  /**
   * Only webp file types map to an asset URI; any other type returns null.
   */
  private static Uri getAssetUri(Jelly jelly, JellyFileType fileType) {
    if (JellyFileType.isWebp(fileType)) {
      return Uri.parse("file:///android_asset/files/" + ImageUtils.getWebpName(jelly));
    }
    return null;
  }

  /**
   * Lists the assets folder on the first call and keeps the names; any exception from listing is
   * logged and the jelly counts as absent. Non-webp types are never found in assets.
   */
  private static boolean isInAssets(Jelly jelly, JellyFileType fileType) {
    boolean ok = false;
    try {
      if (assetNames.isEmpty()) {
        AssetManager assetManager = App.getContext().getAssets();
        assetNames = new HashSet<>(Arrays.asList(assetManager.list(AppConfig.filesFolder)));
      }
      if (JellyFileType.isWebp(fileType)) {
        ok = assetNames.contains(ImageUtils.getWebpName(jelly));
      }
    } catch (Exception e) {
      Logger.logThrowable(e);
    }
    return ok;
  }

  private static void applyThumbOptions(ViewMode viewMode, Jelly jelly, ImageView view, DrawableTypeRequest<Object> req) {
    if (viewMode == ViewMode.Overview) {
      if (thumbSize < 0) {
        // Column width: screen width minus 5dp on both sides of every column, divided by the
        // column count. Example: 1080px screen, 3 columns, 5dp = 15px gives (1080 - 3*2*15) / 3 =
        // 330px. Integer division drops any remainder.
        thumbSize = (ScreenUtil.getScreenWidth() - (AppConfig.columnCount * 2 * ScreenUtil.dpToPx(App.getContext(), 5))) / AppConfig.columnCount;
      }
      // Width is fixed to the column width while height is left at the image's original size.
      req.placeholder(R.drawable.placeholder_loading)
          .error(R.drawable.failed)
          .override(thumbSize, Target.SIZE_ORIGINAL)
          .into(view);
    } else {
      // Flat and Puzzle modes get no error drawable and no size override.
      req.placeholder(R.drawable.placeholder_loading).dontAnimate().into(view);
    }
  }

  private static void applyFallbackOptions(ViewMode viewMode, Jelly jelly, ImageView view, DrawableTypeRequest<Object> req) {
    if (viewMode == ViewMode.Overview) {
      if (thumbSize < 0) {
        thumbSize = (ScreenUtil.getScreenWidth() - (AppConfig.columnCount * 2 * ScreenUtil.dpToPx(App.getContext(), 5))) / AppConfig.columnCount;
      }
      // Unlike applyThumbOptions, both sides are fixed, so placeholder and failure drawables fill
      // a thumbSize square.
      req.placeholder(R.drawable.placeholder_loading)
          .error(R.drawable.failed)
          .override(thumbSize, thumbSize)
          .into(view);
    } else {
      req.placeholder(R.drawable.placeholder_loading).error(R.drawable.failed).into(view);
    }
  }

  /**
   * Ties the Glide request to the owner's lifecycle. The support Fragment check comes first, and
   * any other owner, including null, throws UnsupportedOperationException.
   */
  private static DrawableTypeRequest<Object> buildRequest(Object owner, Object model) {
    RequestManager manager = null;
    if (owner instanceof android.support.v4.app.Fragment) {
      manager = Glide.with((android.support.v4.app.Fragment) owner);
    } else if (owner instanceof Activity) {
      manager = Glide.with((Activity) owner);
    } else if (owner instanceof Context) {
      manager = Glide.with((Context) owner);
    } else {
      throw new UnsupportedOperationException();
    }
    return manager.load(model);
  }

  /**
   * Resolves each status in place, so later display or load calls skip the UnKnown step.
   */
  public static void resolveAll(List<Jelly> jellyList, JellyFileType fileType) {
    for (Jelly jelly : AppUtils.nonNullList(jellyList)) {
      resolveStatus(jelly, fileType);
    }
  }

  /**
   * Null when ImageDownloader.getLocalFile finds no file for this jelly and type.
   */
  public static String getFilePath(Jelly jelly, JellyFileType fileType) {
    File file = ImageDownloader.getLocalFile(jelly, fileType);
    if (file != null) {
      return file.getPath();
    }
    return null;
  }
}
