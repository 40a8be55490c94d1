/*
 * Splash screen shown at launch. A notification extra can redirect straight to another screen and
 * end the splash. Otherwise the screen shows cover images, the version and a tip. Inside an
 * Observable it then loads the categories, resets the overview cache and state around the
 * all-category group, and loads the first images. It holds until at least AppConfig.delayMillis
 * has passed, and its single emission starts HomeActivity with a fade.
 */
package com.oblatix.jellygallery.home;

import io.reactivex.Observable;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.oblatix.jellygallery.App;
import com.oblatix.jellygallery.BaseActivity;
import com.oblatix.jellygallery.binding.SplashLayoutBinding;
import com.oblatix.jellygallery.cache.model.PageGroup;
import com.oblatix.jellygallery.config.AppConfig;
import com.oblatix.jellygallery.config.Flavor;
import com.oblatix.jellygallery.overview.OverviewState;
import com.oblatix.jellygallery.fcm.MyFirebaseMessagingService;
import com.oblatix.jellygallery.download.JellyFileType;
import com.oblatix.jellygallery.category.CategoryManager;
import com.oblatix.jellygallery.local.pet.R;
import com.oblatix.jellygallery.model.ViewMode;
import com.oblatix.jellygallery.model.cache.JellyCache;
import com.oblatix.jellygallery.tips.TipProvider;
import com.oblatix.jellygallery.util.ImageUtils;
import com.oblatix.jellygallery.model.cache.JellyLoader;
import com.oblatix.sdk.analytics.Analytics;
import com.oblatix.sdk.analytics.AnalyticsEvent;
import com.oblatix.sdk.rx.RxHelper;
import com.oblatix.sdk.util.CommonUtils;
import com.oblatix.sdk.util.Logger;

public class SplashActivity extends BaseActivity {

    private SplashLayoutBinding binding = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // This runs before the layout is set. For GOTO_ACTIVITY it calls finish(), and the splash
        // goes no further.
        loadNotificationAction();
        // finish() does not stop onCreate, so this check returns before any layout or loading
        // work.
        if (isFinishing()) return;

        binding = DataBindingUtil.setContentView(this, R.layout.splash_layout);

        // This needs the binding, so it runs only after setContentView.
        loadSplashImages();

        showSplashInfo();

        RxHelper.subscribe(Observable.create(emitter -> {

            // The measured time covers the category load, the cache and state resets, and the
            // first loadNextResolved call with AppConfig.thumbLimit.
            long timeStart = System.currentTimeMillis();

            // 加载分类信息
            CategoryManager.getInstance().load();
            PageGroup group = CategoryManager.getInstance().getAllCategory();

            // 重置缓存信息
            JellyCache.Cursor overviewCursor = JellyCache.Cursor.ofSource(group);
            // Both cursors start from the same all-category group, which is also the
            // only group handed to reset.
            JellyCache.Cursor flatCursor = JellyCache.Cursor.ofSource(group);
            // The cache is reset through the Overview mode instance, which receives both cursors.
            JellyCache.getInstance(ViewMode.Overview).reset(overviewCursor, flatCursor, new PageGroup[]{group});

            // The overview state is reset together with the cache, so both start from the freshly
            // loaded group.
            OverviewState.getInstance().reset();

            // 加载图片
            JellyCache.getInstance(ViewMode.Overview).loadNextResolved(AppConfig.thumbLimit, group, JellyFileType.getDefault());

            long timeEnd = System.currentTimeMillis();

            long loadMillis = timeEnd - timeStart;
            // The splash stays up for at least delayMillis. Example: with a delay of 2000 ms and a
            // load of 500 ms, it sleeps 1500 ms; a load of 2500 ms skips the sleep.
            if (loadMillis < AppConfig.delayMillis){
                Thread.sleep(AppConfig.delayMillis - loadMillis);
            }

            // One emission is enough to run the subscriber, which moves on to HomeActivity.
            emitter.onNext(new Object());

            // Reports the measured load time next to the configured delay; a load longer than the
            // delay is reported as measured.
            Analytics.track(AnalyticsEvent.Splash_Load_Complete, loadMillis, AppConfig.delayMillis);

        }), o -> {

            startActivity(new Intent(SplashActivity.this, HomeActivity.class));
            // Finishing the splash keeps it out of the back stack, so back from HomeActivity does
            // not return here.
            finish();

            // Called right after startActivity and finish, it replaces the default transition with
            // a fade.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        });
    }

    private void loadSplashImages(){
        ImageView[] imageViews = null;
        String[] imgNames = null;
        // A standard build shows the portrait layout with five views, and any other build shows
        // the landscape layout with three. The loop indexes the names by view position, so
        // Flavor.imageNames() must supply at least five or three names.
        if (AppConfig.standardBuild) {
            binding.coverPortraitLayout.setVisibility(View.VISIBLE);
            binding.coverLandscapeLayout.setVisibility(View.GONE);
            imageViews = new ImageView[]{binding.coverImg1Iv, binding.coverImg2Iv, binding.coverImg3Iv, binding.coverImg4Iv, binding.coverImg5Iv};
            imgNames = Flavor.imageNames();
        } else {
            binding.coverPortraitLayout.setVisibility(View.GONE);
            binding.coverLandscapeLayout.setVisibility(View.VISIBLE);
            imageViews = new ImageView[]{binding.coverImgLandscape1Iv, binding.coverImgLandscape2Iv, binding.coverImgLandscape3Iv};
            imgNames = Flavor.imageNames();
        }
        for (int i = 0;i<imageViews.length;i++){
            ImageView imageView = imageViews[i];
            String imgName = imgNames[i];
            // Each name gets the ".webp" suffix and is loaded from the assets into its view.
            JellyLoader.displayAsset(this, ImageUtils.toWebpName(imgName), imageView);
        }
    }

    private void loadNotificationAction() {

        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                String actionName = extras.getString("ACTION_NAME");
                // SHOW_DAILY, and any action other than GOTO_ACTIVITY, fall through to the normal
                // splash; only GOTO_ACTIVITY opens INTENT_ACTION and finishes.
                if (!"SHOW_DAILY".equals(actionName)) {
                    if ("GOTO_ACTIVITY".equals(actionName)) {
                        String intentAction = extras.getString("INTENT_ACTION");
                        MyFirebaseMessagingService.openAction(this, intentAction);
                        finish();
                    }
                }
            }
        } catch (Exception e) {
            // A failure here is logged, and the splash carries on as if there were no extras.
            Logger.logThrowable(e);
        }
    }

    private void showSplashInfo() {
        binding.appNameShimmer.startShimmerAnimation();
        // The description line shows the app's version name, and the tip line shows a random tip.
        binding.descTv.setText(CommonUtils.getVersionName(App.getContext()));
        binding.tipTv.setText(TipProvider.getInstance().randomTip());
    }
}
