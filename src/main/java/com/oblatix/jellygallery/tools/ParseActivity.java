/*
 * Renames every image in one folder on external storage to numbered names of the form
 * img-<token>-<number>.<extension>, giving out the numbers in random order and skipping reserved
 * ones. The next free number and the token are saved in the "parse" shared preferences, so the
 * next run carries on from there. onCreate fills the two input fields from those preferences,
 * using a token letter that depends on the flavor, and runs convertFiles when the parse button is
 * clicked. It also loads a banner ad, two native express ads and one native ad request. When a
 * content ad arrives, populateNativeAd puts it into the view with id parent.
 */
package com.oblatix.jellygallery.tools;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.FileUtils;
import com.oblatix.jellygallery.config.AppConfig;
import com.oblatix.jellygallery.config.Flavor;
import com.oblatix.jellygallery.local.pet.R;
import com.oblatix.sdk.util.Logger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ParseActivity extends Activity {

    private EditText beginEditText;

    private EditText tokenEditText;

    private SharedPreferences prefs = null;

    /**
     * The folder is external storage, then AppConfig.parseKey, then "pet". The path is fixed when
     * the activity object is created.
     */
    private String folderPath = Environment.getExternalStorageDirectory() + File.separator + AppConfig.parseKey + File.separator + "pet";

    /**
     * Numbers in this list are never given to a file. Starting at 10001, the first file gets 10001
     * and the second gets 10003.
     */
    private Integer[] skipIds = {10002};

    /**
     * Works in two passes over the folder. The first copies each image to a numbered name with a
     * .temp suffix and deletes the original. The second copies each .temp file to its name without
     * the suffix and deletes the .temp file. The field values are read once, at the start.
     */
    private void convertFiles() {
        List<Integer> skipArr = Arrays.asList(skipIds);
        String parseBegin = beginEditText.getText().toString();
        // An empty or non-numeric start value is reported and ends the conversion before any file
        // is touched.
        int begin;
        try {
            begin = Integer.parseInt(parseBegin);
        } catch (NumberFormatException e) {
            Toast.makeText(this, "起始编号无效！" + parseBegin, Toast.LENGTH_LONG).show();
            return;
        }
        String token = tokenEditText.getText().toString();
        File folder = new File(folderPath);
        if (!folder.exists()) {
            Toast.makeText(this, "pet对应目录不存在！" + folderPath, Toast.LENGTH_LONG).show();
            return;
        }

        File[] files = folder.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                // Matches by name ending without regard to case. Only files that end in one of
                // these five image suffixes are numbered.
                if (filename.toLowerCase().endsWith("jpg") ||
                        filename.toLowerCase().endsWith("jpeg") ||
                        filename.toLowerCase().endsWith("png") ||
                        filename.toLowerCase().endsWith("webp") ||
                        filename.toLowerCase().endsWith("bmp")) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Arrays.asList is backed by the array, so shuffling it reorders the files. That makes the
        // number each image gets random.
        List<File> arr = Arrays.asList(files);
        Collections.shuffle(arr);

        // rename to temporary names first so new names cannot clash with existing files
        for (File f : arr) {
            // Moves begin past every reserved number before it is used. With begin at 10002 it
            // moves to 10003.
            while (skipArr.contains(begin)) {
                begin++;
            }
            // With token "p" and begin 10001, photo.JPG becomes img-p-10001.JPG.temp, because the
            // extension keeps the case of the original name.
            String extension = FileUtils.getFileExtension(f);
            // Token "p" and begin 10001 give img-p-10001.<extension>.temp.
            FileUtils.copy(f.getAbsolutePath(), f.getParent() + "/img-" + token + "-" + begin + "." + extension + ".temp");
            f.delete();
            begin++;
        }

        File tempFolder = new File(folderPath);
        // Picks up every file in the folder whose name ends in .temp, including any the first pass
        // did not create.
        File[] tempFiles = tempFolder.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                if (filename.toLowerCase().endsWith(".temp")) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        List<File> tempArr = Arrays.asList(tempFiles);
        for (File f : tempArr) {
            // Dropping the suffix gives the final name, for example img-p-10001.jpg.temp becomes
            // img-p-10001.jpg.
            FileUtils.copy(f.getAbsolutePath(), f.getAbsolutePath().replace(".temp", ""));
            f.delete();
        }

        // The count is the number of images found in the first pass.
        Toast.makeText(this, "pet转换成功！共" + arr.size() + "条", Toast.LENGTH_LONG).show();

        // begin now holds the first number not yet used. For two files starting at 10001 with
        // 10002 reserved, it saves 10004. commit writes the preferences before returning.
        prefs.edit()
                .putString("petbegin", begin + "")
                .putString("pettoken", token)
                .commit();
    }

    /**
     * Inflates the content ad layout, fills in the headline and binds the ad to the view. The
     * parent is cleared and the ad view added back, so the parent ends up holding only this view.
     */
    private void populateNativeAd(final ViewGroup parent, NativeContentAd nativeAd) {

        NativeContentAdView contentAdView = (NativeContentAdView) ((LayoutInflater) parent.getContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.test_ad_layout, null);
        parent.addView(contentAdView);

        TextView headline = (TextView) contentAdView.findViewById(R.id.contentad_headline);
        headline.setText(nativeAd.getHeadline());
        contentAdView.setHeadlineView(headline);

        contentAdView.setNativeAd(nativeAd);
        parent.removeAllViews();
        parent.addView(contentAdView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parse_layout);

        beginEditText = (EditText) findViewById(R.id.beginEt);
        tokenEditText = (EditText) findViewById(R.id.tokenEt);

        // The keys "petbegin" and "pettoken" here are the same ones convertFiles writes.
        prefs = getSharedPreferences("parse",
                Context.MODE_PRIVATE);

        // The first flavor flag that is true wins. Every branch defaults the start number to 10001
        // and differs only in the default token. If no flag is set, both fields keep their layout
        // text.
        if (Flavor.isBeauty) {
            beginEditText.setText(prefs.getString("petbegin", "10001"));
            tokenEditText.setText(prefs.getString("pettoken", "b"));
        } else if (Flavor.isPet) {
            beginEditText.setText(prefs.getString("petbegin", "10001"));
            tokenEditText.setText(prefs.getString("pettoken", "p"));
        } else if (Flavor.isCar) {
            beginEditText.setText(prefs.getString("petbegin", "10001"));
            tokenEditText.setText(prefs.getString("pettoken", "c"));
        } else if (Flavor.isWeapon) {
            beginEditText.setText(prefs.getString("petbegin", "10001"));
            tokenEditText.setText(prefs.getString("pettoken", "w"));
        } else if (Flavor.isFancy) {
            beginEditText.setText(prefs.getString("petbegin", "10001"));
            tokenEditText.setText(prefs.getString("pettoken", "f"));
        } else if (Flavor.isSport) {
            beginEditText.setText(prefs.getString("petbegin", "10001"));
            tokenEditText.setText(prefs.getString("pettoken", "s"));
        } else if (Flavor.isSwift) {
            beginEditText.setText(prefs.getString("petbegin", "10001"));
            tokenEditText.setText(prefs.getString("pettoken", "p"));
        }

        // convertFiles runs on the UI thread, so all the file copies finish before the click
        // returns.
        findViewById(R.id.parseBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                convertFiles();
            }
        });

        // Each of the three ad views loads its own new request.
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        NativeExpressAdView adView2 = (NativeExpressAdView) findViewById(R.id.adView2);
        AdRequest adRequest2 = new AdRequest.Builder().build();
        adView2.loadAd(adRequest2);

        NativeExpressAdView adView3 = (NativeExpressAdView) findViewById(R.id.adView3);
        AdRequest adRequest3 = new AdRequest.Builder().build();
        adView3.loadAd(adRequest3);

        // Asks for either an app-install ad or a content ad. An install ad is only logged, while a
        // content ad is displayed.
        new AdLoader.Builder(ParseActivity.this, "ca-app-pub-3940256099942544/2247696110")
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                        Logger.error(appInstallAd.getHeadline().toString());
                    }
                })
                .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd nativeContentAd) {
                        Logger.error(nativeContentAd.toString());
                        ParseActivity.this.populateNativeAd((ViewGroup) ParseActivity.this.findViewById(R.id.parent), nativeContentAd);
                    }
                })
                .withAdListener(new AdListener() {
                    // A failed load is ignored, so the parent view stays as the layout defines it.
                    @Override
                    public void onAdFailedToLoad(int code) {
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build()
                .loadAd(new AdRequest.Builder().build());

    }
}
