/*
 * Tests the full-screen viewer's wallpaper, download, share and puzzle actions end to end, along
 * with the downloader rules behind them. Each test points storage.root at a fresh temporary
 * folder, stocks only the photos it needs, and clears the matching file in the downloads folder,
 * so fetched, reused and missing files can be told apart. openViewer starts from the launcher,
 * scrolls to a thumbnail and opens it; tap brings the action menu back when needed, presses a
 * button and checks that the menu closed. Media scan broadcasts, toasts, and the dialog and
 * wallpaper shadows record what each action did.
 */
package com.oblatix.jellygallery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.content.pm.*;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionMenu;
import com.oblatix.jellygallery.config.AppConfig;
import com.oblatix.jellygallery.download.*;
import com.oblatix.jellygallery.flat.FlatActivity;
import com.oblatix.jellygallery.home.HomeActivity;
import com.oblatix.jellygallery.local.pet.R;
import com.oblatix.jellygallery.model.*;
import com.oblatix.sdk.config.Configuration;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

/** Set wallpaper, download and share photo from the viewer, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoActionsTest {
    /**
     * Every stocked photo is a copy of this jpg, so a byte comparison against it proves a file was
     * fetched from storage.
     */
    private static final File SAMPLE = new File("stubs/storage/general/pet/portrait-high/img-p-10001.jpg");

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @Before
    public void ownStorage() {
        // Set before the app starts, so downloads read from this test's own folder; it is cleared
        // afterwards so other tests fall back to their default.
        System.setProperty("storage.root", storage.getRoot().getPath());
    }

    @After
    public void defaultStorage() {
        System.clearProperty("storage.root");
    }

    /** Puts a jpg for photo n into the storage folder. */
    private File stock(int n) throws Exception {
        File object = new File(storage.getRoot(), "general/pet/portrait-high/img-p-" + n + ".jpg");
        object.getParentFile().mkdirs();
        Files.copy(SAMPLE.toPath(), object.toPath());
        return object;
    }

    /** The photo's jpg in the downloads folder, removed if an earlier test left it. */
    private static File download(int n) {
        // AppConfig.downloadDir is not per test, hence the delete.
        File file = new File(AppConfig.downloadDir, "img-p-" + n + ".jpg");
        file.delete();
        return file;
    }

    /** From the app's start: taps the grid thumbnail at position, in full-screen mode, and waits for the action menu. */
    static FlatActivity openViewer(int position) {
        HomeActivity home = AppRun.home();
        // Sets full-screen display mode in the shared configuration before the thumbnail is
        // tapped.
        Configuration.getInstance().putString("setting_photo_display_mode", "photo_display_mode_full_screen");
        RecyclerView grid = home.findViewById(R.id.recycler_view);
        View thumb = null;
        // Scrolls half a grid height at a time, up to 100 times, until the cell at position is
        // attached; if it never is, thumb stays null and the click below throws.
        for (int tries = 0; thumb == null && tries < 100; tries++) {
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (grid.getChildAdapterPosition(grid.getChildAt(i)) == position) thumb = grid.getChildAt(i);
            }
            if (thumb == null) grid.scrollBy(0, grid.getHeight() / 2);
        }
        thumb.performClick();
        FlatActivity flat = (FlatActivity) AppRun.start(shadowOf(home).getNextStartedActivity());
        AppRun.pump(1800);
        return flat;
    }

    /** Taps an action button; after an earlier action, a tap on the photo first brings the menu back. */
    static void tap(FlatActivity flat, String label) {
        FloatingActionMenu menu = flat.findViewById(R.id.action_menu);
        // After an action the menu button is hidden; tapping the first child of the viewer's list
        // brings it back, and 600 ms is pumped before looking again.
        if (menu.isMenuButtonHidden()) {
            ((RecyclerView) flat.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
            AppRun.pump(600);
        }
        View button = AppRun.findText(menu, label);
        assertTrue(label + " shown", button.isShown());
        button.performClick();
        AppRun.pump(300);
        // Every action must also close the menu, and the 300 ms pump gives time for that.
        assertFalse("menu closed", button.isShown());
    }

    private static List<Uri> mediaScans() {
        List<Uri> scans = new ArrayList<>();
        // Collects the data URI of every media scan broadcast the app has sent, in the order sent.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())) scans.add(i.getData());
        }
        return scans;
    }

    @Test
    public void setWallpaper() throws Exception {
        stock(10001);
        File file = download(10001);
        FlatActivity flat = openViewer(0);
        tap(flat, "Wallpaper");
        assertEquals("Wallpaper has been set success!", ShadowToast.getTextOfLatestToast());
        // Setting a wallpaper also downloads the jpg: the file equals the sample, and one media
        // scan names it.
        assertArrayEquals(Files.readAllBytes(SAMPLE.toPath()), Files.readAllBytes(file.toPath()));
        assertEquals(List.of(Uri.fromFile(file)), mediaScans());
        // The system wallpaper shadow now holds a bitmap, checked by its width of 120.
        assertEquals(120, shadowOf(WallpaperManager.getInstance(flat)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
    }

    @Test
    public void baseImageRefusedAndAbsentJpgReported() throws Exception {
        File file = download(10002);
        // Position 1 is page 10002, the base image; it refuses both wallpaper and puzzle without
        // writing a file or starting an activity.
        FlatActivity base = openViewer(1);
        tap(base, "Wallpaper");
        assertEquals("Sorry,This photo doesn't support setting wallpaper!", ShadowToast.getTextOfLatestToast());
        assertFalse(file.exists());
        tap(base, "Puzzle");
        assertEquals("Sorry,This photo doesn't support play puzzle!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(base).getNextStartedActivity());

        // 10001 is not stocked in this test's storage, so the wallpaper download fails and leaves
        // neither a file nor a wallpaper.
        file = download(10001);
        FlatActivity flat = openViewer(0);
        tap(flat, "Wallpaper");
        assertEquals("img-p-10001.jpg download failed", ShadowToast.getTextOfLatestToast());
        assertFalse("no empty file left", file.exists());
        assertNull(shadowOf(WallpaperManager.getInstance(flat)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void downloadThenReuse() throws Exception {
        File object = stock(10001);
        File file = download(10001);
        FlatActivity flat = openViewer(0);
        tap(flat, "Download");
        assertEquals("img-p-10001.jpg download success", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(Files.readAllBytes(SAMPLE.toPath()), Files.readAllBytes(file.toPath()));
        assertEquals(Uri.fromFile(file), mediaScans().get(0));

        // With the storage object gone, the second Download can only succeed by reusing the local
        // file; it still shows a toast and scans again.
        object.delete(); // a second download must not fetch again
        tap(flat, "Download");
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("img-p-10001.jpg download success", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(Uri.fromFile(file), Uri.fromFile(file)), mediaScans());
    }

    /** Registers installed apps taking image/* as the host would. */
    private static void install(String... packages) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (String name : packages) {
            PackageInfo pkg = new PackageInfo();
            pkg.packageName = name;
            pm.installPackage(pkg);
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = name;
            info.activityInfo.name = name + ".Send";
            info.nonLocalizedLabel = name;
            pm.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), info);
        }
    }

    /** The share sheet's pages: each page's app labels, in order. */
    private static List<List<String>> sheetPages(Dialog sheet) {
        ViewPager pager = sheet.findViewById(com.oblatix.sdk.R.id.view_pager);
        // The indicator has one dot for each pager page.
        assertEquals(pager.getAdapter().getCount(),
                ((ViewGroup) sheet.findViewById(com.oblatix.sdk.R.id.indicator)).getChildCount());
        List<List<String>> pages = new ArrayList<>();
        // Only the pages the pager has created as children are read.
        for (int p = 0; p < pager.getChildCount(); p++) {
            RecyclerView apps = pager.getChildAt(p).findViewById(com.oblatix.sdk.R.id.recyclerView);
            List<String> labels = new ArrayList<>();
            for (int i = 0; i < apps.getChildCount(); i++) {
                labels.add(((TextView) apps.getChildAt(i).findViewById(com.oblatix.sdk.R.id.appTitle)).getText().toString());
            }
            pages.add(labels);
        }
        return pages;
    }

    @Test
    public void sharePhoto() throws Exception {
        // Eight packages are installed in mixed order; the sheet is expected to put three
        // particular packages first in a fixed order, then the rest in install order, six to a
        // page.
        install("a.one", "a.two", "com.tumblr", "a.three", "com.twitter.android", "a.four", "a.five", "com.facebook.katana");
        FlatActivity flat = openViewer(0);
        tap(flat, "Share");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        List<List<String>> pages = sheetPages(sheet);
        assertEquals(List.of("com.facebook.katana", "com.twitter.android", "com.tumblr", "a.one", "a.two", "a.three"), pages.get(0));
        assertEquals(List.of("a.four", "a.five"), pages.get(1));
        sheet.findViewById(com.oblatix.sdk.R.id.btn_cancel).performClick();
        // pump(0) runs only the tasks due now, which is enough for the dismiss to take effect.
        AppRun.pump(0);
        assertFalse("cancelled", sheet.isShowing());
        assertNull(shadowOf(flat).getNextStartedActivity());

        tap(flat, "Share");
        sheet = ShadowDialog.getLatestDialog();
        // The label is found by its text, and its parent then gives the icon that takes the tap.
        View twitter = AppRun.findText(sheet.getWindow().getDecorView(), "com.twitter.android");
        ((View) twitter.getParent()).findViewById(com.oblatix.sdk.R.id.appIcon).performClick();
        assertFalse(sheet.isShowing());
        Intent sent = shadowOf(flat).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.twitter.android.Send", sent.getComponent().getClassName());
        assertFalse("no subject or text given", sent.hasExtra(Intent.EXTRA_SUBJECT) || sent.hasExtra(Intent.EXTRA_TEXT));
        // The photo is written to share.jpg in the temp folder, and the intent points at that file
        // as EXTRA_STREAM.
        File shared = new File(AppConfig.tempDir, "share.jpg");
        assertEquals(Uri.fromFile(shared), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue("bundled photo written out", shared.length() > 0);
    }

    @Test
    public void shareAbsentPhoto() {
        // Nothing is stocked for position 20, so Share only shows a toast that the photo is absent
        // and opens no sheet.
        tap(openViewer(20), "Share");
        assertEquals("This photo is absent now!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** What a download reported: fetched (true), reused (false) or failed (null). */
    private static class Outcome implements ImageDownloader.DownloadCallback {
        /**
         * Null until a callback arrives, and it stays null on failure because onFileFailed records
         * nothing.
         */
        Boolean fetched;

        public void onFileFailed(File f) {
        }

        public void onFileReady(File f, boolean downloadNow) {
            fetched = downloadNow;
        }
    }

    /**
     * A bare Jelly for page n; its id alone decides the local file paths.
     */
    private static Jelly jelly(int n) {
        Jelly jelly = new Jelly();
        jelly.setJellyId("img-p-" + n);
        jelly.setStatus(JellyStatus.UnKnown);
        return jelly;
    }

    /** Forced, or over an empty file, a download fetches again. */
    @Test
    public void downloaderRefetches() throws Exception {
        stock(10001);
        File file = download(10001);
        file.getParentFile().mkdirs();
        // First pass: a 3-byte file with force on; second pass: an empty file with force off. Both
        // must fetch and end at the sample's length.
        for (byte[] before : new byte[][]{{1, 2, 3}, {}}) {
            Files.write(file.toPath(), before);
            Outcome outcome = new Outcome();
            // The third argument forces a fetch only when the old file is not empty, so the empty
            // case has to refetch on its own.
            ImageDownloader.download(jelly(10001), JellyFileType.PortraitJpg, before.length > 0, outcome);
            AppRun.pump(0);
            assertEquals(Boolean.TRUE, outcome.fetched);
            assertEquals(SAMPLE.length(), file.length());
        }
    }

    @Test
    public void localFilePerType() {
        assertEquals(new File(AppConfig.webpDir, "img-p-10007.webp"), ImageDownloader.getLocalFile(jelly(10007), JellyFileType.PortraitWebp));
        assertEquals(new File(AppConfig.downloadDir, "img-p-10007.jpg"), ImageDownloader.getLocalFile(jelly(10007), JellyFileType.PortraitJpg));
        // HorizontalJpg has no local file, so the result is null.
        assertNull(ImageDownloader.getLocalFile(jelly(10007), JellyFileType.HorizontalJpg));
    }
}
