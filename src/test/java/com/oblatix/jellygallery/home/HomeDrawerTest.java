/*
 * Drives the home activity through Robolectric, starting from the instance AppRun.home() gives.
 * Each test opens the navigation drawer by clicking the toolbar's ImageButton, taps a row, and
 * checks which activity intent comes out next; the toolbar menu items are checked against the same
 * screens. The Share, Feedback and Folder tests register fake target activities in the shadow
 * package manager so their intents resolve. They then remove those targets to reach the branches
 * that show a toast instead. setUp builds a fresh home for every test and caches the drawer view
 * and shadow package manager that tap() and handler() share.
 */
package com.oblatix.jellygallery.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toolbar;

import com.oblatix.jellygallery.AppRun;
import com.oblatix.jellygallery.config.AppConfig;
import com.oblatix.jellygallery.local.pet.R;
import com.oblatix.jellygallery.model.Jelly;
import com.oblatix.jellygallery.puzzle.PuzzleActivity;
import com.oblatix.jellygallery.setting.SettingActivity;
import com.oblatix.jellygallery.tools.ParseActivity;
import com.oblatix.sdk.appwall.AppWallActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;

/** The home screen's drawer, toolbar menu, FAB and Back, run from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class HomeDrawerTest {
    private HomeActivity home;
    private View nav;
    /**
     * Shadow of the home's PackageManager: handler() adds fake activities to it, and tests remove
     * them again to leave an intent with no target.
     */
    private ShadowPackageManager packages;

    @Before
    public void setUp() {
        home = AppRun.home();
        nav = home.findViewById(R.id.nav_view);
        packages = shadowOf(home.getPackageManager());
    }

    /**
     * Clicks every ImageButton directly inside the toolbar, which reaches the drawer toggle;
     * calling it twice opens and then closes the drawer.
     */
    private void toggle() {
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
    }

    /** Opens the drawer from the toolbar's toggle, taps the item's row, checks the drawer closed. */
    private void tap(String item) {
        toggle();
        assertEquals(View.VISIBLE, nav.getVisibility());
        AppRun.findText(nav, item).performClick();
        // Runs the main-thread work the click queued, so the item's action and the drawer closing
        // are done before the GONE check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, nav.getVisibility());
    }

    private String started() {
        Intent next = AppRun.nextStarted(home, 3000);
        // Gives null when AppRun.nextStarted returns no intent, so an assertEquals against a class
        // name fails with a readable null rather than a NullPointerException.
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Fake activity in package "com.example.host" that handles the given filter; the passed filter
     * itself gains CATEGORY_DEFAULT. That category is needed because implicit startActivity
     * intents only match filters that declare it. The component is returned so tests can compare
     * it with the started intent or remove it again.
     */
    private ComponentName handler(String name, IntentFilter filter) {
        ComponentName cn = new ComponentName("com.example.host", name);
        packages.addActivityIfNotPresent(cn);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(cn, filter);
        return cn;
    }

    @Test
    public void drawerShowsHeaderAndItemsOpenTheirScreens() throws Exception {
        toggle();
        ImageView header = nav.findViewById(R.id.photoIv);
        // The header must be a BitmapDrawable whose pixels equal the decoded asset
        // files/img-p-10002.webp; Bitmap.sameAs compares size, config and pixels.
        try (InputStream in = home.getAssets().open("files/img-p-10002.webp")) {
            assertTrue(((BitmapDrawable) header.getDrawable()).getBitmap().sameAs(BitmapFactory.decodeStream(in)));
        }
        for (String item : new String[]{"Puzzle", "Share app", "Feedback", "Settings", "Folder", "App family", "Parse tool"}) {
            // The item text is the assert message, so a failure names the missing row.
            assertNotNull(item, AppRun.findText(nav, item));
        }
        // Closes the drawer again, because tap() expects to open it itself and asserts VISIBLE
        // afterwards.
        toggle();

        tap("Puzzle");
        Intent puzzle = AppRun.nextStarted(home, 3000);
        assertEquals(PuzzleActivity.class.getName(), puzzle.getComponent().getClassName());
        // The puzzle gets the Jelly parcelable under "jelly", whose id is img-p-10001, not the
        // 10002 shown in the header.
        assertEquals("img-p-10001", ((Jelly) puzzle.getParcelableExtra("jelly")).getJellyId());
        tap("Settings");
        // started() takes one intent per tap, so each assert sees only the intent started by the
        // tap just before it.
        assertEquals(SettingActivity.class.getName(), started());
        tap("App family");
        assertEquals(AppWallActivity.class.getName(), started());
        tap("Parse tool");
        assertEquals(ParseActivity.class.getName(), started());

        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // performIdentifierAction returns true only when the menu item was handled.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_family, 0));
        assertEquals(AppWallActivity.class.getName(), started());
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0));
        assertEquals(SettingActivity.class.getName(), started());
    }

    @Test
    public void shareAppSendsSubjectTextAndStoreLinkToTheTappedTarget() throws Exception {
        ComponentName chat = handler("com.example.host.Chat", new IntentFilter(Intent.ACTION_SEND, "image/*"));
        tap("Share app");
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // findViewById returns the first appIcon in the sheet; the component assert below confirms
        // that it belongs to the Chat handler.
        sheet.findViewById(com.oblatix.sdk.R.id.appIcon).performClick();

        Intent sent = shadowOf(home).getNextStartedActivity();
        assertEquals(chat, sent.getComponent());
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("a cool app", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Here is a wonderful app to share with you ...\n"
                + "https://play.google.com/store/apps/details?id=com.oblatix.jellygallery.local.pet", sent.getStringExtra(Intent.EXTRA_TEXT));
        // The stream is an android.resource Uri made from the package name and the numeric
        // launcher mipmap id.
        assertEquals("android.resource://com.oblatix.jellygallery.local.pet/" + R.mipmap.ic_launcher,
                sent.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Picking a target also dismisses the sheet and logs the click event under the "Oblatix"
        // tag.
        assertTrue(ShadowLog.getLogsForTag("Oblatix").stream().anyMatch(l -> l.msg.equals("event Share_App_Click")));
    }

    @Test
    public void feedbackMailsTheTemplateElseSaysThereIsNoMailApp() {
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // no activity resolves, so the no-handler case below cannot pass as a silent start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addDataScheme("mailto");
        ComponentName mail = handler("com.example.host.Mail", mailto);
        tap("Feedback");
        Intent sent = shadowOf(home).getNextStartedActivity();
        assertEquals("mailto:" + AppConfig.contactEmail, sent.getDataString());
        String body = sent.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        // The template body holds lines such as "App version: 1.0", the OS release and "Device: "
        // brand-model, each separated by a newline.
        assertTrue(body, body.contains("App version: 1.0\nOS version: " + Build.VERSION.RELEASE + "\nDevice: " + Build.BRAND + "-" + Build.MODEL));
        assertNull(ShadowToast.getLatestToast());

        // Without the mail handler nothing resolves ACTION_SENDTO mailto, so no activity starts
        // and the toast appears instead.
        packages.removeActivity(mail);
        tap("Feedback");
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("No email app found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void folderCreatesDownloadsAndOpensChooserElseToasts() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        File downloads = new File(AppConfig.downloadDir);
        // Empties and deletes the download directory, so the later isDirectory check proves that
        // the Folder tap creates it.
        for (File old : downloads.exists() ? downloads.listFiles() : new File[0]) old.delete();
        downloads.delete();
        // The app starts a chooser, and with checkActivities on the chooser itself must resolve.
        ComponentName chooser = handler("com.example.host.Chooser", new IntentFilter(Intent.ACTION_CHOOSER));
        tap("Folder");
        assertTrue(downloads.isDirectory());
        Intent started = shadowOf(home).getNextStartedActivity();
        Intent target = started.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, target.getAction());
        // The wrapped GET_CONTENT intent points at the download directory with a trailing
        // separator, for example "/x/Download/" when downloadDir is "/x/Download".
        assertEquals(AppConfig.downloadDir + File.separator, target.getDataString());
        // The text must match exactly, including the double space.
        assertEquals("You can find download files in  " + AppConfig.downloadDir + File.separator, ShadowToast.getTextOfLatestToast());

        packages.removeActivity(chooser);
        tap("Folder");
        // Only the start of the failure toast is checked.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No FileExplorer Found"));
    }

    @Test
    public void fabShowsSnackbarAndBackClosesDrawerThenQuits() {
        home.findViewById(R.id.fab).performClick();
        View content = home.findViewById(android.R.id.content);
        // The FAB shows a snackbar whose text is searched under the activity's content view.
        assertNotNull(AppRun.findText(content, "Replace with your own action"));

        toggle();
        // Back with the drawer open only closes the drawer: the activity keeps running and no Quit
        // event is logged.
        home.onBackPressed();
        assertEquals(View.GONE, nav.getVisibility());
        assertFalse(home.isFinishing());
        assertFalse(ShadowLog.getLogsForTag("Oblatix").stream().anyMatch(l -> l.msg.equals("event Quit")));
        // The second Back, with the drawer closed, finishes the activity and logs "event Quit".
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("Oblatix").stream().anyMatch(l -> l.msg.equals("event Quit")));
    }
}
