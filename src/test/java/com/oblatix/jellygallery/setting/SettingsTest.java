/*
 * Tests the settings screen from end to end. It opens from the home toolbar, has its row texts
 * read in order, and has its choices changed through the single-choice dialog and the switch row.
 * The test then checks that the photo viewer and the puzzle follow the new values. Further tests
 * call CommonUtils.showSingleChoiceDialog directly against Configuration, read Configuration's
 * first-run defaults, and check which rows show a switch. The helpers walk view trees: all()
 * collects views of a type, row() climbs from a text to its list row, and checked() renders the
 * radio states as a string of x and -.
 */
package com.oblatix.jellygallery.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toolbar;

import com.oblatix.jellygallery.AppRun;
import com.oblatix.jellygallery.home.HomeActivity;
import com.oblatix.jellygallery.local.pet.R;
import com.oblatix.sdk.config.Configuration;
import com.oblatix.sdk.util.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The settings screen, its single-choice dialog, Configuration and the switch rows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text metrics: all rows fit on the screen as on a phone
public class SettingsTest {
    /**
     * Configuration keys for display mode, puzzle level and the blur switch; they must equal the
     * keys that the settings code reads and writes.
     */
    private static final String MODE = "setting_photo_display_mode", LEVEL = "setting_puzzle_level", BLUR = "setting_card_blur_enable";

    /** Every view of a type under root, in layout order. */
    private static <T extends View> List<T> all(View root, Class<T> type, List<T> out) {
        // Pre-order walk: a matching root comes before its children, so results follow layout
        // order.
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) all(((ViewGroup) root).getChildAt(i), type, out);
        }
        return out;
    }

    private static String checked(Dialog dialog) {
        StringBuilder sb = new StringBuilder();
        // One character per RadioButton: three entries with the second checked give "-x-".
        for (RadioButton b : all(dialog.getWindow().getDecorView(), RadioButton.class, new ArrayList<>())) sb.append(b.isChecked() ? 'x' : '-');
        return sb.toString();
    }

    /** The list row (RecyclerView child) showing the text. */
    private static View row(Activity activity, String text) {
        View v = AppRun.findText(activity.findViewById(R.id.recyclerView), text);
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static CompoundButton switchOf(View row) {
        // Takes the first CompoundButton in the row; rows without a switch still hold one, hidden,
        // as the last test shows.
        return all(row, CompoundButton.class, new ArrayList<>()).get(0);
    }

    private static void upButton(Activity activity) {
        // Clicks the toolbar's navigation button, which finishes the activity.
        for (ImageButton b : all(activity.findViewById(R.id.toolbar), ImageButton.class, new ArrayList<>())) b.performClick();
    }

    /** Taps the row, checks the current value's entry, chooses another and presses the button. */
    private static void choose(Activity settings, String row, String current, String choice) {
        row(settings, row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        // The entry's radio, R.id.rBn, sits next to the text under the same parent, and it must be
        // checked for the current value.
        assertTrue(((RadioButton) ((View) AppRun.findText(content, current).getParent()).findViewById(R.id.rBn)).isChecked());
        ((View) AppRun.findText(content, choice).getParent()).performClick();
        content.findViewById(R.id.dialog_btn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void settingsChangeWhatTheViewerAndThePuzzleDo() {
        HomeActivity home = AppRun.home();
        Toolbar homeBar = home.findViewById(R.id.toolbar);
        homeBar.getMenu().performIdentifierAction(R.id.action_settings, 0);
        // AppRun.start turns the intent that the menu action recorded into a running activity.
        Activity settings = AppRun.start(AppRun.nextStarted(home, 1000));
        AppRun.pump(10);

        Toolbar bar = settings.findViewById(R.id.toolbar);
        assertEquals("Settings", bar.getTitle());
        StringBuilder rows = new StringBuilder();
        for (TextView t : all(settings.findViewById(R.id.recyclerView), TextView.class, new ArrayList<>())) {
            // Switches extend TextView, so they are skipped; the empty segment in "||" below comes
            // from a TextView with no text.
            if (!(t instanceof CompoundButton)) rows.append(t.getText()).append('|');
        }
        assertEquals("Display Options|Display Mode|Choose a single photo display mode|Dynamic Background|"
                + "Take effect when display mode is card|Game Options|Puzzle Level|Choose a single photo puzzle level||"
                + "Copyright 2017 photo-studio.example|Jelly Pet 1.0|", rows.toString());

        // "Card" and "Easy (2×4)" are checked because they are the first-run defaults that
        // configurationHasFirstRunDefaults asserts.
        choose(settings, "Display Mode", "Card", "FullScreen");
        choose(settings, "Puzzle Level", "Easy (2×4)", "Hard (4×7)");
        CompoundButton blur = switchOf(row(settings, "Dynamic Background"));
        // The tap goes to the row, not to the switch, and still flips the switch and stores true
        // under BLUR.
        row(settings, "Dynamic Background").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(blur.isChecked());
        assertTrue(Configuration.getInstance().readBoolean(BLUR));
        upButton(settings);
        assertTrue(settings.isFinishing());

        // The viewer opens full screen: no card margins around the list or its items.
        ((ViewGroup) home.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        Activity flat = AppRun.start(AppRun.nextStarted(home, 2000));
        ViewGroup list = flat.findViewById(R.id.recyclerView);
        // In FullScreen mode the viewer's list has no top margin and its first item has no left
        // padding.
        assertEquals(0, ((ViewGroup.MarginLayoutParams) list.getLayoutParams()).topMargin);
        assertEquals(0, list.getChildAt(0).getPaddingLeft());
        // The puzzle cuts the photo into 4 x 7 tiles.
        AppRun.findText(home.findViewById(R.id.nav_view), "Puzzle").performClick();
        Activity puzzle = AppRun.start(AppRun.nextStarted(home, 3000));
        AppRun.pump(100);
        // Hard gives 4 × 7 = 28 tile views; Easy would give 2 × 4 = 8.
        assertEquals(28, ((ViewGroup) puzzle.findViewById(R.id.puzzleView)).getChildCount());
    }

    @Test
    public void singleChoiceDialogChecksTheStoredValueAndSavesOnlyAChosenRow() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        String[] titles = {"A", "B", "C"}, values = {"a", "b", "c"};
        List<String> seen = new ArrayList<>();
        Configuration.getInstance().putString("k", "b");
        // The listener records the stored value at the moment the button is pressed, so the assert
        // below shows that it ran before the save.
        Dialog dialog = CommonUtils.showSingleChoiceDialog(activity, "Pick", titles, values, "Save", v -> seen.add(Configuration.getInstance().readString("k")), "k");
        View content = dialog.getWindow().getDecorView();
        assertEquals("Pick", ((TextView) content.findViewById(R.id.dialog_title)).getText().toString());
        // The stored "b" equals values[1], so only the second entry starts checked.
        assertEquals("-x-", checked(dialog));
        ((View) AppRun.findText(content, "C").getParent()).performClick();
        // Choosing C unchecks B: only one entry is checked at a time.
        assertEquals("--x", checked(dialog));
        AppRun.findText(content, "Save").performClick();
        assertEquals("[b]", seen.toString()); // the caller's listener runs before the save
        assertEquals("c", Configuration.getInstance().readString("k"));
        assertFalse(dialog.isShowing());

        // A stored value no entry has: nothing checked, and the button leaves it as it was.
        Configuration.getInstance().putString("k", "z");
        // The title, button text and listener may all be null, and the dialog still opens and its
        // button still works.
        dialog = CommonUtils.showSingleChoiceDialog(activity, null, titles, values, null, null, "k");
        assertEquals("---", checked(dialog));
        // With nothing checked, pressing the button writes nothing, so "z" stays stored.
        dialog.getWindow().getDecorView().findViewById(R.id.dialog_btn).performClick();
        assertEquals("z", Configuration.getInstance().readString("k"));
    }

    @Test
    public void configurationHasFirstRunDefaults() {
        Configuration config = Configuration.getInstance();
        assertEquals("photo_display_mode_card", config.readString(MODE));
        assertEquals("puzzle_level_easy", config.readString(LEVEL));
        assertFalse(config.readBoolean(BLUR));
    }

    @Test
    public void onlySwitchRowsShowASwitchAndItStartsFromTheSavedValue() {
        // Stored before the activity is created, so the switch must start from true.
        Configuration.getInstance().putBoolean(BLUR, true);
        Activity settings = Robolectric.setupActivity(SettingActivity.class);
        AppRun.pump(10);
        CompoundButton blur = switchOf(row(settings, "Dynamic Background"));
        assertEquals(View.VISIBLE, blur.getVisibility());
        assertTrue(blur.isChecked());
        for (String choice : new String[]{"Display Mode", "Puzzle Level", "Copyright 2017 photo-studio.example"}) {
            assertEquals(choice, View.GONE, switchOf(row(settings, choice)).getVisibility());
        }
        row(settings, "Dynamic Background").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the row again turns the switch off and stores false.
        assertFalse(blur.isChecked());
        assertFalse(Configuration.getInstance().readBoolean(BLUR));
    }
}
