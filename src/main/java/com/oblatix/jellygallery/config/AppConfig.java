/*
 * Holds app-wide settings as mutable static fields: storage folders under external storage and the
 * app cache dir, remote keys, list and network tuning values, and share texts.
 */
package com.oblatix.jellygallery.config;

import android.os.Environment;

import com.oblatix.jellygallery.App;

import java.io.File;

public class AppConfig {
  /**
   * Computed once when AppConfig loads, so setting legacyMode later does not change this value.
   */
  public static boolean standardBuild = Flavor.isStandardBuild();
  public static boolean legacyMode = false;

  public static String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath()
      + File.separator + "JellyHome" + File.separator + "pet";
  public static String webpDir = baseDir + File.separator + "webps";
  public static String downloadDir = baseDir + File.separator + "downloads";
  /**
   * Needs App.getInstance() to work by the time AppConfig is first touched, because it is read
   * while the class loads.
   */
  public static String tempDir = App.getInstance().getExternalCacheDir() + File.separator + "temp";

  public static String filesFolder = "files";
  public static String parseKey = "aa_parse";
  public static String storageBucketUrl = "gs://YOUR_PROJECT_ID.appspot.com";
  public static String generalChannel = "general";

  public static long delayMillis = 3 * 1000L;
  public static int columnCount = 2;// display列数
  public static int thumbLimit = 30;
  public static int loadCount = 150;// overview单次加载的数量
  public static boolean debugEnabled = true;

  public static int retryCount = 10;
  public static int batchSize = 10;
  public static int connectTimeout = 10 * 1000;
  public static int readTimeout = 10 * 1000;

  public static String contactEmail = "contact@mail.example";
  public static String shareSubject = "a cool app";
  public static String shareText = "Here is a wonderful app to share with you ...";
}
