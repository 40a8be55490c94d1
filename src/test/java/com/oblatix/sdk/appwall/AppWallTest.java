/*
 * Tests the app wall. It is opened from the home toolbar's family action and has its tabs, the
 * family list, image loads, the install button, the ad page and the up button checked. A second
 * test replaces the shared AppContext.context with one that reports another package name and
 * restores it afterwards. It then checks that FamilyAppFragment.buildAppList drops that package. A
 * third test fills NativeAdFragment.items with HeldAd views, whose callbacks the test fires by
 * hand, and calls the private loadAdAt by reflection. This shows that each ad load starts only
 * after the previous one reports.
 */
package com.oblatix.sdk.appwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.oblatix.jellygallery.AppRun;
import com.oblatix.jellygallery.home.HomeActivity;
import com.oblatix.sdk.R;
import com.oblatix.sdk.adapter.MultiTypeAdapter;
import com.oblatix.sdk.app.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** The app wall, its family filter and the native ads chain. */
@RunWith(RobolectricTestRunner.class)
public class AppWallTest {

    private static MultiTypeAdapter page(ViewPager pager, int index) {
        // Adapter of the RecyclerView inside the pager child at index; it assumes that the pager's
        // children are in page order.
        return (MultiTypeAdapter) ((android.support.v7.widget.RecyclerView) pager.getChildAt(index).findViewById(R.id.recyclerView)).getAdapter();
    }

    private static int resOf(Drawable d) {
        // The resource id the drawable was inflated from, as Robolectric records it, so
        // backgrounds can be compared with drawable ids.
        return shadowOf(d).getCreatedFromResId();
    }

    private static boolean logged(String tag, String text) {
        // Matches any log line of the tag that contains the text, not only an exact line.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void appWallShowsFamilyAppsAndHotAppsAds() {
        HomeActivity home = AppRun.home();
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(com.oblatix.jellygallery.local.pet.R.id.action_family, 0);
        AppWallActivity wall = (AppWallActivity) AppRun.start(AppRun.nextStarted(home, 1000));
        ViewPager pager = wall.binding.viewPager;
        // The family list fills later, so this pumps up to 100 times, 20 each, until the first
        // page has items; if it never fills, the asserts below fail.
        for (int i = 0; i < 100 && page(pager, 0).getItemCount() == 0; i++) AppRun.pump(20);

        assertEquals("Apps", wall.binding.toolbar.getTitle());
        View[] tabs = {wall.binding.tabLayout.getChildAt(0), wall.binding.tabLayout.getChildAt(1)};
        assertNotNull(AppRun.findText(tabs[0], "Jelly Family"));
        assertNotNull(AppRun.findText(tabs[1], "Hot Apps"));
        assertEquals(0, pager.getCurrentItem());
        assertEquals(R.drawable.appwall_left_tab_selected_bg, resOf(wall.binding.tabLayout.getTabAt(0).getCustomView().getBackground()));

        StringBuilder titles = new StringBuilder();
        for (Object app : page(pager, 0).getItems()) titles.append(((AppInfo) app).getTitle()).append('|');
        // All three family apps are listed in this order; Jelly Pet is not among them here.
        assertEquals("Jelly East Asia Girls|Jelly Weapon|Jelly Car|", titles.toString());
        View first = pager.getChildAt(0);
        assertNotNull(AppRun.findText(first, "Jelly East Asia Girls"));
        assertNotNull(AppRun.findText(first, "You can find asia girls photos here,just pick and play puzzle,set wallpaper"));
        // The icon and header image URLs must both appear in the ImageLoader log.
        assertTrue(logged("ImageLoader", "https://cdn.example/appfamily/eastasia/ic_launcher-web.png"));
        assertTrue(logged("ImageLoader", "https://cdn.example/appfamily/eastasia/h1-1.jpg"));
        first.findViewById(R.id.installBtn).performClick();
        Intent store = shadowOf(wall).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The install button opens the Play Store page for the app's package.
        assertEquals("https://play.google.com/store/apps/details?id=com.oblatix.jelly.girl.eastasia", store.getDataString());

        // A tab click moves the pager, and the pump lets the page change finish.
        tabs[1].performClick();
        AppRun.pump(10);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.drawable.appwall_right_tab_selected_bg, resOf(wall.binding.tabLayout.getTabAt(1).getCustomView().getBackground()));
        // The tab that is no longer selected gets a ColorDrawable of color 0 instead of its
        // selected background.
        assertEquals(0, ((ColorDrawable) wall.binding.tabLayout.getTabAt(0).getCustomView().getBackground()).getColor());
        assertEquals(View.VISIBLE, pager.getChildAt(1).getVisibility());
        assertEquals(4, page(pager, 1).getItemCount());
        assertNotNull(AppRun.findText(pager.getChildAt(1), "Ad"));
        // The ad page holds four items, and the Ads tag shows four "NativeExpressAdView loaded"
        // lines.
        assertEquals(4, ShadowLog.getLogsForTag("Ads").stream().filter(l -> l.msg.startsWith("NativeExpressAdView loaded")).count());

        for (int i = 0; i < wall.binding.toolbar.getChildCount(); i++) {
            if (wall.binding.toolbar.getChildAt(i) instanceof ImageButton) wall.binding.toolbar.getChildAt(i).performClick();
        }
        assertTrue(wall.isFinishing());
    }

    @Test
    public void familyLeavesOutTheHostAppsOwnPackage() {
        Context app = AppContext.context;
        try {
            // Pretends that the host app is Jelly Car; the finally block restores the real context
            // so later tests are not affected.
            AppContext.context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
                @Override
                public String getPackageName() {
                    return "com.oblatix.jelly.car";
                }
            };
            StringBuilder titles = new StringBuilder();
            for (AppInfo info : new FamilyAppFragment().buildAppList()) titles.append(info.getTitle()).append('|');
            // With Car's package reported, Car drops out and Jelly Pet, absent from the first
            // test's list, appears.
            assertEquals("Jelly East Asia Girls|Jelly Pet|Jelly Weapon|", titles.toString());
        } finally {
            AppContext.context = app;
        }
    }

    /** An ad view that answers its load only when the test says so. */
    private static class HeldAd extends NativeExpressAdView {
        /**
         * Names of the ads in the order loadAd was called on them.
         */
        final List<String> log;
        final String name;
        /**
         * The listener the fragment set is kept here instead of being passed to super, so
         * callbacks come only from the test.
         */
        AdListener listener;

        HeldAd(List<String> log, String name) {
            super(RuntimeEnvironment.getApplication());
            this.log = log;
            this.name = name;
        }

        @Override
        public void setAdListener(AdListener listener) {
            this.listener = listener;
        }

        @Override
        public void loadAd(AdRequest request) {
            log.add(name);
        }
    }

    @Test
    public void adsLoadOneAfterAnotherWhetherEachLoadsOrFails() throws Exception {
        NativeAdFragment fragment = new NativeAdFragment();
        List<String> log = new ArrayList<>();
        HeldAd[] ads = {new HeldAd(log, "0"), new HeldAd(log, "1"), new HeldAd(log, "2")};
        for (HeldAd ad : ads) fragment.items.add(ad);
        // loadAdAt is private, so it is reached by reflection with setAccessible.
        Method loadAdAt = NativeAdFragment.class.getDeclaredMethod("loadAdAt", int.class);
        loadAdAt.setAccessible(true);

        // Trace: loading 0 logs "0"; failing 0 with code 3 starts "1"; loading 1 starts "2".
        loadAdAt.invoke(fragment, 0);
        assertEquals("[0]", log.toString());
        ads[0].listener.onAdFailedToLoad(3);
        assertEquals("[0, 1]", log.toString());
        ads[1].listener.onAdLoaded();
        assertEquals("[0, 1, 2]", log.toString());
        ads[2].listener.onAdLoaded(); // the last one ends the chain
        assertEquals("[0, 1, 2]", log.toString());

        // A non-ad item at index 0 makes loadAdAt's cast throw ClassCastException; reflection
        // wraps it in InvocationTargetException, and fail() catches the case where nothing is
        // thrown.
        fragment.items.add(0, "not an ad");
        try {
            loadAdAt.invoke(fragment, 0);
            fail();
        } catch (InvocationTargetException e) {
            assertTrue(e.getCause() instanceof ClassCastException);
        }
    }
}
