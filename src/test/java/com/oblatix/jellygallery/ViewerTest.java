/*
 * Tests the full-screen photo viewer under Robolectric: opening it from a home grid tile, swiping
 * between photos, the card and full-screen display modes, the end-of-list prompt with its
 * interstitial, and the blurred background that fades between photos. The display mode and blur
 * switch are written to Configuration before a viewer opens. The centred photo is found by
 * geometry, and the photo that actions target is found by tapping the puzzle button and reading
 * its intent. The last two tests check the Flat cache's around-load and the item spacing helper on
 * their own.
 */
package com.oblatix.jellygallery;

import static com.oblatix.jellygallery.GridTest.child;
import static com.oblatix.jellygallery.GridTest.drag;
import static com.oblatix.jellygallery.GridTest.grid;
import static com.oblatix.jellygallery.GridTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.oblatix.jellygallery.cache.model.PageGroup;
import com.oblatix.jellygallery.category.CategoryManager;
import com.oblatix.jellygallery.flat.FlatActivity;
import com.oblatix.jellygallery.flat.lib.ItemSpacingHelper;
import com.oblatix.jellygallery.model.ViewMode;
import com.oblatix.jellygallery.model.cache.JellyCache;
import com.oblatix.jellygallery.home.HomeActivity;
import com.oblatix.jellygallery.local.pet.R;
import com.oblatix.jellygallery.model.Jelly;
import com.oblatix.sdk.adapter.MultiTypeAdapter;
import com.oblatix.sdk.config.Configuration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.util.List;

/** The photo viewer and its dynamic background. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerTest {

    /**
     * Call this before a viewer opens. The spacing helper also reads the mode, as the last test
     * shows.
     */
    static void settings(String mode, boolean blur) {
        Configuration.getInstance().putString("setting_photo_display_mode", "photo_display_mode_" + mode);
        Configuration.getInstance().putBoolean("setting_card_blur_enable", blur);
    }

    static FlatActivity open(HomeActivity home, int position) {
        // Clicks the grid tile, starts the recorded viewer intent and pumps 50 ms so the list can
        // lay out and centre.
        child(grid(home), position).performClick();
        FlatActivity flat = (FlatActivity) AppRun.start(shadowOf(home).getNextStartedActivity());
        AppRun.pump(50);
        return flat;
    }

    static RecyclerView list(FlatActivity flat) {
        return flat.findViewById(R.id.recyclerView);
    }

    /** The photo centred on screen. */
    static String centred(RecyclerView rv) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            View c = rv.getChildAt(i);
            // A child counts as centred when its midpoint is within 1 px of the list's midpoint,
            // which allows for integer halving. For example, a child spanning 30 to 290 in a
            // 320-wide list has midpoint 160. The result is null if no child is centred.
            if (Math.abs((c.getLeft() + c.getRight()) / 2 - rv.getWidth() / 2) <= 1) {
                return ((Jelly) ((MultiTypeAdapter) rv.getAdapter()).getItem(rv.getChildAdapterPosition(c))).getJellyId();
            }
        }
        return null;
    }

    /** The photo the action buttons act on: the one the puzzle button opens. */
    static String acted(FlatActivity flat) {
        // Side effect: the click records a started puzzle intent, which this helper consumes
        // straight away.
        flat.findViewById(R.id.puzzleBtn).performClick();
        Intent puzzle = shadowOf(flat).getNextStartedActivity();
        return ((Jelly) puzzle.getParcelableExtra("jelly")).getJellyId();
    }

    /** A quick short swipe (a fling): the list moves one photo. */
    static void swipe(RecyclerView rv, int dx) {
        // A drag of length |dx| centred on x = 160, in 10 steps. For dx = −60 it runs from 190 to
        // 130, a leftward fling to the next photo.
        drag(rv, 160 - dx / 2, 200, 160 + dx / 2, 200, 10);
        AppRun.pump(50);
    }

    @Test
    public void viewerOpensAtTheTappedPhotoAndSwipes() {
        settings("card", false);
        HomeActivity home = AppRun.home();
        FlatActivity flat = open(home, 3);
        RecyclerView rv = list(flat);
        MultiTypeAdapter adapter = (MultiTypeAdapter) rv.getAdapter();
        // The viewer holds all 110 photos from 10001 on, in order, not just a window around the
        // tapped one.
        assertEquals(110, adapter.getItemCount());
        for (int i = 0; i < 110; i++) assertEquals("img-p-" + (10001 + i), ((Jelly) adapter.getItem(i)).getJellyId());
        assertEquals("img-p-10004", centred(rv));
        // Card look: margins above and below, cards narrower than the list, so neighbours peek in.
        assertEquals(dp(flat, 20), ((ViewGroup.MarginLayoutParams) rv.getLayoutParams()).topMargin);
        assertEquals(rv.getWidth() - dp(flat, 60), child(rv, 3).getWidth());
        assertEquals(dp(flat, 6), child(rv, 3).getElevation(), 0.5f);
        assertNotNull(child(rv, 2));
        assertNotNull(child(rv, 4));
        // The menu button comes after 1.5 s, and the menu opens.
        View menu = flat.findViewById(R.id.puzzleBtn);
        // At 1400 ms the button is still gone and by 1800 ms it shows, which brackets the 1.5 s
        // delay.
        AppRun.pump(1400);
        assertEquals(View.GONE, menu.getVisibility());
        AppRun.pump(400);
        assertEquals(View.VISIBLE, menu.getVisibility());
        // A tap on the photo hides the menu, another shows it (its button) again.
        ViewGroup actions = flat.findViewById(R.id.action_menu);
        // The last child of the action menu is the menu button itself.
        View menuButton = actions.getChildAt(actions.getChildCount() - 1);
        child(rv, 3).performClick();
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(View.GONE, menuButton.getVisibility());
        child(rv, 3).performClick();
        assertEquals(View.VISIBLE, menuButton.getVisibility());
        assertEquals("img-p-10004", acted(flat));

        swipe(rv, -60);
        assertEquals("img-p-10005", centred(rv));
        assertEquals("img-p-10005", acted(flat));
        // Each swipe moves exactly one photo, so two rightward swipes go back from 10005 to 10003.
        swipe(rv, 60);
        swipe(rv, 60);
        assertEquals("img-p-10003", centred(rv));
        assertEquals("img-p-10003", acted(flat));

        // Back before the end leaves without an ad.
        flat.onBackPressed();
        assertTrue(flat.isFinishing());
        assertFalse(logged("Oblatix", "event Flat_AD_Show"));
    }

    @Test
    public void endOfListOffersBackWhichShowsTheInterstitial() {
        settings("card", false);
        HomeActivity home = AppRun.home();
        // Scrolls the home grid to its end so that position 108, page 10109, is laid out to tap.
        GridTest.scrollToEnd(grid(home));
        FlatActivity flat = open(home, 108);
        RecyclerView rv = list(flat);
        View root = flat.getWindow().getDecorView();
        assertEquals("img-p-10109", centred(rv));
        swipe(rv, -60);
        assertEquals("img-p-10110", centred(rv));
        // Reaching the last photo, 10110, shows the end prompt with a Back button. Pressing it
        // shows and closes the interstitial, then finishes the viewer.
        assertNotNull(AppRun.findText(root, flat.getString(R.string.flat_gallery_end_prompt)));
        AppRun.findText(root, "Back").performClick();
        AppRun.pump(50);
        assertTrue(logged("Oblatix", "event Flat_AD_Show"));
        assertTrue(logged("Ads", "interstitial shown"));
        assertTrue(logged("Oblatix", "event Flat_AD_Close"));
        assertTrue(flat.isFinishing());
    }

    @Test
    public void fullScreenHasNoCardsAndNoDynamicBackground() {
        settings("full_screen", true);
        FlatActivity flat = open(AppRun.home(), 0);
        RecyclerView rv = list(flat);
        // Full screen means no margin, full-width items and no elevation.
        assertEquals(0, ((ViewGroup.MarginLayoutParams) rv.getLayoutParams()).topMargin);
        assertEquals(rv.getWidth(), child(rv, 0).getWidth());
        assertEquals(0f, child(rv, 0).getElevation(), 0f);
        assertEquals("img-p-10001", centred(rv));
        swipe(rv, -60);
        swipe(rv, -60);
        // The long pump gives any delayed background work time to run, so a null drawable means
        // none was set, not that it has not arrived yet.
        AppRun.pump(1500);
        assertEquals("img-p-10003", centred(rv));
        assertEquals("img-p-10003", acted(flat));
        assertNull(((ImageView) flat.findViewById(R.id.blurView)).getDrawable());
    }

    @Test
    public void dynamicBackgroundFadesInTheCurrentPhotoBlurred() throws Exception {
        settings("card", true);
        FlatActivity flat = open(AppRun.home(), 3);
        ImageView blur = flat.findViewById(R.id.blurView);
        // Gives the viewer 400 ms to set the first blurred layer.
        AppRun.pump(400);
        Bitmap first = layer(blur, 1);
        // The incoming layer's top-left pixel matches the asset within the tolerance, yet the
        // layer is not a plain 100×100 scale of it, so it was altered beyond resizing.
        assertColor(assetPixel(flat, 10004), first.getPixel(0, 0));
        Bitmap photo = BitmapFactory.decodeStream(flat.getAssets().open("files/img-p-10004.webp"));
        assertFalse(first.sameAs(Bitmap.createScaledBitmap(photo, 100, 100, false)));

        RecyclerView rv = list(flat);
        // A 150 px leftward drag moves on to the next photo.
        drag(rv, 240, 200, 90, 200);
        AppRun.pump(400);
        assertEquals("img-p-10005", centred(rv));
        assertColor(assetPixel(flat, 10005), layer(blur, 1).getPixel(0, 0));
        // The previous incoming bitmap becomes the start layer, the one the background fades away
        // from.
        assertEquals(first, layer(blur, 0));
    }

    static void assertColor(int expected, int actual) {
        for (int shift = 0; shift < 32; shift += 8) {
            // Compares each 8-bit channel of the ARGB int (shift 0 blue, 8 green, 16 red, 24
            // alpha) with a tolerance of 8, so small shifts from blurring and scaling still pass.
            assertEquals(expected >>> shift & 0xff, actual >>> shift & 0xff, 8);
        }
    }

    static Bitmap layer(ImageView view, int i) {
        // Expects a two-layer TransitionDrawable of bitmaps, where index 0 is the start layer and
        // 1 the end layer.
        return ((BitmapDrawable) ((TransitionDrawable) view.getDrawable()).getDrawable(i)).getBitmap();
    }

    static int assetPixel(FlatActivity flat, int page) throws Exception {
        try (InputStream in = flat.getAssets().open("files/img-p-" + page + ".webp")) {
            return BitmapFactory.decodeStream(in).getPixel(0, 0);
        }
    }

    static int dp(FlatActivity flat, int dp) {
        // Rounds to the nearest pixel: at density 1.5, 15 dp gives 22.5, which rounds to 23.
        return Math.round(dp * flat.getResources().getDisplayMetrics().density);
    }

    @Test
    public void loadFlatAroundKeepsOrderAndCountsThePhotosBefore() {
        // Loading the categories first makes getAllCategory cover every page.
        CategoryManager.getInstance().load();
        PageGroup all = CategoryManager.getInstance().getAllCategory();
        JellyCache cache = JellyCache.getInstance(ViewMode.Flat);
        // {opened page, first page of the list, list size, photos before the opened one}
        int[][] cases = {{10005, 10003, 5, 2}, {10001, 10001, 3, 0}, {10109, 10107, 4, 2}};
        for (int[] c : cases) {
            cache.reset(null, JellyCache.Cursor.ofIndex(c[0]), all);
            // Two pages before the opened one, then the opened page and two after it. At the ends
            // there are fewer: from 10001 nothing comes before, and from 10109 only 10110 comes
            // after.
            List<Jelly> list = cache.loadFlatAround(2, 3, all);
            for (int i = 0; i < list.size(); i++) assertEquals("img-p-" + (c[1] + i), list.get(i).getJellyId());
            assertEquals(c[2], list.size());
            // The cursor is stored under the category name, and backCount is the number of pages
            // placed before the opened one.
            assertEquals(c[3], cache.getCursors().get(all.getName()).backCount);
        }
    }

    @Test
    public void itemSpacingGivesTheOuterMarginsToTheEnds() {
        Context context = RuntimeEnvironment.getApplication();
        for (String mode : new String[] {"card", "full_screen"}) {
            settings(mode, false);
            ItemSpacingHelper helper = new ItemSpacingHelper();
            // In card mode every item gets 15 px of padding on both sides. The first item gets a
            // left margin of 30 and the last a right margin of 30, and a lone item gets both. Full
            // screen gives zeros throughout. These are raw pixels, not dp.
            int p = mode.equals("card") ? 15 : 0;
            int[][] cases = {{0, 3, 2 * p, 0}, {1, 3, 0, 0}, {2, 3, 0, 2 * p}, {0, 1, 2 * p, 2 * p}};
            for (int[] c : cases) {
                View v = new View(context);
                v.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                helper.applyItemSpacing(v, c[0], c[1]);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                assertEquals(mode + c[0], c[2], lp.leftMargin);
                assertEquals(mode + c[0], c[3], lp.rightMargin);
                assertEquals(p, v.getPaddingLeft());
            }
        }
    }
}
