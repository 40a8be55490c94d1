/*
 * Walks the app's activity chain from the manifest's launcher intent. Each activity is started,
 * left to run in 100 ms pumps, and followed to whatever it starts next. Every screen is drawn to a
 * numbered PNG early on, and the last one is drawn again once it has settled.
 */
package com.oblatix.jellygallery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
        Intent intent = AppRun.launcherIntent();
        File dir = new File(System.getProperty("screens.dir", "target/screens"));
        dir.mkdirs();
        int screen = 0;
        while (intent != null) {
            Activity activity = AppRun.start(intent);
            String name = activity.getClass().getSimpleName();
            System.out.println("Started " + name);
            // Cleared so that the loop below only picks up a start made by this activity.
            intent = null;
            // Let the screen run as it would on a device, until it starts another activity or settles.
            for (int i = 0; i < 100 && intent == null; i++) {
                AppRun.pump(100);
                // i == 5 comes after six 100 ms pumps, so the first picture shows the screen at
                // about 600 ms; the loop allows up to 100 pumps, about 10 s of app time.
                if (i == 5) save(activity, new File(dir, (++screen) + "-" + name + ".png"));
                intent = shadowOf(activity).getNextStartedActivity();
            }
            if (intent == null) save(activity, new File(dir, (++screen) + "-" + name + "-settled.png"));
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Sized from the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file);
    }
}
