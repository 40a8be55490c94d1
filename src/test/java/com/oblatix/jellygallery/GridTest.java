/*
 * Drives the home screen's photo grid under Robolectric with native graphics. It checks which
 * image each cell shows and where it came from, when the banner appears, and what happens when the
 * grid reaches its end. Helpers create touch drags, find a cell by adapter position, and compare
 * one sampled pixel of a decoded bitmap with the one drawn, so images are matched by content
 * rather than by identity. Both tests start the app through AppRun and rely on its pump to let
 * loads finish.
 */
package com.oblatix.jellygallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.oblatix.jellygallery.ad.AdSlot;
import com.oblatix.jellygallery.config.AppConfig;
import com.oblatix.jellygallery.home.HomeActivity;
import com.oblatix.jellygallery.local.pet.R;
import com.oblatix.jellygallery.model.Jelly;
import com.oblatix.sdk.ad.AdManager;
import com.oblatix.sdk.adapter.MultiTypeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/** The photo grid and its end. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GridTest {

    /**
     * Folder of the storage-side webp files, taken from the storage.root property if set and
     * otherwise a relative default; expected images are read from here.
     */
    static final File STORE = new File(System.getProperty("storage.root", "stubs/storage"), "general/pet/portrait-webp");

    /** A touch drag from (x0, y0) to (x1, y1), slow enough not to fling. */
    static void drag(View v, int x0, int y0, int x1, int y1) {
        drag(v, x0, y0, x1, y1, 100);
    }

    /** A touch drag in ten moves of stepMs each; the finger lifts 3 steps later (short steps fling). */
    static void drag(View v, int x0, int y0, int x1, int y1, int stepMs) {
        // All events share one down time and step forward by stepMs; for example, a drag from y
        // 400 to y 0 moves to 360, 320 and so on down to 0, each move stepMs after the last.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            t += stepMs;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 3 * stepMs, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    static View child(RecyclerView rv, int position) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Only attached children are searched, so a position that has scrolled off screen
            // returns null.
            if (rv.getChildAdapterPosition(rv.getChildAt(i)) == position) return rv.getChildAt(i);
        }
        return null;
    }

    static int pixel(Bitmap b) {
        // Images are compared by the single pixel at (2, 2); two images that match there count as
        // equal.
        return b.getPixel(2, 2);
    }

    static int shown(RecyclerView rv, int position) {
        // Throws unless the cell at position is attached and its photo holds a BitmapDrawable.
        ImageView photo = child(rv, position).findViewById(R.id.photoIv);
        return pixel(((BitmapDrawable) photo.getDrawable()).getBitmap());
    }

    static int res(int id) {
        return pixel(((BitmapDrawable) RuntimeEnvironment.getApplication().getDrawable(id)).getBitmap());
    }

    static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.startsWith(message));
    }

    static RecyclerView grid(Activity home) {
        return home.findViewById(R.id.recycler_view);
    }

    static void scrollToEnd(RecyclerView rv) {
        // Capped at 100 drags, so a grid that never reaches its end cannot loop forever; each drag
        // moves up to 400 px.
        for (int i = 0; i < 100 && rv.canScrollVertically(1); i++) {
            drag(rv, 100, 400, 100, 0);
        }
        AppRun.pump(50);
    }

    @Test
    public void gridShowsEachPhotoFromWhereItIs() throws Exception {
        File dir = new File(AppConfig.webpDir);
        dir.mkdirs();
        // Removes copies of pages 10006 to 10011 left by earlier runs, so these pages must load
        // fresh; 10010 is the exception, copied in below.
        for (int n = 10006; n <= 10011; n++) new File(dir, "img-p-" + n + ".webp").delete();
        // 10010 was downloaded before (not in the storage bucket).
        Files.copy(new File(STORE, "img-p-10007.webp").toPath(), new File(dir, "img-p-10010.webp").toPath());

        // Not AppRun.home, because its 600 ms pump would let the banner appear before the timing
        // checks below.
        AppConfig.delayMillis = 200;
        Activity splash = AppRun.start(AppRun.launcherIntent());
        HomeActivity home = (HomeActivity) AppRun.start(AppRun.nextStarted(splash, 10000));
        RecyclerView rv = grid(home);
        MultiTypeAdapter adapter = (MultiTypeAdapter) rv.getAdapter();
        // 110 items with ids img-p-10001 to img-p-10110, in order.
        assertEquals(110, adapter.getItemCount());
        for (int i = 0; i < 110; i++) assertEquals("img-p-" + (10001 + i), ((Jelly) adapter.getItem(i)).getJellyId());
        // Two columns side by side; only page 10002 (the base image) goes to PlaceholderItemBinder.
        assertEquals(child(rv, 0).getTop(), child(rv, 1).getTop());
        assertTrue(child(rv, 1).getLeft() >= rv.getWidth() / 2);
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(1));
        assertEquals(0, adapter.getItemViewType(2));
        // The banner comes 500 ms after the grid (the start's own frames took some of it).
        ViewGroup content = home.findViewById(android.R.id.content);
        // After the start, 300 ms is still short of the banner and 600 ms is past it, so its 500
        // ms delay falls between the two checks.
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        assertFalse(content.getChildAt(content.getChildCount() - 1) instanceof AdView);
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof AdView);

        for (int i = 0; i < 2; i++) {
            try (java.io.InputStream in = home.getAssets().open("files/img-p-1000" + (i + 1) + ".webp")) {
                assertEquals(pixel(BitmapFactory.decodeStream(in)), shown(rv, i));
            }
        }
        // Pages 10006-10009 come from storage: loading placeholder, then the photo.
        drag(rv, 100, 400, 100, 150);
        // Straight after the 250 px drag and before any pump, position 6 still shows the loading
        // placeholder because its load has not been delivered yet.
        assertEquals(res(R.drawable.placeholder_loading), shown(rv, 6));
        AppRun.pump(50);
        drag(rv, 100, 400, 100, 150);
        AppRun.pump(50);
        // Position n - 10001 holds page n, and each must now match its own storage file.
        for (int n = 10006; n <= 10009; n++) {
            assertEquals(pixel(BitmapFactory.decodeFile(new File(STORE, "img-p-" + n + ".webp").getPath())), shown(rv, n - 10001));
        }
        // Position 9 is page 10010, whose local copy was made from 10007's file, so it shows
        // 10007's pixel.
        assertEquals(pixel(BitmapFactory.decodeFile(new File(STORE, "img-p-10007.webp").getPath())), shown(rv, 9));
        drag(rv, 100, 400, 100, 150);
        AppRun.pump(50);
        // Page 10011 had its local copy deleted above and ends on the failed drawable.
        assertEquals(res(R.drawable.failed), shown(rv, 10));
    }

    @Test
    public void endOfGridPromptsAndShowsTheInterstitial() {
        HomeActivity home = AppRun.home();
        RecyclerView rv = grid(home);
        View root = home.getWindow().getDecorView();
        // One drag does not reach the end, so no prompt yet.
        drag(rv, 100, 400, 100, 0);
        AppRun.pump(50);
        assertNull(AppRun.findText(root, home.getString(R.string.overview_gallery_end_prompt)));

        scrollToEnd(rv);
        // The last item, position 109, must be attached, which shows the scroll reached the end.
        assertNotNull(child(rv, 109));
        assertNotNull(AppRun.findText(root, home.getString(R.string.overview_gallery_end_prompt)));
        assertTrue(AdManager.getInstance().isAdReady(AdSlot.OVERVIEW));
        // The interstitial is ready but is not shown until the prompt is accepted.
        assertFalse(logged("Oblatix", "event OverView_AD_Show"));

        // Clicking OK accepts the prompt; one pump lets the show and close events be logged and
        // the prompt go away.
        AppRun.findText(root, "OK").performClick();
        AppRun.pump(50);
        assertTrue(logged("Oblatix", "event OverView_AD_Show"));
        assertTrue(logged("Ads", "interstitial shown"));
        assertTrue(logged("Oblatix", "event OverView_AD_Close"));
        assertNull(AppRun.findText(root, home.getString(R.string.overview_gallery_end_prompt)));
    }
}
