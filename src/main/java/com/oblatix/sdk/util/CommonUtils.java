/*
 * Static helpers for the SDK's screens: unit conversion, status bar height and bar styling, view
 * sizing, asset, resource and version lookups, directory creation, a feedback email, and a
 * single-choice dialog tied to a configuration key. Each method stands alone. dpToPx reads the
 * display density from AppContext.context, which must be set before it is called.
 */
package com.oblatix.sdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Toast;

import com.oblatix.sdk.R;
import com.oblatix.sdk.app.AppContext;
import com.oblatix.sdk.config.Configuration;
import com.oblatix.sdk.databinding.DialogItemSingleChoiceBinding;
import com.oblatix.sdk.databinding.DialogSingleChoiceBinding;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({ "ResultOfMethodCallIgnored", "deprecation", "UnusedReturnValue" })
public class CommonUtils
{
    // Multiplies by the display density and adds 0.5 before truncating, which rounds positive
    // values to the nearest pixel. For example, 10 dp at density 2.75 is 27.5, and adding 0.5
    // gives 28.
    public static int dpToPx(float dp)
    {
        return (int) (dp*AppContext.context.getResources().getDisplayMetrics().density+0.5f);
    }

    public static int getStatusBarHeight(Context context)
    {
        int result = 0;
        // Looks up the platform's status_bar_height dimension. getIdentifier returns 0 when it is
        // not found, and the method then returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
        {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }

    // Builds a dialog with one row per title and checks the row whose value equals the string
    // stored under configKey. values needs at least as many entries as titles, since values[i] is
    // read for each title. Pressing the button stores the checked row's value under configKey and
    // then closes the dialog.
    public static Dialog showSingleChoiceDialog(Context context, String dialogTitle, String[] titles, final String[] values, String btnString, final View.OnClickListener listener, final String configKey)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.SingleChoiceDialog);
        final DialogSingleChoiceBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_single_choice, null, false);

        builder.setView(binding.getRoot());
        final Dialog dialog = builder.create();

        final List<RadioButton> radioButtons = new ArrayList<>();
        for (int i = 0; i < titles.length; ++i)
        {
            final DialogItemSingleChoiceBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_item_single_choice, null, false);
            itemBinding.mainTitleTv.setText(titles[i]);

            // The stored value is read again for each row; if no row matches, none starts checked.
            if (values[i].equals(Configuration.getInstance().readString(configKey)))
            {
                itemBinding.radioButton.setChecked(true);
            }
            else
            {
                itemBinding.radioButton.setChecked(false);
            }

            radioButtons.add(itemBinding.radioButton);

            itemBinding.itemLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    itemBinding.radioButton.setChecked(true);
                }
            });

            // Each row is its own inflated layout, so exclusivity is kept by hand. Checking one
            // button unchecks every other collected button, and those uncheck events do nothing
            // further because isChecked is false.
            itemBinding.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    if (isChecked)
                    {
                        for (RadioButton rb : radioButtons)
                        {
                            if (rb != buttonView) rb.setChecked(false);
                        }
                    }
                }
            });

            if (i == titles.length - 1) itemBinding.lineView.setVisibility(View.GONE);

            binding.dialogContent.addView(itemBinding.getRoot());
        }

        if (!TextUtils.isEmpty(btnString)) binding.dialogBtn.setText(btnString);
        if (!TextUtils.isEmpty(dialogTitle)) binding.dialogTitle.setText(dialogTitle);

        binding.dialogBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The caller's listener runs before the new value is written, and it runs even
                // when no row is checked.
                if (listener != null) listener.onClick(v);

                for (int i = 0; i < radioButtons.size(); ++i)
                {
                    if (radioButtons.get(i).isChecked())
                    {
                        Configuration.getInstance().putString(configKey, values[i]);
                        Logger.warn(configKey + "=" + values[i]);
                    }
                }

                dialog.dismiss();
            }
        });

        dialog.show();

        //使得dialog的宽度为屏幕短边值的84％
        android.view.Window window = dialog.getWindow();
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        // Set after show(). A 1080 by 1920 pixel screen gives 1080 * 0.84 = 907.2, truncated to
        // 907.
        lp.width = (int) (Math.min(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels) * 0.84);
        window.setAttributes(lp);

        return dialog;
    }

    // Returns null when the asset cannot be opened; BitmapFactory also returns null for data it
    // cannot decode. The finally block closes the stream on both paths, and a failed close is only
    // logged.
    public static Bitmap loadBitmapFromAssets(Context context, String filePath)
    {
        Bitmap retval = null;
        InputStream is = null;
        try
        {
            is = context.getAssets().open(filePath);
            retval = BitmapFactory.decodeStream(is);

            return retval;
        }
        catch (IOException e)
        {
            Logger.logThrowable(e);

            return retval;
        }
        finally
        {
            if (is != null)
            {
                try
                {
                    is.close();
                }
                catch (IOException e)
                {
                    Logger.logThrowable(e);
                }
            }
        }
    }

    public static Uri getResourceUri(Context context, int resourceId)
    {
        return Uri.parse("android.resource://" + context.getPackageName() + "/" + resourceId);
    }

    // Acts only on API 21 and later. The layout flags let content draw behind both the status bar
    // and the navigation bar, and both bars are made transparent. Older versions are left
    // unchanged.
    public static void makeBarsTransparent(Activity activity)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            final View decorView = activity.getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);

            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            activity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    public static void sendFeedbackEmail(Context context, String content, String feedbackEmail)
    {
        try
        {
            // ACTION_SENDTO with a mailto URI matches only email handlers. If none is installed,
            // the ActivityNotFoundException branch shows a toast, while any other failure is only
            // logged.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:" + feedbackEmail));
            intent.putExtra(Intent.EXTRA_SUBJECT, "");
            if (content == null) content = "";
            String version = CommonUtils.getVersionName(context);
            String os = Build.VERSION.RELEASE;
            String model = Build.BRAND + "-" + Build.MODEL;
            // The template gets four arguments in order: the message (empty if null), the version
            // name (null if the lookup failed), the OS release, and brand and model joined by a
            // hyphen. The formatted string is parsed with Html.fromHtml.
            intent.putExtra(Intent.EXTRA_TEXT,
                    Html.fromHtml(context.getString(R.string.email_html_template, content, version, os, model)));

            context.startActivity(intent);
        }
        catch (ActivityNotFoundException e1)
        {
            Logger.logThrowable(e1);
            Toast.makeText(context, R.string.no_email_app, Toast.LENGTH_LONG).show();
        }
        catch (Exception e)
        {
            Logger.logThrowable(e);
        }
    }

    // The view must already have layout params, since they are changed in place and then set back
    // so the view lays out again.
    public static void setViewSize(View view, int width, int height)
    {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        params.width = width;
        view.setLayoutParams(params);
    }

    public static void createDirIfMissing(File file)
    {
        // mkdirs also creates any missing parent directories.
        if (!file.exists()) file.mkdirs();
    }

    // Returns this app's versionName, or null if the lookup throws.
    public static String getVersionName(Context context)
    {
        PackageManager manager;
        PackageInfo info;
        try
        {
            manager = context.getPackageManager();
            info = manager.getPackageInfo(
                    context.getPackageName(), 0);
            return info.versionName;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public static void setTransparentStatusBar(Activity activity) // 状态栏背景透明 layout包含state bar
    {
        // Covers the status bar only: the navigation bar keeps its color, and the layout does not
        // extend under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
