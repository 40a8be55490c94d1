/*
 * Runs one puzzle round for a jelly image. onCreate reads the jelly from the intent, gives its
 * decoded bitmap to the PuzzleView, and fills the background with a blurred copy that loads
 * asynchronously. The view reports progress through onProgressChanged, which flies up to three
 * stars onto their slots and, at full progress, locks the puzzle and enables the Next button. Next
 * finds a nearby jelly in the puzzle-mode cache and relaunches this activity for it, after an ad
 * when one is ready. The star and finished flags carry across recreation in the saved instance
 * state.
 */
package com.oblatix.jellygallery.puzzle;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.oblatix.jellygallery.BaseActivity;
import com.oblatix.jellygallery.ad.AdSlot;
import com.oblatix.jellygallery.analytics.AnalyticsEvent;
import com.oblatix.jellygallery.binding.PuzzleHintPopupBinding;
import com.oblatix.jellygallery.binding.PuzzleLayoutBinding;
import com.oblatix.jellygallery.category.CategoryManager;
import com.oblatix.jellygallery.cache.model.PageGroup;
import com.oblatix.jellygallery.config.AppConfig;
import com.oblatix.jellygallery.config.Flavor;
import com.oblatix.jellygallery.download.JellyFileType;
import com.oblatix.jellygallery.flat.BitmapBlur;
import com.oblatix.jellygallery.flat.ImageFader;
import com.oblatix.jellygallery.local.pet.R;
import com.oblatix.jellygallery.model.Jelly;
import com.oblatix.jellygallery.model.ViewMode;
import com.oblatix.jellygallery.model.cache.JellyCache;
import com.oblatix.jellygallery.model.cache.JellyLoader;
import com.oblatix.jellygallery.util.ImageUtils;
import com.oblatix.sdk.ad.AdManager;
import com.oblatix.sdk.analytics.Analytics;
import com.oblatix.sdk.util.AppUtils;
import com.oblatix.sdk.util.CommonUtils;
import com.oblatix.sdk.util.PressAlphaListener;

import java.util.List;

public class PuzzleActivity extends BaseActivity implements PuzzleView.PuzzleSuccessListener {

    /**
     * Set in onCreate, and every other method reaches its views through it, so they all rely on
     * onCreate having run first.
     */
    private PuzzleLayoutBinding binding = null;
    /**
     * The blur-view callback that loads the background, held so that posted callback can be
     * removed by reference.
     */
    private Runnable loadRunnable = null;
    /**
     * Each flag lets its star fly only once, because progress is reported after every swap; all
     * three are saved and restored.
     */
    private boolean star1Shown = false, star2Shown = false, star3Shown = false;
    /**
     * True once the whole board is solved; used to bring back the locked board and enabled Next
     * button after recreation.
     */
    private boolean finished = false;

    /**
     * Created on the first hint press and reused after that; its size is taken from the puzzle
     * view at that moment.
     */
    private PopupWindow hintPopup = null;

    /**
     * The bitmap is loaded before the activity starts, and onCreate reads it again with
     * JellyLoader.decodeBitmap. On failure only a toast shows and the caller stays open. With
     * finish set, the caller ends only after a successful load.
     */
    public static void launch(Activity activity, Jelly jelly, boolean finish) {
        JellyLoader.loadAsync(JellyFileType.getPreferred(), jelly, new JellyLoader.Callback() {

            @Override
            public void onFailed() {
                Toast.makeText(activity, "Launch Failed", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoaded(Bitmap bitmap) {
                Intent intent = new Intent(activity, PuzzleActivity.class);
                // The key matches the getParcelableExtra read in onCreate.
                intent.putExtra("jelly", jelly);
                activity.startActivity(intent);

                if(finish) {
                    activity.finish();
                }
            }

        });

    }

    // enlarges the star, then shrinks it while flying onto the destination view
    private static void flyStar(final ImageView topStar, final View dstStar, final int resId) {
        // Clears any translation and scale left by an earlier flight, so each flight starts from
        // the star's laid-out place.
        topStar.setVisibility(View.VISIBLE);
        topStar.setImageResource(resId);
        topStar.setTranslationX(0);
        topStar.setTranslationY(0);
        topStar.setScaleX(1);
        topStar.setScaleY(1);

        ViewPropertyAnimator animator = topStar.animate();
        // Phase one fades the star in and grows it to four times its size over one second.
        animator.alpha(1.0f);
        animator.scaleX(4f).scaleY(4f);
        animator.setDuration(1000);
        animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // animate() returns the same animator object for a view, so the setListener below
                // replaces the phase-one listener, and this block does not run again when phase
                // two ends.
                ViewPropertyAnimator animator = topStar.animate();
                animator.scaleX(0.5f).scaleY(0.5f);

                int[] dstLocation = new int[2];
                dstStar.getLocationOnScreen(dstLocation);

                // Scale goes back to 1 before measuring, because the screen location includes the
                // view's scale transform and would otherwise be shifted by the 4x growth.
                topStar.setScaleX(1);
                topStar.setScaleY(1);

                int[] starLocation = new int[2];
                topStar.getLocationOnScreen(starLocation);

                // Lines up the star's centre with the destination's centre. For example, a
                // destination at x=900 with width 60 and a star at x=500 with width 40 give 900 -
                // 500 + 30 - 20 = 410.
                animator.translationX(dstLocation[0] - starLocation[0] + (dstStar.getWidth() / 2) - (topStar.getWidth() / 2));
                animator.translationY(dstLocation[1] - starLocation[1] + (dstStar.getHeight() / 2) - (topStar.getHeight() / 2));

                animator.setDuration(1000);
                animator.setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The landed star stays as the slot's background, and the flying copy is
                        // hidden.
                        dstStar.setBackgroundResource(resId);
                        topStar.setVisibility(View.GONE);
                    }
                });

                animator.start();
            }
        });

        animator.start();
    }

    private void showHint(Jelly jelly) {
        PuzzleHintPopupBinding popupBinding = DataBindingUtil.inflate(
            getLayoutInflater(),
            R.layout.puzzle_hint_popup,
            null,
            false);

        // Sized to the puzzle view's area inside its padding, as measured on the first press.
        if(hintPopup == null) {
            hintPopup = new PopupWindow(popupBinding.getRoot());
            hintPopup.setWidth(binding.puzzleView.getExactWidth());
            hintPopup.setHeight(binding.puzzleView.getExactHeight());
            hintPopup.setAnimationStyle(R.style.HintPopupDisplay);
        }

        // showAtLocation does nothing on a popup that is already showing, so any open popup is
        // dismissed first.
        if(hintPopup.isShowing()) {
            hintPopup.dismiss();
        }

        JellyLoader.display(
            this,
            ViewMode.Puzzle,
            JellyFileType.getPreferred(),
            jelly,
            popupBinding.hintJellyIv);

        // The top-left corner is the sum of the anim layer's position and the first tile's
        // position, on each axis.
        hintPopup.showAtLocation(
            binding.puzzleView,
            Gravity.TOP | Gravity.LEFT,
            (int) binding.animLayer.getX() + (int) binding.puzzleView.getFirstImageView().getX(),
            (int) binding.animLayer.getY() + (int) binding.puzzleView.getFirstImageView().getY());
    }

    /**
     * Does nothing if no popup was ever created; it is called on touch release or cancel and in
     * onDestroy.
     */
    private void dismissHint() {
        if(hintPopup != null) {
            hintPopup.dismiss();
        }
    }

    @Override
    public void onProgressChanged(List<Integer> progress, int total) {
        // progress is the longest run of tiles in place, and it is compared with thirds of the
        // tile count, floored by integer division. With 15 tiles the stars fly at 5, 10 and 15;
        // with 8 tiles at 2, 5 and 8.
        if (progress.size() >= total / 3) {
            if (!star1Shown) {
                star1Shown = true;
                flyStar(binding.topStar1, binding.star1Iv, R.drawable.daily_date_resolved_star);
            }
        }

        if (progress.size() >= (total * 2 / 3)) {
            if (!star2Shown) {
                star2Shown = true;
                flyStar(binding.topStar2, binding.star2Iv, R.drawable.daily_date_resolved_star);
            }
        }

        if (progress.size() >= total) {
            if (!star3Shown) {
                star3Shown = true;
                flyStar(binding.topStar3, binding.star3Iv, R.drawable.daily_date_resolved_star);
            }
        }

        // On a full board the puzzle is locked. The view reports progress only after a swap, so
        // once moves stop no further callbacks arrive.
        if (progress.size() >= total) {
            Toast.makeText(this, "Congratulations you win\uff01", Toast.LENGTH_LONG).show();
            binding.nextBtn.setEnabled(true);
            binding.nextBtn.setBackgroundResource(R.drawable.puzzle_btn_radius);

            finished = true;
            binding.puzzleView.setMovable(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CommonUtils.setTransparentStatusBar(this);

        binding = DataBindingUtil.setContentView(this, R.layout.puzzle_layout);
        
        Intent intent = getIntent();
        final Jelly jelly = intent.getParcelableExtra("jelly");

        binding.puzzleView.setJelly(jelly);
        binding.puzzleView.setBitmap(JellyLoader.decodeBitmap(jelly));
        // The listener is cleared again in onDestroy.
        binding.puzzleView.setSuccessDetectListener(this);

        binding.blurView.removeCallbacks(loadRunnable);
        // Loads the jelly again to build a background blurred with radius 15, which cross-fades
        // into the blur view. On failure the background is left as it was.
        loadRunnable = () -> {
            JellyLoader.loadAsync(JellyFileType.getPreferred(), jelly, new JellyLoader.Callback() {

                @Override
                public void onFailed() {

                }

                @Override
                public void onLoaded(Bitmap bitmap) {
                    ImageFader.crossFadeBitmap(
                        binding.blurView,
                        BitmapBlur.blur(binding.blurView.getContext(), bitmap, 15));
                }

            });
        };
        // Even with zero delay, the load waits until onCreate returns and the current message
        // finishes.
        binding.blurView.postDelayed(loadRunnable, 0);

        // Kept apart because the hint's own touch listener below takes the hint's place, and it
        // forwards each event to this listener by hand.
        PressAlphaListener hintPressListener = new PressAlphaListener();
        binding.nextBtn.setOnTouchListener(new PressAlphaListener());

        // Next stays disabled until every tile is in place.
        binding.nextBtn.setEnabled(false);
        binding.nextBtn.setBackgroundResource(R.drawable.puzzle_btn_disabled);

        // The hint shows only while pressed: down shows it, up or cancel hides it. Returning true
        // consumes the down event, so the up event also arrives here.
        binding.hintIv.setOnTouchListener((view, motionEvent) -> {
            hintPressListener.onTouch(view, motionEvent);
            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                showHint(jelly);
            } else if(motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                dismissHint();
            }

            return true;
        });

        binding.nextBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // next jelly
                PageGroup root = CategoryManager.getInstance().getAllCategory();
                // Resets the puzzle-mode cache with a cursor at the current jelly's page index in
                // the full category tree, then asks it for three nearby jellies.
                JellyCache.Cursor cursor = JellyCache.Cursor.ofIndex(ImageUtils.parsePageIndex(root, jelly.getJellyId()));
                JellyCache.getInstance(ViewMode.Puzzle).reset(null, cursor, new PageGroup[] { root });

                List<Jelly> nearbyJellyList = JellyCache.getInstance(ViewMode.Puzzle).loadNext(3, root);

                // Picks the first entry whose id differs from the current jelly, and standard
                // builds also skip the entry matching Flavor.imageKey(). For example, ids
                // [current, a, b] give a.
                Jelly nextJelly = null;
                if(AppUtils.isNotEmpty(nearbyJellyList)) {
                    for(int i = 0; i < nearbyJellyList.size(); i++) {
                        if(!jelly.getJellyId().equals(nearbyJellyList.get(i).getJellyId())) {
                            if(AppConfig.standardBuild) {
                                if(nearbyJellyList.get(i).getJellyId().equals(Flavor.imageKey())) {
                                    continue;
                                }
                            }
                            nextJelly = nearbyJellyList.get(i);
                            break;
                        }
                    }
                }

                if(nextJelly == null) {
                    Toast.makeText(PuzzleActivity.this, "No More Photos to puzzle", Toast.LENGTH_SHORT).show();
                } else {
                    // With an ad ready, the next puzzle launches only when the ad is closed;
                    // otherwise it launches at once. Either way launch ends this activity only
                    // after the next bitmap loads.
                    if(AdManager.getInstance().isAdReady(AdSlot.PUZZLE)) {
                        Analytics.track(AnalyticsEvent.Puzzle_AD_Show);

                        // An effectively final copy, so the anonymous listener can capture it.
                        Jelly nextJellyFinal = nextJelly;
                        AdManager.getInstance().requestAd(AdSlot.PUZZLE, new AdListener(){

                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                Analytics.track(AnalyticsEvent.Puzzle_AD_Close);
                                PuzzleActivity.launch(PuzzleActivity.this, nextJellyFinal, true);
                            }

                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                Analytics.track(AnalyticsEvent.Puzzle_AD_Click);
                            }

                        });
                    } else {
                        launch(PuzzleActivity.this, nextJelly, true);
                    }
                }
            }

        });

        // Starts loading the PUZZLE slot ad that the Next button later checks with isAdReady.
        AdManager.getInstance().loadAd(AdSlot.PUZZLE, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the view from calling back into a destroyed activity, and closes a hint still held.
        binding.puzzleView.setSuccessDetectListener(null);
        dismissHint();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Runs after onCreate, so binding exists. Restored stars are drawn directly, without the
        // flight.
        star1Shown = savedInstanceState.getBoolean("hasShowStar1");
        star2Shown = savedInstanceState.getBoolean("hasShowStar2");
        star3Shown = savedInstanceState.getBoolean("hasShowStar3");
        finished = savedInstanceState.getBoolean("isFinished");

        if(star1Shown) {
            binding.star1Iv.setImageResource(R.drawable.daily_date_resolved_star);
        }

        if(star2Shown) {
            binding.star2Iv.setImageResource(R.drawable.daily_date_resolved_star);
        }

        if(star3Shown) {
            binding.star3Iv.setImageResource(R.drawable.daily_date_resolved_star);
        }

        // Puts the solved state back: locks the board and enables Next.
        if(finished) {
            binding.puzzleView.setMovable(false);
            binding.nextBtn.setEnabled(true);
            binding.nextBtn.setBackgroundResource(R.drawable.puzzle_btn_radius);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // finished is stored here because the view's own saved state holds only the piece order
        // and tile tags, not whether moves are locked.
        savedInstanceState.putBoolean("hasShowStar1", star1Shown);
        savedInstanceState.putBoolean("hasShowStar2", star2Shown);
        savedInstanceState.putBoolean("hasShowStar3", star3Shown);
        savedInstanceState.putBoolean("isFinished", finished);
        super.onSaveInstanceState(savedInstanceState);
    }

}
