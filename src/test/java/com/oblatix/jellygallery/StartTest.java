/*
 * Checks app start under Robolectric. It covers the splash screen's covers, texts and timed fade
 * to home, starts from a notification, and push messages and token refresh through the services
 * the manifest registers. It also checks the jelly cache's paging and status rules. Splash tests
 * set AppConfig.delayMillis before starting, move time forward with AppRun helpers, then search
 * the app's log tag to confirm what ran. Files written to the download location are deleted in
 * finally blocks, so other tests still see the usual mix of asset, downloaded and network pages.
 */
package com.oblatix.jellygallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Parcel;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.oblatix.jellygallery.cache.model.PageGroup;
import com.oblatix.jellygallery.cache.model.PageRange;
import com.oblatix.jellygallery.category.CategoryManager;
import com.oblatix.jellygallery.config.AppConfig;
import com.oblatix.jellygallery.download.ImageDownloader;
import com.oblatix.jellygallery.download.JellyFileType;
import com.oblatix.jellygallery.fcm.MyFirebaseInstanceIDService;
import com.oblatix.jellygallery.fcm.MyFirebaseMessagingService;
import com.oblatix.jellygallery.home.HomeActivity;
import com.oblatix.jellygallery.local.pet.R;
import com.oblatix.jellygallery.model.Jelly;
import com.oblatix.jellygallery.model.JellyStatus;
import com.oblatix.jellygallery.model.JellyType;
import com.oblatix.jellygallery.model.ViewMode;
import com.oblatix.jellygallery.model.cache.JellyCache;
import com.oblatix.jellygallery.model.cache.JellyLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Start, notification start, push and token, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    /**
     * The Robolectric application. The package manager comes from it, and activities started by
     * services are recorded on it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void splashShowsCoversAndInfoThenFadesToHomeAfterDelay() throws Exception {
        // Makes 10007 look downloaded and 10006 not, so the grid check below sees File_Ready at
        // index 6 and Net_To_Resolve at index 5.
        File downloaded = jellyFile("img-p-10007", "webp");
        local("img-p-10006").delete(); // not downloaded (an earlier grid may have fetched it)
        // The short delay keeps the test quick. The finally block removes the fake download even
        // when an assertion fails.
        AppConfig.delayMillis = 200;
        try {
            Activity splash = AppRun.start(AppRun.launcherIntent());
            int[] covers = {R.id.coverImg1Iv, R.id.coverImg2Iv, R.id.coverImg3Iv, R.id.coverImg4Iv, R.id.coverImg5Iv};
            // The five covers are not in ascending page order. Each must be visible and equal, in
            // size and pixels, to its decoded asset.
            String[] pages = {"10001", "10004", "10003", "10002", "10005"};
            for (int i = 0; i < covers.length; i++) {
                ImageView cover = splash.findViewById(covers[i]);
                try (InputStream in = app.getAssets().open("files/img-p-" + pages[i] + ".webp")) {
                    assertTrue(pages[i], cover.isShown() && ((BitmapDrawable) cover.getDrawable()).getBitmap().sameAs(BitmapFactory.decodeStream(in)));
                }
            }
            assertEquals(Animation.INFINITE, splash.findViewById(R.id.appNameShimmer).getAnimation().getRepeatCount());
            assertEquals("1.0", text(splash, R.id.descTv));
            assertTrue(Arrays.asList(app.getResources().getStringArray(R.array.tips)).contains(text(splash, R.id.tipTv)));

            // Within the 6000 ms allowed, the splash hands over to home on its own, finishes, and
            // queues the fade-in and fade-out transitions.
            Intent next = AppRun.nextStarted(splash, 6000);
            assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(splash.isFinishing());
            assertEquals(R.anim.fade_in, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
            assertEquals(R.anim.fade_out, shadowOf(splash).getPendingTransitionExitAnimationResourceId());
            // Waits for the load-complete event, then checks that the configured 200 ms minimum
            // was reported.
            awaitSplashEnd();
            assertTrue(logged("min_delay=200"));

            // The home grid reads the same cache: the first thumbLimit (30) came resolved.
            List<Jelly> grid = JellyCache.getInstance(ViewMode.Overview).loadNext(31, CategoryManager.getInstance().getAllCategory());
            assertEquals("img-p-10001", grid.get(0).getJellyId());
            assertEquals(JellyStatus.Res_Ready, grid.get(4).getStatus());
            assertEquals(JellyStatus.Net_To_Resolve, grid.get(5).getStatus());
            assertEquals(JellyStatus.File_Ready, grid.get(6).getStatus());
            assertEquals(JellyStatus.Net_To_Resolve, grid.get(29).getStatus());
            assertEquals(JellyStatus.UnKnown, grid.get(30).getStatus());
        } finally {
            downloaded.delete();
        }
    }

    @Test
    public void splashLastsAtLeastTheDelay() {
        AppConfig.delayMillis = 0;
        // The first run has no delay. The measured run then applies a 1200 ms minimum.
        AppRun.nextStarted(AppRun.start(AppRun.launcherIntent()), 6000); // warm: what follows is the splash's own time
        AppConfig.delayMillis = 1200;
        // Elapsed wall-clock time across the start and the hand-off must reach 1200 ms.
        long begin = System.currentTimeMillis();
        assertNotNull(AppRun.nextStarted(AppRun.start(AppRun.launcherIntent()), 6000));
        assertTrue(System.currentTimeMillis() - begin >= 1200);
    }

    @Test
    public void notificationStartOpensActionAndClosesOtherNamesStartNormally() {
        AppConfig.delayMillis = 200;
        // Any name other than GOTO_ACTIVITY counts as a normal launch: home follows the delay and
        // nothing else is started.
        for (String name : new String[]{"SHOW_DAILY", "SOMETHING_ELSE"}) {
            Activity splash = AppRun.start(AppRun.launcherIntent().putExtra("ACTION_NAME", name).putExtra("INTENT_ACTION", "com.example.PROMO"));
            assertEquals(name, HomeActivity.class.getName(), AppRun.nextStarted(splash, 3000).getComponent().getClassName());
            assertNull(name, shadowOf(splash).getNextStartedActivity());
        }
        // GOTO_ACTIVITY finishes the splash at once and starts INTENT_ACTION in a new task, and
        // home never follows.
        Activity splash = AppRun.start(AppRun.launcherIntent().putExtra("ACTION_NAME", "GOTO_ACTIVITY").putExtra("INTENT_ACTION", "com.example.PROMO"));
        assertTrue(splash.isFinishing());
        Intent action = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.example.PROMO", action.getAction());
        assertTrue((action.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertNull("nothing opens after the delay", AppRun.nextStarted(splash, 3000));
    }

    @Test
    public void pushFromBusinessOrDebugStartsActionInNewTask() throws Exception {
        // Looking the service up through the manifest also checks that it is registered for the
        // messaging action.
        MyFirebaseMessagingService service = (MyFirebaseMessagingService) service("com.google.firebase.MESSAGING_EVENT");
        // Both the business and the debug topic are accepted senders for GOTO_ACTIVITY.
        for (String from : new String[]{"/topics/business", "/topics/debug"}) {
            service.onMessageReceived(new RemoteMessage(from, null, data("GOTO_ACTIVITY"), "Hello"));
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(from, "com.example.PROMO", started.getAction());
            assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
    }

    @Test
    public void pushFromOtherSenderOrWithOtherNameIsOnlyLogged() throws Exception {
        MyFirebaseMessagingService service = (MyFirebaseMessagingService) service("com.google.firebase.MESSAGING_EVENT");
        // A wrong sender and a wrong action name each start nothing. Only the log records the
        // sender and the payload.
        service.onMessageReceived(new RemoteMessage("/topics/news", null, data("GOTO_ACTIVITY"), null));
        service.onMessageReceived(new RemoteMessage("/topics/business", null, data("SHOW_DAILY"), null));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(logged("MyFirebaseMessagingService: From: /topics/news"));
        assertTrue(logged("Message data payload: {"));
    }

    @Test
    public void tokenRefreshSubscribesToTopics() throws Exception {
        ((MyFirebaseInstanceIDService) service("com.google.firebase.INSTANCE_ID_EVENT")).onTokenRefresh();
        // A refresh subscribes to both topics and logs the token that the instance currently
        // holds.
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().containsAll(Arrays.asList("business", "debug")));
        assertTrue(logged("Refreshed token: " + FirebaseInstanceId.getInstance().getToken()));
    }

    @Test
    public void cursorPagesForwardAndBackwardAcrossRanges() {
        PageGroup group = new PageGroup();
        group.setName("T");
        group.setLabel("t");
        // Two ranges with a gap, 10001–10004 and 10010–10014, so paging must jump from 10004
        // straight to 10010.
        group.getPages().add(range(10001, 10004));
        group.getPages().add(range(10010, 10014));
        JellyCache cache = JellyCache.getInstance(ViewMode.Flat);

        cache.reset(null, JellyCache.Cursor.ofIndex(10003), group);
        // Starting at 10003, two pages reach the end of the first range and the next call carries
        // on into the second.
        assertEquals("[10003, 10004]", ids(cache.loadNext(2, group)));
        assertEquals("[10010, 10011]", ids(cache.loadNext(2, group)));

        cache.reset(null, JellyCache.Cursor.ofIndex(10012), group);
        // The first argument counts pages before the opened one and the second counts the opened
        // page and those after it. So from 10012 it returns three back across the gap, then 10012
        // and 10013.
        assertEquals("[10004, 10010, 10011, 10012, 10013]", ids(cache.loadFlatAround(3, 2, group)));
        // After 10013 only 10014 is left, then an empty list at the end.
        assertEquals("[10014]", ids(cache.loadNext(5, group)));
        assertEquals("[]", ids(cache.loadNext(1, group)));
        // Paging backwards continues from where the around-load began, newest first, down to
        // 10001.
        List<Jelly> back = cache.loadPrevious(5, group);
        assertEquals("[10003, 10002, 10001]", ids(back));
        // 10002 comes back as a PlaceHolder while 10003 stays Normal.
        assertEquals(JellyType.PlaceHolder, back.get(1).getType());
        assertEquals(JellyType.Normal, back.get(0).getType());
        // Once 10001 has been passed there is nothing more, so the result is an empty list.
        assertEquals("[]", ids(cache.loadPrevious(1, group)));
    }

    @Test
    public void statusResolvesAssetsThenDownloadsThenNetworkAndParcels() throws Exception {
        // Three downloads: 10001, which also has an asset; 10060, with content; and 10061, with an
        // empty file.
        File both = jellyFile("img-p-10001", "webp"), file = jellyFile("img-p-10060", "webp"), empty = jellyFile("img-p-10061", "");
        try {
            // An asset outranks a download, a non-empty download is File_Ready, and an empty file
            // counts as not downloaded, so it needs network resolution.
            assertEquals(JellyStatus.Res_Ready, JellyLoader.resolveStatus(jelly("img-p-10001"), JellyFileType.getDefault()));
            assertEquals(JellyStatus.File_Ready, JellyLoader.resolveStatus(jelly("img-p-10060"), JellyFileType.getDefault()));
            assertEquals(JellyStatus.Net_To_Resolve, JellyLoader.resolveStatus(jelly("img-p-10061"), JellyFileType.getDefault()));
            // Failed is kept as it is even though a file for 10060 exists.
            Jelly failed = jelly("img-p-10060");
            failed.setStatus(JellyStatus.Failed);
            assertEquals(JellyStatus.Failed, JellyLoader.resolveStatus(failed, JellyFileType.getDefault()));
        } finally {
            both.delete();
            file.delete();
            empty.delete();
        }
        // A jelly that came with a resolved URI (it arrives only by parcel) is Net_Available.
        Parcel in = Parcel.obtain();
        // The fields are written in the order CREATOR reads them: id, type, status, URI.
        // setDataPosition(0) rewinds before the read.
        in.writeString("img-p-10062");
        in.writeParcelable(JellyType.Normal, 0);
        in.writeParcelable(JellyStatus.UnKnown, 0);
        in.writeParcelable(Uri.parse("https://example.com/img-p-10062.webp"), 0);
        in.setDataPosition(0);
        Jelly remote = Jelly.CREATOR.createFromParcel(in);
        assertEquals(JellyStatus.Net_Available, JellyLoader.resolveStatus(remote, JellyFileType.getDefault()));

        // A round trip after changing the type must give back an equal toString.
        remote.setType(JellyType.PlaceHolder);
        Parcel out = Parcel.obtain();
        remote.writeToParcel(out, 0);
        out.setDataPosition(0);
        assertEquals(remote.toString(), Jelly.CREATOR.createFromParcel(out).toString());
    }

    /** The service the manifest registers for the action, created as the host creates it. */
    private Service service(String action) throws Exception {
        // Resolves the action within this package to the registered class and builds it through
        // create(), so onCreate runs before the test calls it.
        ResolveInfo info = app.getPackageManager().resolveService(new Intent(action).setPackage(app.getPackageName()), 0);
        return Robolectric.buildService(Class.forName(info.serviceInfo.name).asSubclass(Service.class)).create().get();
    }

    private static Map<String, String> data(String actionName) {
        Map<String, String> data = new HashMap<>();
        data.put("ACTION_NAME", actionName);
        data.put("INTENT_ACTION", "com.example.PROMO");
        return data;
    }

    private static Jelly jelly(String id) {
        Jelly jelly = new Jelly();
        jelly.setJellyId(id);
        return jelly;
    }

    /** The downloaded copy of a page, with the given content ("" = an empty file). */
    private static File jellyFile(String id, String content) throws Exception {
        // Parent folders are created first because the download folder may not exist yet. The
        // content goes out in the platform's default charset.
        File file = local(id);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes());
        return file;
    }

    private static File local(String id) {
        // This is the path the downloader uses for the default file type, so it is the path that
        // resolveStatus inspects.
        return ImageDownloader.getLocalFile(jelly(id), JellyFileType.getDefault());
    }

    private static PageRange range(int start, int end) {
        PageRange range = new PageRange();
        range.setStart(start);
        range.setEnd(end);
        return range;
    }

    private static String ids(List<Jelly> jellies) {
        List<String> ids = new ArrayList<>();
        // Drops the first six characters, the length of that prefix, so only the page number is
        // compared.
        for (Jelly jelly : jellies) ids.add(jelly.getJellyId().substring("img-t-".length()));
        return ids.toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void awaitSplashEnd() {
        // Polls in 50 ms steps, at most 100 times (5 s), for the load-complete event, then pumps
        // once more so that work logged after it also runs.
        for (int i = 0; i < 100 && !logged("event Splash_Load_Complete load_time="); i++) AppRun.pump(50);
        AppRun.pump(50);
    }

    private static boolean logged(String part) {
        // Only entries under this tag are searched, so messages from other tags never match.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Oblatix")) {
            if (item.msg.contains(part)) return true;
        }
        return false;
    }
}
