/*
 * Drives the puzzle screen under Robolectric. Each test opens a puzzle from the photo viewer or
 * from the home drawer, swaps tiles by clicking them in pairs, and checks the win toast, the
 * stars, the Next button and what survives recreation. The helpers read state back from views:
 * tile tags give the piece each slot shows, the star image views show which stars are lit, and a
 * scan of all windows finds the hint popup. Clicks only take effect once idle() moves the main
 * looper's clock forward, so every swap or solve must be followed by idling. Tests that supply
 * their own photo point the storage.root property at a temporary folder, and the @After method
 * clears it again.
 */
package com.oblatix.jellygallery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.*;
import android.util.SparseArray;
import android.view.*;
import android.widget.ImageView;

import com.oblatix.jellygallery.ad.AdSlot;
import com.oblatix.jellygallery.flat.FlatActivity;
import com.oblatix.jellygallery.home.HomeActivity;
import com.oblatix.jellygallery.local.pet.R;
import com.oblatix.jellygallery.model.Jelly;
import com.oblatix.jellygallery.puzzle.*;
import com.oblatix.sdk.ad.AdManager;
import com.oblatix.sdk.config.Configuration;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.io.*;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;

/** Puzzle and next puzzle, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleTest {
    /**
     * JUnit makes a fresh folder for each test and deletes it afterwards. Tests write a photo
     * under it and point storage.root at it.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @After
    public void defaultStorage() {
        // This runs after every test, even one that never set the property, so a later test never
        // reads from a folder that has already been removed.
        System.clearProperty("storage.root");
    }

    /** Lets the clock run: animations end, frames draw. */
    private static void idle(long millis) {
        // Runs every message and animation frame due within millis of looper time. Without this
        // call, a click starts a swap but the swap never completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static PuzzleView view(PuzzleActivity puzzle) {
        return puzzle.findViewById(R.id.puzzleView);
    }

    private static PuzzleTile tile(PuzzleActivity puzzle, int slot) {
        // The puzzle view's children are the tiles in slot order, so a child index is also a slot
        // number.
        return (PuzzleTile) view(puzzle).getChildAt(slot);
    }

    /** The piece (its own slot) each tile shows, in slot order; tags are "<piece position>_<its slot>". */
    private static List<Integer> pieces(PuzzleActivity puzzle) {
        List<Integer> pieces = new ArrayList<>();
        for (int i = 0; i < view(puzzle).getChildCount(); i++) {
            String tag = (String) tile(puzzle, i).getTag();
            // For the tag "5_2" the substring starts just past the underscore and yields 2, which
            // is the piece's home slot, not its cut position.
            pieces.add(Integer.parseInt(tag.substring(tag.indexOf('_') + 1)));
        }
        return pieces;
    }

    private static void swap(PuzzleActivity puzzle, int a, int b) {
        // The first click selects tile a and the second click, on b, starts the swap. The 400 ms
        // idle lets the animation finish, because tags change only when it ends.
        tile(puzzle, a).performClick();
        tile(puzzle, b).performClick();
        idle(400);
    }

    /** Puts every piece in its slot, one swap at a time. */
    private static void solve(PuzzleActivity puzzle) {
        for (int slot = 0; slot < view(puzzle).getChildCount(); slot++) {
            // This is a selection pass: it finds where this slot's piece sits now and swaps it
            // home. Earlier slots are already fixed, so at most n − 1 swaps are needed. pieces()
            // is read again on each pass because every swap reorders the tiles.
            int at = pieces(puzzle).indexOf(slot);
            if (at != slot) swap(puzzle, slot, at);
        }
        // The longer idle lets the win effects that callers check next (the toast, the stars and
        // the Next button) play out.
        idle(2500);
    }

    /** Which star slots show a star (flown in: background; restored: image). */
    private static List<Boolean> stars(PuzzleActivity puzzle) {
        List<Boolean> stars = new ArrayList<>();
        for (int id : new int[]{R.id.star1Iv, R.id.star2Iv, R.id.star3Iv}) {
            ImageView star = puzzle.findViewById(id);
            // Either source counts, so the same check works before and after recreation.
            stars.add(star.getBackground() instanceof BitmapDrawable || star.getDrawable() != null);
        }
        return stars;
    }

    /** Home screen, drawer item Puzzle: the intent it starts. */
    private static Intent drawerPuzzle(HomeActivity home) {
        // Clicks whatever view shows the text "Puzzle" under the home window and returns the
        // intent that home recorded. The test builds the puzzle activity from that intent itself.
        AppRun.findText(home.getWindow().getDecorView(), "Puzzle").performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    private static View next(PuzzleActivity puzzle) {
        return puzzle.findViewById(R.id.nextBtn);
    }

    private static View hintPopup() {
        // A popup is its own window, so the search covers every window root. isShown() skips a
        // dismissed popup that is still listed, and null means that no hint is showing.
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window.findViewById(R.id.hintJellyIv) != null && window.isShown()) return window;
        }
        return null;
    }

    @Test
    public void puzzleFromViewer() {
        // The puzzle is built with setup() from the recorded intent, keeping the controller so
        // that it can recreate the activity later.
        FlatActivity flat = PhotoActionsTest.openViewer(0);
        PhotoActionsTest.tap(flat, "Puzzle");
        ActivityController<PuzzleActivity> controller =
                Robolectric.buildActivity(PuzzleActivity.class, shadowOf(flat).getNextStartedActivity()).setup();
        PuzzleActivity puzzle = controller.get();
        assertEquals("img-p-10001", view(puzzle).getJelly().getJellyId());
        // The default level gives 8 tiles, the easy 2×4 grid.
        assertEquals(8, view(puzzle).getChildCount());
        assertFalse(next(puzzle).isEnabled());

        // The hint only lasts while the finger is down: ACTION_DOWN opens the popup and ACTION_UP
        // closes it.
        puzzle.findViewById(R.id.hintIv).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle(100);
        View hint = hintPopup();
        assertNotNull(((ImageView) hint.findViewById(R.id.hintJellyIv)).getDrawable());
        // The popup is exactly as wide as the puzzle view.
        assertEquals(view(puzzle).getWidth(), hint.getWidth());
        puzzle.findViewById(R.id.hintIv).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertNull(hintPopup());

        solve(puzzle);
        assertEquals("Congratulations you win\uff01", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(true, true, true), stars(puzzle));
        assertTrue(next(puzzle).isEnabled());
        List<Integer> solved = pieces(puzzle);
        // After a win the tiles are locked, so a further swap leaves the order unchanged.
        swap(puzzle, 0, 1);
        assertEquals("locked", solved, pieces(puzzle));

        // recreate() destroys the activity and rebuilds it from saved state. The solved order, all
        // three stars, the enabled Next button and the lock must all come back.
        controller.recreate();
        puzzle = controller.get();
        idle(100);
        assertEquals(solved, pieces(puzzle));
        assertEquals(Arrays.asList(true, true, true), stars(puzzle));
        assertTrue(next(puzzle).isEnabled());
        swap(puzzle, 0, 1);
        assertEquals("still locked", solved, pieces(puzzle));
    }

    @Test
    public void nextPuzzle() {
        // The drawer path also starts at photo 10001.
        PuzzleActivity puzzle = Robolectric.buildActivity(PuzzleActivity.class, drawerPuzzle(AppRun.home())).setup().get();
        assertEquals("img-p-10001", view(puzzle).getJelly().getJellyId());
        solve(puzzle);
        // Winning must already have loaded the puzzle interstitial before Next is tapped.
        assertTrue("puzzle interstitial ready", AdManager.getInstance().isAdReady(AdSlot.PUZZLE));
        // Clearing the log first means any Puzzle_AD_Show found below comes from this tap alone.
        ShadowLog.clear();
        next(puzzle).performClick();
        Intent next = shadowOf(puzzle).getNextStartedActivity();
        // Next opens 10003 here, not 10002, and finishes the current puzzle.
        assertEquals("img-p-10003", ((Jelly) next.getParcelableExtra("jelly")).getJellyId());
        assertTrue(puzzle.isFinishing());
        boolean adShown = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) adShown |= item.msg.contains("Puzzle_AD_Show");
        assertTrue("puzzle interstitial shown", adShown);
        // The intent alone is enough to build a working puzzle with the default 8 tiles.
        assertEquals(8, view(Robolectric.buildActivity(PuzzleActivity.class, next).setup().get()).getChildCount());
    }

    @Test
    public void noPuzzlePastTheLastPhoto() throws Exception {
        // Copies an asset photo to the download path for 10110 under the temporary root. This
        // gives the last photo (viewer position 109) a file, so its puzzle can open.
        File webp = new File(storage.getRoot(), "general/pet/portrait-webp/img-p-10110.webp");
        webp.getParentFile().mkdirs();
        Files.copy(new File("src/main/assets/files/img-p-10003.webp").toPath(), webp.toPath());
        System.setProperty("storage.root", storage.getRoot().getPath());
        FlatActivity flat = PhotoActionsTest.openViewer(109);
        PhotoActionsTest.tap(flat, "Puzzle");
        PuzzleActivity puzzle = Robolectric.buildActivity(PuzzleActivity.class, shadowOf(flat).getNextStartedActivity()).setup().get();
        assertEquals("img-p-10110", view(puzzle).getJelly().getJellyId());
        solve(puzzle);
        next(puzzle).performClick();
        // With no photo after this one, Next only shows a toast: nothing starts and the activity
        // stays open.
        assertEquals("No More Photos to puzzle", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(puzzle).getNextStartedActivity());
        assertFalse(puzzle.isFinishing());
    }

    /** Each tile (easy, 2 columns) shows the photo's cell its tag names. */
    private static void assertTilesShowTheirPieces(PuzzleActivity puzzle) {
        Bitmap photo = view(puzzle).getBitmap();
        // The cell size is the photo size divided by 2 columns and 4 rows, with integer division.
        // Piece p sits at column p % 2 and row p / 2. For a 120×180 photo, piece 5 is the 60×45
        // crop at x 60, y 90, and sameAs needs that crop pixel for pixel.
        int w = photo.getWidth() / 2, h = photo.getHeight() / 4;
        for (int slot = 0; slot < 8; slot++) {
            int piece = pieces(puzzle).get(slot);
            Bitmap shown = ((BitmapDrawable) tile(puzzle, slot).imageView.getDrawable()).getBitmap();
            assertTrue("slot " + slot, Bitmap.createBitmap(photo, piece % 2 * w, piece / 2 * h, w, h).sameAs(shown));
        }
    }

    /** Swaps wait for the animation; stars fly at a third, two thirds and all of the longest correct run; recreation keeps them. */
    @Test
    public void starsFollowTheLongestCorrectRun() throws Exception {
        File webp = new File(storage.getRoot(), "general/pet/portrait-webp/img-p-10012.webp");
        webp.getParentFile().mkdirs();
        Bitmap photo = Bitmap.createBitmap(120, 180, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 120; x++) {
            // Red holds 2x and green holds y, so no two pixels match and every crop is unique.
            for (int y = 0; y < 180; y++) photo.setPixel(x, y, 0xFF000000 | x << 17 | y << 8);
        }
        // PNG at quality 100 is lossless, so the decoded pixels equal the source and the crops can
        // be compared exactly.
        try (FileOutputStream out = new FileOutputStream(webp)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("storage.root", storage.getRoot().getPath());
        FlatActivity flat = PhotoActionsTest.openViewer(11);
        PhotoActionsTest.tap(flat, "Puzzle");
        Intent intent = shadowOf(flat).getNextStartedActivity();
        // The first build exists only to produce a saved-state bundle. The puzzle view's entry in
        // it is then edited, so the second build restores a chosen layout instead of a random
        // shuffle.
        ActivityController<PuzzleActivity> first = Robolectric.buildActivity(PuzzleActivity.class, intent).setup();
        Bundle state = new Bundle();
        first.pause().stop().saveInstanceState(state);
        // Easy 2×4 (thresholds 2, 5, 8). Pieces cut in reverse order; slots 0, 1, 3, 4 hold their own piece.
        SparseArray<?> views = state.getBundle("android:viewHierarchyState").getSparseParcelableArray("android:views");
        Bundle grid = (Bundle) views.get(R.id.puzzleView);
        grid.putIntegerArrayList("randomIndexList", new ArrayList<>(Arrays.asList(7, 6, 5, 4, 3, 2, 1, 0)));
        ArrayList<String> tags = new ArrayList<>();
        // The tag is cut position, then piece. With the reversed cut order piece p is cut at 7 −
        // p, so piece 7 in slot 2 gets the tag 0_7.
        for (int piece : new int[]{0, 1, 7, 3, 4, 2, 5, 6}) tags.add((7 - piece) + "_" + piece);
        grid.putStringArrayList("itemViewTagList", tags);
        // setup(state) passes the edited bundle in, as if the activity had been killed and
        // restored.
        ActivityController<PuzzleActivity> controller = Robolectric.buildActivity(PuzzleActivity.class, intent).setup(state);
        PuzzleActivity puzzle = controller.get();
        assertTilesShowTheirPieces(puzzle);

        // One click tints a tile as selected. A second click on the same tile removes the tint
        // instead of swapping the tile with itself.
        tile(puzzle, 6).performClick();
        assertNotNull("selected", tile(puzzle, 6).imageView.getColorFilter());
        tile(puzzle, 6).performClick();
        assertNull("deselected", tile(puzzle, 6).imageView.getColorFilter());
        tile(puzzle, 6).performClick();
        tile(puzzle, 7).performClick();
        assertEquals("swap waits for its animation", Arrays.asList(0, 1, 7, 3, 4, 2, 5, 6), pieces(puzzle));
        idle(2500);
        // Correct: 0, 1, 3, 4, 6: five tiles, but the longest run is two.
        assertEquals(Arrays.asList(0, 1, 7, 3, 4, 2, 6, 5), pieces(puzzle));
        assertTilesShowTheirPieces(puzzle);
        // A longest run of 2 reaches only the first threshold, so one star.
        assertEquals(Arrays.asList(true, false, false), stars(puzzle));

        controller.recreate();
        puzzle = controller.get();
        // A short idle lets the restored view lay out and set its star images.
        idle(100);
        assertEquals(Arrays.asList(0, 1, 7, 3, 4, 2, 6, 5), pieces(puzzle));
        assertTilesShowTheirPieces(puzzle);
        assertEquals(Arrays.asList(true, false, false), stars(puzzle));

        swap(puzzle, 2, 5); // run 0–4
        idle(2500);
        assertEquals(Arrays.asList(true, true, false), stars(puzzle));
        // Two stars are not enough: Next unlocks only with the full run of 8.
        assertFalse(next(puzzle).isEnabled());
        // This swap gives 0 to 7 in order, a run of 8, so the third star appears.
        swap(puzzle, 5, 7);
        idle(2500);
        assertEquals(Arrays.asList(true, true, true), stars(puzzle));
        assertTrue(next(puzzle).isEnabled());
    }

    /** Puzzle Level: easy 2×4, normal 3×5, hard 4×7; pieces are the photo's size divided, leftover pixels dropped. */
    @Test
    public void gridPerLevel() {
        HomeActivity home = AppRun.home();
        String[] levels = {"puzzle_level_normal", "puzzle_level_hard"};
        // Each row is columns, rows, piece width and piece height. Both rows match a 120×180
        // photo: 120 / 3 = 40 and 180 / 5 = 36, then 120 / 4 = 30 and 180 / 7 = 25, so 5 pixel
        // rows are dropped.
        int[][] expected = {{3, 5, 40, 36}, {4, 7, 30, 25}};
        for (int l = 0; l < levels.length; l++) {
            // Changing the level between builds gives each new puzzle its own grid.
            Configuration.getInstance().putString("setting_puzzle_level", levels[l]);
            PuzzleActivity puzzle = Robolectric.buildActivity(PuzzleActivity.class, drawerPuzzle(home)).setup().get();
            PuzzleView grid = view(puzzle);
            assertEquals(expected[l][0] * expected[l][1], grid.getChildCount());
            int columns = 0;
            for (int i = 0; i < grid.getChildCount(); i++) {
                // Tiles with top 0 form the first row, so counting them gives the number of
                // columns.
                if (tile(puzzle, i).getTop() == 0) columns++;
                assertEquals("rows alike, none cut off", tile(puzzle, 0).getHeight(), tile(puzzle, i).getHeight());
                Bitmap piece = ((BitmapDrawable) tile(puzzle, i).imageView.getDrawable()).getBitmap();
                assertEquals(expected[l][2], piece.getWidth());
                assertEquals(expected[l][3], piece.getHeight());
            }
            assertEquals(expected[l][0], columns);
        }
    }
}
