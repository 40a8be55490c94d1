/*
 * Serves the prebuilt grid pages to the sheet's pager. instantiateItem adds the view at a position
 * and returns that position, boxed, as the page key.
 */
package com.oblatix.sdk.share;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class SharePagerAdapter extends PagerAdapter
{
    private List<View> views = null;
    public SharePagerAdapter(List<View> views)
    {
        super();
        this.views = views;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key is the Integer from instantiateItem, so parsing its text gives back the
        // position; for example, key 2 matches views.get(2).
        return view == views.get(Integer.parseInt(object.toString()));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return position;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }
}
