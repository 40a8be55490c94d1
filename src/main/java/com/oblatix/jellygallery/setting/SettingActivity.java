/*
 * Builds the app's settings screen as one flat list of section headers and setting rows, shown in
 * a RecyclerView through a MultiTypeAdapter. buildItems creates every item in display order.
 * onCreate inflates the data-bound layout, sets up the toolbar, registers one view binder for each
 * item class and attaches the list. Rows with a key hand that key to setChoice or setSwitch, and
 * those calls tie the row to that setting. Tapping the toolbar's up arrow closes the screen.
 */
package com.oblatix.jellygallery.setting;

import android.app.Application;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;

import com.oblatix.jellygallery.BaseActivity;
import com.oblatix.jellygallery.binding.ActivitySettingBinding;
import com.oblatix.jellygallery.config.AppConfig;
import com.oblatix.jellygallery.local.pet.R;
import com.oblatix.sdk.adapter.MultiTypeAdapter;
import com.oblatix.sdk.app.AppContext;
import com.oblatix.sdk.setting.ItemMode;
import com.oblatix.sdk.setting.SectionItem;
import com.oblatix.sdk.setting.SectionItemViewBinder;
import com.oblatix.sdk.setting.SwitchItem;
import com.oblatix.sdk.setting.SwitchItemViewBinder;
import com.oblatix.sdk.util.AppUtils;
import com.oblatix.sdk.util.CommonUtils;
import com.oblatix.sdk.util.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity {

    private ActivitySettingBinding binding = null;

    private MultiTypeAdapter adapter = null;

    /**
     * The list order is the on-screen order: a header, then the rows that follow it, up to the
     * next header.
     */
    private List<Object> buildItems() {

        // section
        SectionItem section1 = new SectionItem();
        section1.title.set("Display Options");

        // display mode item
        SwitchItem displayModeItem = new SwitchItem();
        displayModeItem.title.set("Display Mode");
        displayModeItem.summary.set("Choose a single photo display mode");
        ItemMode.Options displayModeOptions = new ItemMode.Options();
        displayModeOptions.setTitle("Display Mode");
        displayModeOptions.setEntries(new String[]{"Card", "FullScreen"});
        // Entries and values are matched by position, so they must keep the same length and order:
        // "Card" pairs with the first value and "FullScreen" with the second.
        displayModeOptions.setValues(new String[]{"photo_display_mode_card", "photo_display_mode_full_screen"});
        displayModeItem.setChoice("setting_photo_display_mode", displayModeOptions);

        // card blur effect item
        SwitchItem cardBlurEnable = new SwitchItem();
        cardBlurEnable.title.set("Dynamic Background");
        cardBlurEnable.summary.set("Take effect when display mode is card");
        cardBlurEnable.setSwitch("setting_card_blur_enable");

        // section
        SectionItem section2 = new SectionItem();
        section2.title.set("Game Options");

        // puzzle level item
        SwitchItem puzzleLevelItem = new SwitchItem();
        puzzleLevelItem.title.set("Puzzle Level");
        puzzleLevelItem.summary.set("Choose a single photo puzzle level");
        ItemMode.Options puzzleLevelOptions = new ItemMode.Options();
        puzzleLevelOptions.setTitle("Puzzle Level");
        // Only the visible labels change with the build type. The three value strings are the same
        // in both branches, so the chosen value does not depend on which labels were shown.
        if (AppConfig.standardBuild) {
            puzzleLevelOptions.setEntries(new String[]{"Easy (2×4)", "Normal (3×5)", "Hard (4×7)"});
        } else {
            puzzleLevelOptions.setEntries(new String[]{"Easy (4×2)", "Normal (5×3)", "Hard (7×4)"});
        }
        puzzleLevelOptions.setValues(new String[]{"puzzle_level_easy", "puzzle_level_normal", "puzzle_level_hard"});
        puzzleLevelItem.setChoice("setting_puzzle_level", puzzleLevelOptions);

        SectionItem section3 = new SectionItem();
        // The empty-titled section separates the About row from the options above it.
        section3.title.set("");

        // About item
        SwitchItem aboutItem = new SwitchItem();
        aboutItem.title.set("Copyright 2017 photo-studio.example");
        // The summary is the app label, a space, then the version name. The cast throws
        // ClassCastException if AppContext.context is not an Application.
        String desc = AppUtils.getAppLabel(this) + " " + CommonUtils.getVersionName((Application) AppContext.context);
        aboutItem.summary.set(desc);

        List<Object> items = new ArrayList<>();
        items.add(section1);
        items.add(displayModeItem);
        items.add(cardBlurEnable);
        items.add(section2);
        items.add(puzzleLevelItem);
        items.add(section3);
        items.add(aboutItem);
        return items;
    }

    private void setupToolbar() {
        binding.toolbar.setTitle("Settings");
        setSupportActionBar(binding.toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so these two
        // calls must stay in this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // binding must be assigned before setupToolbar, which reads binding.toolbar.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting);
        setupToolbar();

        List<Object> items = buildItems();

        // The list holds only SectionItem and SwitchItem objects, so one binder for each of those
        // two classes covers every row.
        adapter = new MultiTypeAdapter(items, LinearLayoutManager.VERTICAL);
        adapter.register(SectionItem.class, new SectionItemViewBinder());
        adapter.register(SwitchItem.class, new SwitchItemViewBinder());

        // recycler view
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The item list is built once and not changed afterwards in this class.
        binding.recyclerView.setHasFixedSize(true);
        Drawable paddingDivider = getResources().getDrawable(R.drawable.list_item_gray_padding_divider);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(paddingDivider, true, true);
        binding.recyclerView.addItemDecoration(itemDecoration);

        // bind data
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        switch (item.getItemId()) {
            // This id comes from the up arrow enabled in setupToolbar. Any other menu id is passed
            // to the superclass.
            case android.R.id.home:
                finish();
                ret = true;
                break;

            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

}
