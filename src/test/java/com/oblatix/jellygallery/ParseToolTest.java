/*
 * Checks the drawer's parse tool, which renames image files in a fixed folder on external storage
 * to a numbered pattern and remembers where numbering stopped. It also checks the network test,
 * which passes only on Wi-Fi and otherwise shows a non-cancelable dialog. The parse tests build
 * files on Robolectric's external storage, drive the activity through its fields and button, and
 * read results back from toasts, the folder listing and shared preferences.
 */
package com.oblatix.jellygallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatix.jellygallery.local.pet.R;
import com.oblatix.jellygallery.tools.ParseActivity;
import com.oblatix.jellygallery.util.ImageUtils;
import com.oblatix.sdk.appwall.AppWallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The parse tool and the network check. */
@RunWith(RobolectricTestRunner.class)
public class ParseToolTest {

    /**
     * The tests create this folder, or only its parent, to choose which path the tool takes.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "aa_parse/pet");

    @Test
    public void parseFromDrawerRenamesImagesAndRemembersNextNumber() throws Exception {
        folder.mkdirs();
        // Three images with mixed-case extensions and one text file; each file's content is its
        // own name, so a renamed file can be traced back to its original.
        for (String name : new String[]{"a.jpg", "b.PNG", "c.webp", "notes.txt"}) {
            Files.write(new File(folder, name).toPath(), name.getBytes());
        }
        Activity home = AppRun.home();
        ArrayList<View> toggle = new ArrayList<>();
        // The drawer toggle is found by its content description, not by id.
        home.getWindow().getDecorView().findViewsWithText(toggle, home.getString(R.string.navigation_drawer_open), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        toggle.get(0).performClick();
        View row = AppRun.findText(home.getWindow().getDecorView(), "Parse tool");
        assertTrue(row.isShown());
        row.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        Activity parse = AppRun.start(intent);
        // Defaults before any parse: start number 10001 and token p.
        assertEquals("10001 p", text(parse, R.id.beginEt) + " " + text(parse, R.id.tokenEt));
        for (int id : new int[]{R.id.parseBtn, R.id.adView, R.id.adView2, R.id.adView3}) {
            assertTrue(parse.findViewById(id).isShown());
        }
        assertEquals(1, ((ViewGroup) parse.findViewById(R.id.parent)).getChildCount());

        ((TextView) parse.findViewById(R.id.beginEt)).setText("");
        // An empty start number is refused with a toast, and the sorted listing shows that no file
        // was touched.
        parse.findViewById(R.id.parseBtn).performClick();
        assertEquals("起始编号无效！", ShadowToast.getTextOfLatestToast());
        assertEquals("[a.jpg, b.PNG, c.webp, notes.txt]", new TreeSet<>(Arrays.asList(folder.list())).toString());

        ((TextView) parse.findViewById(R.id.beginEt)).setText("10001");
        ((TextView) parse.findViewById(R.id.tokenEt)).setText("x");
        parse.findViewById(R.id.parseBtn).performClick();

        assertEquals("pet转换成功！共3条", ShadowToast.getTextOfLatestToast());
        TreeSet<String> numbers = new TreeSet<>();
        // Renamed files follow img-<token>-<number>.<ext>; since each file's content ends with its
        // original extension, the check ties it back to its source.
        Pattern renamed = Pattern.compile("img-x-(\\d+)\\.(\\w+)");
        for (File file : folder.listFiles()) {
            String content = new String(Files.readAllBytes(file.toPath()));
            Matcher m = renamed.matcher(file.getName());
            if (m.matches()) {
                numbers.add(m.group(1));
                assertTrue(file.getName(), content.endsWith("." + m.group(2)));
            } else {
                assertEquals("notes.txt", file.getName() + "=" + content, "notes.txt=notes.txt"); // other files stay
            }
        }
        // Three images received 10001, 10003 and 10004, skipping 10002, and the next start saved
        // is 10005.
        assertEquals("[10001, 10003, 10004]", numbers.toString());
        // Only renaming happened: there are still four files, and notes.txt is unchanged.
        assertEquals(4, folder.list().length);

        // Reopening with the same intent shows the saved next number and the token used last.
        Activity again = AppRun.start(intent);
        assertEquals("10005 x", text(again, R.id.beginEt) + " " + text(again, R.id.tokenEt));
    }

    @Test
    public void parseWithoutFolderToastsAndChangesNothing() throws Exception {
        // Only the parent folder exists, so the tool reports the missing folder along with its
        // path.
        folder.getParentFile().mkdirs();
        File other = new File(folder.getParentFile(), "a.jpg");
        Files.write(other.toPath(), new byte[]{1});
        Context app = RuntimeEnvironment.getApplication();
        Activity parse = AppRun.start(new Intent(app, ParseActivity.class));
        parse.findViewById(R.id.parseBtn).performClick();
        assertEquals("pet对应目录不存在！" + folder.getPath(), ShadowToast.getTextOfLatestToast());
        assertEquals("[a.jpg]", Arrays.toString(folder.getParentFile().list()));
        // No parse preferences are written when the folder is missing.
        assertTrue(app.getSharedPreferences("parse", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void networkCheckPassesOnWifiAndAsksOtherwise() {
        Context app = RuntimeEnvironment.getApplication();
        AppWallActivity activity = Robolectric.buildActivity(AppWallActivity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI));
        assertTrue(ImageUtils.checkNetworkAvailable(activity));
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE));
        // A mobile connection fails the check and shows the no-Wi-Fi dialog with its negative
        // button visible.
        assertFalse(ImageUtils.checkNetworkAvailable(activity));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertDialog(confirm, app.getString(R.string.overview_no_wifi_prompt), View.VISIBLE);

        // With no active network the check also fails, showing a separate dialog whose negative
        // button is gone.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(ImageUtils.checkNetworkAvailable(activity));
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        // An identity check: this is a new dialog, not the earlier one reused.
        assertTrue(info != confirm);
        assertDialog(info, app.getString(R.string.common_no_net_prompt), View.GONE);
    }

    /**
     * Both dialogs must be showing, non-cancelable, carry the given message and show the positive
     * button; they differ only in the negative button's visibility.
     */
    private static void assertDialog(AlertDialog dialog, String message, int cancelVisibility) {
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        assertEquals(cancelVisibility, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    private static NetworkInfo network(int type) {
        // A connected network of the given type, reported as available.
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
