// Stand-in for android.support.v4.app.FragmentPagerAdapter: each page is a fragment added to the pager through the platform fragment manager.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final android.app.FragmentManager manager;

    public FragmentPagerAdapter(FragmentManager fragmentManager) {
        this.manager = fragmentManager.manager;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String tag = "android:switcher:" + container.getId() + ":" + position;
        android.app.FragmentTransaction transaction = manager.beginTransaction();
        android.app.Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            fragment = getItem(position);
            transaction.add(container.getId(), fragment, tag);
        }
        // Each page commits its own transaction here, unlike the library, which gathers them into
        // one transaction committed in finishUpdate.
        transaction.commitAllowingStateLoss();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        manager.beginTransaction().detach((android.app.Fragment) object).commitAllowingStateLoss();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((android.app.Fragment) object).getView() == view;
    }
}
