/*
 * Drives the horizontally scrolling photo gallery screen. onCreate resets the shared flat-mode
 * cursor, loads the items around it, and wires the RecyclerView with FlatAdapter and
 * FlatMenuHelper. It also hooks the floating menu's wallpaper, puzzle, share and download buttons
 * to the item at flatHelper's current position. ScrollListener watches for the user reaching the
 * last item, which preloads the FLAT ad and sets adShown so the next back press shows that ad
 * before finishing. In card mode with blur enabled, a debounced task blurs the current photo into
 * blurView whenever scrolling settles.
 */
package com.oblatix.jellygallery.flat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.oblatix.jellygallery.App;
import com.oblatix.jellygallery.BaseActivity;
import com.oblatix.jellygallery.ad.AdSlot;
import com.oblatix.jellygallery.analytics.AnalyticsEvent;
import com.oblatix.jellygallery.binding.FlatLayoutBinding;
import com.oblatix.jellygallery.category.CategoryManager;
import com.oblatix.jellygallery.cache.model.PageGroup;
import com.oblatix.jellygallery.config.AppConfig;
import com.oblatix.jellygallery.config.Flavor;
import com.oblatix.jellygallery.download.ImageDownloader;
import com.oblatix.jellygallery.download.JellyFileType;
import com.oblatix.jellygallery.flat.lib.FlatMenuHelper;
import com.oblatix.jellygallery.flat.lib.ItemSpacingHelper;
import com.oblatix.jellygallery.local.pet.R;
import com.oblatix.jellygallery.model.Jelly;
import com.oblatix.jellygallery.model.JellyStatus;
import com.oblatix.jellygallery.model.ViewMode;
import com.oblatix.jellygallery.model.cache.JellyCache;
import com.oblatix.jellygallery.model.cache.JellyLoader;
import com.oblatix.jellygallery.puzzle.PuzzleActivity;
import com.oblatix.jellygallery.util.ImageUtils;
import com.oblatix.sdk.ad.AdManager;
import com.oblatix.sdk.adapter.MultiTypeAdapter;
import com.oblatix.sdk.analytics.Analytics;
import com.oblatix.sdk.config.Configuration;
import com.oblatix.sdk.share.ShareHelper;
import com.oblatix.sdk.util.CommonUtils;
import com.oblatix.sdk.util.Logger;

import java.io.File;
import java.util.List;

public class FlatActivity extends BaseActivity {
    private LinearLayoutManager layoutManager = null;
    private FlatMenuHelper flatHelper = null;
    /**
     * Pending blur job posted on blurView, kept so that a later settle can cancel it before it
     * runs.
     */
    private Runnable renderTask = null;
    /**
     * Position whose background was last scheduled; -1 means none yet, so the first render always
     * proceeds.
     */
    private int currentPosition = -1;
    /**
     * Set once the user has scrolled to the last item; onBackPressed only tries the FLAT ad when
     * this is true.
     */
    private boolean adShown = false;
    private FlatLayoutBinding binding = null;
    private MultiTypeAdapter adapter = null;
    /**
     * Created on the first arrival at the end of the list and reused for later arrivals.
     */
    private Snackbar snackbar = null;

    /**
     * Installs the icon toggle animation first. After 1500 ms it reveals the menu button with a
     * scale-up and opens the menu when that animation ends, so the actions appear expanded on
     * entry.
     */
    private void showMenuButtonDelayed() {
        animateMenuIcon();

        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation scaleUp = AnimationUtils.loadAnimation(FlatActivity.this, R.anim.fab_scale_up);
                scaleUp.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        binding.actionMenu.open(true);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                binding.actionMenu.setMenuButtonShowAnimation(scaleUp);
                binding.actionMenu.showMenuButton(true);
            }
        }, 1500);
    }

    /**
     * Builds the animator the menu plays on each open or close: the icon shrinks to 20% in 50 ms,
     * then grows back over 150 ms with an overshoot tension of 2.
     */
    private void animateMenuIcon() {
        AnimatorSet iconSet = new AnimatorSet();
        ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(binding.actionMenu.getMenuIconView(), "scaleX", 1.0f, 0.2f);
        ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(binding.actionMenu.getMenuIconView(), "scaleY", 1.0f, 0.2f);
        ObjectAnimator scaleInX = ObjectAnimator.ofFloat(binding.actionMenu.getMenuIconView(), "scaleX", 0.2f, 1.0f);
        ObjectAnimator scaleInY = ObjectAnimator.ofFloat(binding.actionMenu.getMenuIconView(), "scaleY", 0.2f, 1.0f);
        scaleOutX.setDuration(50);
        scaleOutY.setDuration(50);
        scaleInX.setDuration(150);
        scaleInY.setDuration(150);
        // The image is swapped when the grow phase starts, while the icon is at its smallest. It
        // picks the close or more-actions icon from the menu's opened state at that moment.
        scaleInX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                binding.actionMenu.getMenuIconView().setImageResource(binding.actionMenu.isOpened() ? R.drawable.ic_close : R.drawable.ic_more_actions);
            }
        });
        iconSet.play(scaleOutX).with(scaleOutY);
        iconSet.play(scaleInX).with(scaleInY).after(scaleOutX);
        iconSet.setInterpolator(new OvershootInterpolator(2));
        binding.actionMenu.setIconToggleAnimatorSet(iconSet);
    }

    /**
     * A negative position from flatHelper, such as -1 before any item is selected, yields null;
     * every button handler checks for that.
     */
    private Jelly currentItem() {
        int position = flatHelper.getPosition();
        return position >= 0 ? (Jelly) adapter.getItem(position) : null;
    }

    /**
     * Re-renders whenever scrolling comes to rest, and renders once right away so the first photo
     * gets a background without any scroll.
     */
    private void addScrollRenderListener() {
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    renderBlurredBackground();
                }
            }
        });
        renderBlurredBackground();
    }

    /**
     * Skips out-of-range positions and the position already rendered, so settling on the same
     * photo again loads and blurs nothing.
     */
    private void renderBlurredBackground() {
        int position = flatHelper.getPosition();
        if (position < 0 || position >= adapter.getItems().size()) {
            return;
        }
        Jelly jelly = (Jelly) adapter.getItem(position);
        if (jelly == null || currentPosition == position) {
            return;
        }
        currentPosition = position;
        // Cancelling the previous job before posting a new one debounces rapid swipes. For
        // example, settling on 3 and then on 4 within 300 ms leaves only the job for 4 to run.
        binding.blurView.removeCallbacks(renderTask);
        // The job loads the preferred file type asynchronously, blurs it at radius 15 into a
        // 100x100 image and cross-fades that into blurView. A failed load leaves the old
        // background in place.
        renderTask = () -> {

            Logger.info("开始渲染背景:" + jelly);
            JellyLoader.loadAsync(JellyFileType.getPreferred(), jelly, new JellyLoader.Callback() {
                @Override
                public void onLoaded(Bitmap bitmap) {
                    ImageFader.crossFadeBitmap(binding.blurView, BitmapBlur.blur(binding.blurView.getContext(), bitmap, 15));
                }

                @Override
                public void onFailed() {
                }
            });
        };
        binding.blurView.postDelayed(renderTask, 300);
    }


    @Override
    public void onBackPressed() {

        // When the end of the gallery was reached and the FLAT ad is ready, back shows the ad and
        // the activity finishes only once the ad is closed. Otherwise back behaves normally.
        if (adShown && AdManager.getInstance().isAdReady(AdSlot.FLAT)) {
            Analytics.track(AnalyticsEvent.Flat_AD_Show);
            AdManager.getInstance().requestAd(AdSlot.FLAT, new AdListener() {
                @Override
                public void onAdClosed() {
                    finish();
                    Analytics.track(AnalyticsEvent.Flat_AD_Close);
                }

                @Override
                public void onAdClicked() {
                    Analytics.track(AnalyticsEvent.Flat_AD_Click);
                }
            });

        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Standard builds make both system bars transparent; other builds make only the status bar
        // transparent.
        if (AppConfig.standardBuild) {
            CommonUtils.makeBarsTransparent(FlatActivity.this);
        } else {
            CommonUtils.setTransparentStatusBar(FlatActivity.this);
        }
        binding = DataBindingUtil.setContentView(FlatActivity.this, R.layout.flat_layout);

        PageGroup pageGroup = CategoryManager.getInstance().getAllCategory();

        // JellyCache holds this cursor beyond the activity. Nonzero counts mean it has already
        // moved, so it is returned to startPos and the list starts from the beginning again.
        JellyCache.Cursor cursor = JellyCache.getInstance(ViewMode.Flat).getCursor(pageGroup.getName());
        if (cursor.forwardCount > 0 || cursor.backCount > 0) {
            cursor.moveTo(cursor.startPos);
            Logger.debug("意外！界面发生了重建，从开头显示数据！");
        }
        // Loads the items around the cursor for the all-category page group, using the configured
        // read and connect timeouts.
        List<Jelly> jellies = JellyCache.getInstance(ViewMode.Flat).loadFlatAround(AppConfig.readTimeout, AppConfig.connectTimeout, pageGroup);
        binding.recyclerView.addOnScrollListener(new ScrollListener());
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);

        adapter = new MultiTypeAdapter(jellies, 1);
        adapter.register(Jelly.class, new FlatAdapter(binding, new ItemSpacingHelper()));
        binding.recyclerView.setAdapter(adapter);

        // In full-screen mode the list fills the height; otherwise it gets 20 dp top and bottom
        // margins, matching FlatAdapter's card styling for the same setting.
        boolean isFull = Configuration.getInstance().readString("setting_photo_display_mode").equals("photo_display_mode_full_screen");
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.recyclerView.getLayoutParams();
        layoutParams.topMargin = isFull ? 0 : CommonUtils.dpToPx(20);
        layoutParams.bottomMargin = isFull ? 0 : CommonUtils.dpToPx(20);
        binding.recyclerView.setLayoutParams(layoutParams);

        JellyCache.Cursor flatCursor = JellyCache.getInstance(ViewMode.Flat).getCursors().get(pageGroup.getName());


        // The helper gets the cursor's backCount before it attaches, and this attached helper is
        // where currentItem and renderBlurredBackground read the position.
        flatHelper = new FlatMenuHelper();
        flatHelper.setCount(flatCursor.backCount);
        flatHelper.attachToRecyclerView(binding.recyclerView);
        // The background blur is installed only in card mode, and only when the card blur setting
        // is on.
        if (Configuration.getInstance().readString("setting_photo_display_mode").equals("photo_display_mode_card") && Configuration.getInstance().readBoolean("setting_card_blur_enable")) {
            addScrollRenderListener();
        }
        // Both ad slots are dismissed on entry, before this screen loads either of them again.
        AdManager.getInstance().dismissAd(AdSlot.FLAT);
        AdManager.getInstance().dismissAd(AdSlot.WALLPAPER);
        showMenuButtonDelayed();

        binding.wallpaperBtn.setOnClickListener(v -> {


            // The wallpaper ad is loaded at click time, so it may be ready by the time the
            // wallpaper has been set.
            AdManager.getInstance().loadAd(AdSlot.WALLPAPER, FlatActivity.this);

            binding.actionMenu.hideMenuButton(true);
            Jelly jelly = currentItem();
            if (jelly != null) {
                // In standard builds the photo whose id equals Flavor.imageKey() is refused for
                // wallpaper; the puzzle button applies the same check.
                if (AppConfig.standardBuild && jelly.getJellyId().equals(Flavor.imageKey())) {
                    Toast.makeText(FlatActivity.this, "Sorry,This photo doesn't support setting wallpaper!", Toast.LENGTH_LONG).show();
                } else {
                    // Downloads the portrait JPEG. On success the file is passed to the media
                    // scanner, set as wallpaper, and the wallpaper ad is shown if it is ready. Any
                    // exception while setting the wallpaper is logged and reported in a toast.
                    ImageDownloader.download(jelly, JellyFileType.getPortraitJpg(), false, new ImageDownloader.DownloadCallback() {

                        @Override
                        public void onFileReady(File file, boolean downloadNow) {
                            Uri contentUri = Uri.fromFile(file);
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
                            FlatActivity.this.sendBroadcast(mediaScanIntent);
                            try {
                                ImageUtils.setWallpaper(file);
                                Toast.makeText(FlatActivity.this, "Wallpaper has been set success!", Toast.LENGTH_LONG).show();

                                if (AdManager.getInstance().isAdReady(AdSlot.WALLPAPER)) {
                                    Analytics.track(AnalyticsEvent.Wallpaper_AD_Show);
                                    AdManager.getInstance().requestAd(AdSlot.WALLPAPER, new AdListener() {
                                        @Override
                                        public void onAdClosed() {
                                            super.onAdClosed();
                                            Analytics.track(AnalyticsEvent.Wallpaper_AD_Close);
                                        }

                                        @Override
                                        public void onAdClicked() {
                                            super.onAdClicked();
                                            Analytics.track(AnalyticsEvent.Wallpaper_AD_Click);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                Logger.logThrowable(e);
                                Toast.makeText(FlatActivity.this, "Wallpaper set failed!", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFileFailed(File file) {
                            Toast.makeText(FlatActivity.this, file.getName() + " download failed", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
        binding.puzzleBtn.setOnClickListener(v -> {
            binding.actionMenu.hideMenuButton(true);
            Jelly jelly = currentItem();
            if (jelly != null) {
                if (AppConfig.standardBuild && jelly.getJellyId().equals(Flavor.imageKey())) {
                    Toast.makeText(FlatActivity.this, "Sorry,This photo doesn't support play puzzle!", Toast.LENGTH_LONG).show();
                } else {
                    PuzzleActivity.launch(FlatActivity.this, jelly, false);
                }
            }
        });
        binding.shareBtn.setOnClickListener(v -> {
            binding.actionMenu.hideMenuButton(true);
            Jelly jelly = currentItem();
            // Sharing needs an item that exists and has a ready status; otherwise the user is told
            // the photo is absent.
            if (jelly != null && JellyStatus.isReady(jelly.getStatus())) {
                ShareHelper.shareImage(FlatActivity.this, ImageUtils.getShareUri(jelly));
            } else {
                Toast.makeText(FlatActivity.this, "This photo is absent now!", Toast.LENGTH_SHORT).show();
            }

        });
        binding.downloadBtn.setOnClickListener(v -> {

            binding.actionMenu.hideMenuButton(true);

            Jelly jelly = currentItem();
            if (jelly != null) {
                // Same download as the wallpaper path, but it only reports the result and asks the
                // media scanner to index the saved file.
                ImageDownloader.download(jelly, JellyFileType.getPortraitJpg(), false, new ImageDownloader.DownloadCallback() {
                    @Override
                    public void onFileReady(File file, boolean downloadNow) {
                        Toast.makeText(FlatActivity.this, file.getName() + " download success", Toast.LENGTH_LONG).show();
                        Uri contentUri = Uri.fromFile(file);
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
                        FlatActivity.this.sendBroadcast(mediaScanIntent);
                    }

                    @Override
                    public void onFileFailed(File file) {
                        Toast.makeText(FlatActivity.this, file.getName() + " download failed", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

    /**
     * Keeps the visible range from the latest scroll and acts when scrolling stops at either end
     * of the list.
     */
    private class ScrollListener extends RecyclerView.OnScrollListener {
        private int firstVisible = -1;
        private int firstCompletelyVisible = -1;
        private int lastVisible = -1;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The end is reached when the last visible index is the final item, for example 9 with
            // 10 items. The FLAT ad is then preloaded, a snackbar offers Back, and adShown is set,
            // so Back from the snackbar or from the system can show that ad.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                //已经滚动停止
                if (lastVisible + 1 == adapter.getItemCount()) {
                    AdManager.getInstance().loadAd(AdSlot.FLAT, FlatActivity.this);// 正向滚动完成
                    Analytics.track(AnalyticsEvent.Flat_Scroll_Forward_Complete);
                    if (snackbar == null) {
                        snackbar = Snackbar.make(
                                getWindow().getDecorView(),
                                App.getInstance().getResources().getString(R.string.flat_gallery_end_prompt), Snackbar.LENGTH_LONG)
                                .setAction(App.getInstance().getString(R.string.back), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        FlatActivity.this.onBackPressed();
                                    }
                                });
                    }
                    snackbar.show();
                    adShown = true;
                } else if (firstVisible == 0) {
                    // A first visible index of 0 after scrolling stops counts as a completed
                    // backward scroll; that case is only tracked.
                    Analytics.track(AnalyticsEvent.Flat_Scroll_Backward_Complete);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // These positions stay -1 until the first onScrolled, so before any scroll the end
            // check can only match an empty list.
            firstVisible = layoutManager.findFirstVisibleItemPosition();
            firstCompletelyVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
            lastVisible = layoutManager.findLastVisibleItemPosition();
        }
    }
}
