// Stand-in for relex's CircleIndicator: one dot per ViewPager page, the current one highlighted, following page changes.
package me.relex.circleindicator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class CircleIndicator extends LinearLayout {
    /**
     * The attrs are ignored, so layout attributes that set dot size or drawables do nothing here,
     * unlike the real CircleIndicator.
     */
    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager pager) {
        removeAllViews();
        int count = pager.getAdapter() != null ? pager.getAdapter().getCount() : 0;
        int size = Math.round(6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            View v = new View(getContext());
            v.setBackground(dot);
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(size / 2, size / 2, size / 2, size / 2);
            addView(v, lp);
        }
        select(pager.getCurrentItem());
        // Each call adds another listener without removing the previous one, whereas the real
        // indicator removes its old listener first.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((GradientDrawable) getChildAt(i).getBackground()).setColor(i == position ? 0xFF555555 : 0xFFCCCCCC);
        }
    }
}
