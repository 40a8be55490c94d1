// Stand-in for android.support.v4.view.PagerAdapter: the page source a ViewPager asks for its pages.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    public abstract Object instantiateItem(ViewGroup container, int position);

    /**
     * Empty here, unlike the library, whose default throws UnsupportedOperationException.
     */
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
