/*
 * First app wall page. A background thread builds a fixed list of four family apps and drops the
 * entry whose package matches the running app. The rest go to the adapter on the UI thread, or an
 * empty message is shown if nothing remains. Loading starts in onActivityCreated, after the base
 * class has created binding and adapter in onCreateView.
 */
package com.oblatix.sdk.appwall;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.oblatix.sdk.R;
import com.oblatix.sdk.app.AppContext;
import com.oblatix.sdk.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class FamilyAppFragment extends AppListFragment {

    /**
     * Keeps every entry whose package differs from the running app's, in the original order; an
     * entry with a null package name is kept. Example: running as com.oblatix.jelly.car leaves
     * three entries.
     */
    private List<AppInfo> filterOwnApp(List<AppInfo> appInfos) {
        String currentPackageName = AppUtils.getPackageName(AppContext.context);
        List<AppInfo> filteredAppInfos = new ArrayList<>();
        for (AppInfo app : appInfos) {
            if (!currentPackageName.equals(app.getPackageName())) {
                filteredAppInfos.add(app);
            }
        }

        return filteredAppInfos;
    }

    /**
     * Builds the list off the main thread and applies it on the UI thread. The result is posted
     * only if getActivity() is non-null at that moment; otherwise it is dropped.
     */
    private void loadAppsAsync() {
        final Thread thread = new Thread() {
            @Override
            public void run() {
                // Built on the worker thread. It touches no views, so it is done off the UI
                // thread.
                final List<AppInfo> appInfos = buildAppList();

                final Activity activity = getActivity();
                if(activity!=null && appInfos != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // binding and adapter are used only inside this Runnable, which runs
                            // on the UI thread as view access requires.
                            if (AppUtils.isEmpty(appInfos)) {
                                //Show empty layout
                                binding.recyclerView.setVisibility(View.GONE);
                                binding.emptyTv.setVisibility(View.VISIBLE);
                                binding.emptyTv.setText("No record!");
                                binding.emptyTv.setBackgroundResource(R.color.colorPrimary);
                            } else {
                                adapter.setItems(appInfos);//Add data
                                adapter.notifyDataChanged();
                            }
                        }
                    });
                }
            }
        };
        thread.start();
    }


    @Override
    protected void registerBinders() {
        // Lets AppInfo items in the shared list render with AppInfoViewBinder.
        adapter.register(AppInfo.class, new AppInfoViewBinder());
    }


    /**
     * Returns new AppInfo objects on each call, already filtered against the running app's
     * package.
     */
    public List<AppInfo> buildAppList() {
        List<AppInfo> appInfos = new ArrayList<>();

        AppInfo jellyCar = new AppInfo();
        jellyCar.setId(1);
        jellyCar.setTitle("Jelly Car");
        jellyCar.setPackageName("com.oblatix.jelly.car");
        jellyCar.setDescription("Hundreds of cool car pictures are available to browse, play puzzle,set wallpaper");
        jellyCar.setDisplayMode(DisplayMode.single);
        jellyCar.setIconUrl("https://cdn.example/appfamily/car/ic_launcher.png");
        jellyCar.setScreenshots("https://cdn.example/appfamily/car/h1-1.jpg");


        AppInfo jellyPet = new AppInfo();
        jellyPet.setId(2);
        jellyPet.setTitle("Jelly Pet");
        jellyPet.setPackageName("com.oblatix.jellygallery.local.pet");
        jellyPet.setDescription("Lovely dogs,cats,rabbits ... to browse, play puzzle,set wallpaper now");
        jellyPet.setDisplayMode(DisplayMode.single);
        jellyPet.setIconUrl("https://cdn.example/appfamily/pet/ic_launcher-web.png");
        jellyPet.setScreenshots("https://cdn.example/appfamily/pet/h1-1.jpg");

        AppInfo jellyWeapon = new AppInfo();
        jellyWeapon.setId(3);
        jellyWeapon.setTitle("Jelly Weapon");
        jellyWeapon.setPackageName("com.oblatix.jelly.weapon");
        jellyWeapon.setDescription("Guns,Tanks,fighters,warships ... all these military equipment are contained");
        jellyWeapon.setDisplayMode(DisplayMode.single);
        jellyWeapon.setIconUrl("https://cdn.example/appfamily/weapon/ic_launcher-web.png");
        jellyWeapon.setScreenshots("https://cdn.example/appfamily/weapon/h1-1.jpg");


        AppInfo jellyEastAsiaGirls = new AppInfo();
        jellyEastAsiaGirls.setId(4);
        jellyEastAsiaGirls.setTitle("Jelly East Asia Girls");
        jellyEastAsiaGirls.setPackageName("com.oblatix.jelly.girl.eastasia");
        jellyEastAsiaGirls.setDescription("You can find asia girls photos here,just pick and play puzzle,set wallpaper");
        jellyEastAsiaGirls.setDisplayMode(DisplayMode.single);
        jellyEastAsiaGirls.setIconUrl("https://cdn.example/appfamily/eastasia/ic_launcher-web.png");
        jellyEastAsiaGirls.setScreenshots("https://cdn.example/appfamily/eastasia/h1-1.jpg");


        // Display order comes from these adds, not from the ids: 4, 2, 3, 1.
        appInfos.add(jellyEastAsiaGirls);
        appInfos.add(jellyPet);
        appInfos.add(jellyWeapon);
        appInfos.add(jellyCar);
        return filterOwnApp(appInfos);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreateView, so binding and adapter are set before the
        // worker thread posts its result.
        loadAppsAsync();
    }
}
