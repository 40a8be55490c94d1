package com.oblatix.jellygallery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android would: the launcher activity from the manifest, then each activity it starts,
 * until one starts nothing more. Saves a PNG of every screen under target/screens/.
 * Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        File dir = new File(System.getProperty("screens.dir", "target/screens"));
        dir.mkdirs();
        int screen = 0;
        while (intent != null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            System.out.println("Started " + type.getSimpleName());
            intent = null;
            // Let the screen run as it would on a device, until it starts another activity or settles.
            for (int i = 0; i < 100 && intent == null; i++) {
                pump(100);
                if (i == 5) save(activity, new File(dir, (++screen) + "-" + type.getSimpleName() + ".png"));
                intent = shadowOf(activity).getNextStartedActivity();
            }
            if (intent == null) save(activity, new File(dir, (++screen) + "-" + type.getSimpleName() + "-settled.png"));
        }
    }

    /** Lets background work finish and runs the main looper's due tasks, advancing its clock by millis. */
    static void pump(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idleFor(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file);
    }
}
