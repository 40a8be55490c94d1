/*
 * App wall screen: a toolbar with an up arrow, a tab strip and a ViewPager. Tabs are built from
 * tabTitles, and the pager gets one page per tab. The two stay in step: swiping selects the
 * matching tab through TabLayoutOnPageChangeListener, and tapping a tab moves the pager. Each
 * selection restyles the tabs, so the selected one gets a rounded background and the others turn
 * transparent. Page 0 lists family apps and page 1 shows native ads.
 */
package com.oblatix.sdk.appwall;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.MenuItem;
import android.widget.TextView;

import com.oblatix.sdk.R;
import com.oblatix.sdk.databinding.AppWallActivityBinding;
import com.oblatix.sdk.util.CommonUtils;

public class AppWallActivity extends android.support.v7.app.AppCompatActivity {

    public AppWallActivityBinding binding = null;
    /**
     * Its length sets the number of tabs, and through getTabCount the number of pages.
     */
    private String[] tabTitles = {"Jelly Family", "Hot Apps"};


    private void setupTabs() {
        for (int i = 0; i < tabTitles.length; i++) {
            binding.tabLayout.addTab(binding.tabLayout.newTab());
            // The custom view must be set before titleTv can be looked up inside it.
            binding.tabLayout.getTabAt(i).setCustomView(R.layout.appwall_tab_view);
            ((TextView) binding.tabLayout.getTabAt(i).getCustomView().findViewById(R.id.titleTv)).setText(tabTitles[i]);
        }
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            // With two titles, index 0 gets the left-rounded selected shape and index 1 the
            // right-rounded one.
            if (tab.isSelected()) {
                if (i == 0) {
                    tab.getCustomView().setBackgroundResource(R.drawable.appwall_left_tab_selected_bg);
                } else if (i == tabTitles.length - 1) {
                    tab.getCustomView().setBackgroundResource(R.drawable.appwall_right_tab_selected_bg);
                }
            } else {
                tab.getCustomView().setBackgroundColor(Color.TRANSPARENT);
            }

        }
    }


    private void setupToolbar() {
        binding.toolbar.setTitle("Apps");
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_app_wall);
        setupToolbar();//setup toolbar

        binding.tabLayout.setBackgroundResource(R.drawable.appwall_tablayout_normal_bg);//set default background
        binding.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // A zero-height indicator hides the default underline, so only the selected background
        // marks the current tab.
        binding.tabLayout.setSelectedTabIndicatorHeight(0);

        setupTabs();//setup all tabs

        // The tab count is read after setupTabs, so it equals tabTitles.length.
        AppPagerAdapter adapter = new AppPagerAdapter(getSupportFragmentManager(), binding.tabLayout.getTabCount());
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setCurrentItem(0);
        binding.viewPager.setPageMargin(CommonUtils.dpToPx(4.0f));

        // A swipe selects the matching tab, which fires onTabSelected below. That restyles the
        // tabs and sets the pager to the page it is already on.
        binding.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout));
        binding.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                binding.viewPager.setCurrentItem(tab.getPosition());
                updateTabStyles();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home is the up arrow enabled in setupToolbar, and it closes the screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment for a
     * position yet, so each page is created once.
     */
    private class AppPagerAdapter extends FragmentPagerAdapter {
        private int pageCount;

        public AppPagerAdapter(FragmentManager fm, int pageCount) {
            super(fm);
            this.pageCount = pageCount;
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            AppListFragment fragment = null;
            // Positions run from 0 to getCount() - 1, so with two tabs only cases 0 and 1 are
            // reached.
            switch (position) {
                case 0:
                    fragment = new FamilyAppFragment();
                    break;
                case 1:
                    fragment = new NativeAdFragment();
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return pageCount;
        }
    }
}
