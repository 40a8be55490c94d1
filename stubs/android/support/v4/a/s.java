// Stand-in for android.support.v4.app.FragmentPagerAdapter (obfuscated): each page is a fragment added to the pager through the platform fragment manager.
package android.support.v4.a;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class s extends PagerAdapter {
    private final FragmentManager manager;

    public s(n fragmentManager) {
        this.manager = fragmentManager.manager;
    }

    /** getItem. */
    public abstract i a(int position);

    /** getCount. */
    public abstract int b();

    @Override
    public int getCount() {
        return b();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String tag = "android:switcher:" + container.getId() + ":" + position;
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            fragment = a(position);
            transaction.add(container.getId(), fragment, tag);
        }
        transaction.commitAllowingStateLoss();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        manager.beginTransaction().detach((Fragment) object).commitAllowingStateLoss();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
