/*
 * Main screen that hosts the image overview and a navigation drawer. onCreate binds the layout and
 * the drawer header, links the drawer to the toolbar, loads the header photo and places an
 * OverviewFragment in its container. Drawer and toolbar menu items then open other activities,
 * share the app, send feedback or open the download folder. The puzzle item reads the first item
 * from that fragment's list, so it relies on the fragment placed in onCreate.
 */
package com.oblatix.jellygallery.home;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.oblatix.jellygallery.BaseActivity;
import com.oblatix.jellygallery.binding.HomeLayoutBinding;
import com.oblatix.jellygallery.binding.HomeNavHeaderBinding;
import com.oblatix.jellygallery.config.AppConfig;
import com.oblatix.jellygallery.local.pet.R;
import com.oblatix.jellygallery.model.Jelly;
import com.oblatix.jellygallery.model.cache.JellyLoader;
import com.oblatix.jellygallery.overview.OverviewFragment;
import com.oblatix.jellygallery.puzzle.PuzzleActivity;
import com.oblatix.jellygallery.setting.SettingActivity;
import com.oblatix.jellygallery.tools.ParseActivity;
import com.oblatix.jellygallery.util.ImageUtils;
import com.oblatix.jellygallery.config.Flavor;
import com.oblatix.sdk.adapter.MultiTypeAdapter;
import com.oblatix.sdk.analytics.Analytics;
import com.oblatix.sdk.analytics.AnalyticsEvent;
import com.oblatix.sdk.appwall.AppWallActivity;
import com.oblatix.sdk.app.AppContext;
import com.oblatix.sdk.share.ShareHelper;
import com.oblatix.sdk.util.CommonUtils;
import com.oblatix.sdk.util.Logger;

import java.io.File;

public class HomeActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    private HomeLayoutBinding binding = null;
    private HomeNavHeaderBinding navHeaderBinding = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.home_layout);
        // The drawer header is header view 0 of the NavigationView; binding it separately gives
        // access to its photo view.
        navHeaderBinding = DataBindingUtil.bind(binding.navView.getHeaderView(0));

        setSupportActionBar(binding.toolbar);

        binding.fab.setOnClickListener(view -> Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                .setAction("Action", null)
                .show());

        // The toggle links the drawer to the toolbar's home button, and syncState sets the icon to
        // match whether the drawer is open right now.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, binding.drawerLayout, binding.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        binding.drawerLayout.setDrawerListener(toggle);
        toggle.syncState();
        binding.navView.setNavigationItemSelectedListener(this);

        // The header photo is the asset named by Flavor.imageKey() plus ".webp"; for example, a
        // key of img-cat-0 loads img-cat-0.webp.
        JellyLoader.displayAsset(this, ImageUtils.toWebpName(Flavor.imageKey()), navHeaderBinding.photoIv);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        OverviewFragment fragment = OverviewFragment.newInstance(null, null);
        // replace removes any fragment already in the container before adding, so when onCreate
        // runs again after the activity is recreated, the container still holds one overview
        // fragment.
        transaction.replace(R.id.overview_fragment, fragment);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // While the drawer is open, back only closes it; the Quit event is tracked only when the
        // press reaches the default handling that leaves the screen.
        if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
            binding.drawerLayout.closeDrawer(Gravity.START);
        } else {
            Analytics.track(AnalyticsEvent.Quit);
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // The app wall and settings screens can be reached both from here and from the drawer
        // items handled below.
        if (id == R.id.action_family) {
            startActivity(new Intent(this, AppWallActivity.class));
            return true;
        } else if (id == R.id.action_settings) {
            startActivity(new Intent(this, SettingActivity.class));
            return true;
        }

        // Items not matched above fall back to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_puzzle) {
            // Both casts expect the OverviewFragment placed in onCreate and a MultiTypeAdapter on
            // its list; anything else throws ClassCastException.
            OverviewFragment fragment = (OverviewFragment) getSupportFragmentManager().findFragmentById(R.id.overview_fragment);
            MultiTypeAdapter adapter = (MultiTypeAdapter) fragment.getBinding().recyclerView.getAdapter();
            // The first item in the overview list is the one the puzzle starts with; a null item
            // skips the launch.
            Jelly jelly = (Jelly) adapter.getItem(0);
            if (jelly != null) {
                PuzzleActivity.launch(HomeActivity.this, jelly, false);
            }
        } else if (id == R.id.nav_share) {
            // Shares the configured subject and text, with a URI to the launcher icon resource
            // attached, and then tracks the click.
            ShareHelper.shareApp(HomeActivity.this, AppConfig.shareSubject, AppConfig.shareText, CommonUtils.getResourceUri(AppContext.context, R.mipmap.ic_launcher));
            Analytics.track(AnalyticsEvent.Share_App_Click);
        } else if (id == R.id.nav_feedback) {
            CommonUtils.sendFeedbackEmail(this, "", AppConfig.contactEmail);
            Analytics.track(AnalyticsEvent.FeedBack_Click);
        } else if (id == R.id.nav_app_setting) {
            startActivity(new Intent(this, SettingActivity.class));

        } else if (id == R.id.nav_folder) {

            try {
                // The download folder is created first, so the chooser is pointed at a folder that
                // exists.
                CommonUtils.createDirIfMissing(new File(AppConfig.downloadDir));
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // The path ends with a separator and uses the "resource/folder" type, which file
                // manager apps can match to open a directory.
                intent.setDataAndType(Uri.parse(AppConfig.downloadDir + File.separator), "resource/folder");
                startActivity(Intent.createChooser(intent, "Open folder"));
                Toast.makeText(this, "You can find download files in  " + AppConfig.downloadDir + File.separator, Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                // Any exception from creating the folder or starting the chooser is logged, and a
                // toast shows the folder path instead.
                Logger.logThrowable(e);
                Toast.makeText(this, "No FileExplorer Found！\nThe download directory is  " + AppConfig.downloadDir + File.separator, Toast.LENGTH_LONG).show();
            }


        } else if (id == R.id.nav_app_family) {
            startActivity(new Intent(this, AppWallActivity.class));
        } else if (id == R.id.nav_parse) {
            startActivity(new Intent(this, ParseActivity.class));
        }

        // Every branch, including ids that match nothing, closes the drawer and returns true so
        // the item shows as selected.
        binding.drawerLayout.closeDrawer(Gravity.START);
        return true;
    }

}
