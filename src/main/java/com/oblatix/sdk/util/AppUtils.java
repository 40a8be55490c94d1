/*
 * Stateless static helpers shared by the SDK. They cover null-to-empty conversions for lists and
 * arrays, emptiness checks, the app's label and package name, opening the store page, and reading
 * the active network.
 */
package com.oblatix.sdk.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Static helpers: null-safe collections, empty checks, app info, store page and network state.
 */
public class AppUtils {

    public static <T> List<T> nonNullList(List<T> list) {
        // A null list becomes the immutable Collections.emptyList, so callers can iterate the
        // result but must not add to it.
        return list == null ? Collections.<T>emptyList() : list;
    }

    public static <T> List<T> nonNullList(T[] array) {
        // Arrays.asList gives a fixed-size view backed by the array: set writes through to the
        // array, while add or remove throws.
        return array == null ? Collections.<T>emptyList() : Arrays.asList(array);
    }

    public static <T> List<T> nonNull(T[] array) {
        return nonNullList(array);
    }

    public static boolean isEmpty(String s) {
        // Only null and "" count as empty; a string of spaces does not.
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(List<?> list) {
        return !isEmpty(list);
    }

    public static String getAppLabel(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Opens the app's page in the store app, or on the store website when no store app is there.
     */
    public static void openPlayStore(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // resolveActivity is null when no installed app handles market: links; the same intent is
        // then pointed at the web page instead.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.logThrowable(e);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both give null, so both
        // network checks then answer false.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
