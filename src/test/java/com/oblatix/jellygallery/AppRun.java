/*
 * Runs the app's activities under Robolectric the way the system would. It builds the launcher
 * intent from the package manager, starts activities through their full lifecycle, and follows one
 * activity's start request to the next. Time moves forward both in real time, for worker threads,
 * and on the paused main looper, so callers pump after anything that posts work. home chains these
 * steps with a short splash delay, and findText searches a started screen's view tree.
 */
package com.oblatix.jellygallery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatix.jellygallery.config.AppConfig;
import com.oblatix.jellygallery.home.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/** The host's part for tests and the start: runs the app's screens as Android would under Robolectric. */
public final class AppRun {

    private AppRun() {
    }

    /** Lets background work run for millis, then runs the main looper's tasks due within that time. */
    public static void pump(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Sleeping first lets worker threads finish and post their results; idleFor then moves the
        // main looper's clock forward by the same amount, so delayed posts due by then run.
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** The launcher intent the system builds from the manifest. */
    public static Intent launcherIntent() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /** Starts the activity the intent names, as the system would (create, start, resume, visible). */
    public static Activity start(Intent intent) {
        try {
            // The activity class is loaded by reflection from the intent's component name, so the
            // intent must name an explicit component.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits (up to maxMillis) for the activity to start another one and returns that intent, or null. */
    public static Intent nextStarted(Activity activity, long maxMillis) {
        Intent next = null;
        // Polls in 50 ms steps, pumping time forward each time; for example, a maxMillis of 10000
        // allows up to 200 polls before returning null.
        for (long waited = 0; next == null && waited < maxMillis; waited += 50) {
            pump(50);
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** Starts the app from its launcher with a short splash, follows it to the home screen. */
    public static HomeActivity home() {
        // This is a static field, so the delay stays in force for every later start in the same
        // JVM run.
        AppConfig.delayMillis = 200;
        Activity splash = start(launcherIntent());
        HomeActivity home = (HomeActivity) start(nextStarted(splash, 10000));
        pump(600);
        return home;
    }

    /** The first view under root showing exactly this text, or null. */
    public static View findText(View root, CharSequence text) {
        // contentEquals compares characters whatever the CharSequence type, so styled text still
        // matches plain text; the tree is searched depth-first in child order.
        if (root instanceof TextView && text.toString().contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
