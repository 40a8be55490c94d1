// Stand-in for android.support.design.widget.TabLayout: a horizontal row of equal-width tabs with custom views, one selected.
package android.support.design.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends LinearLayout {
    public static final int GRAVITY_FILL = 0;

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    // A tab: a clickable frame holding its custom view.
    public static class Tab {
        private final TabLayout parent;
        private final FrameLayout view;
        private View custom;
        private int position;

        Tab(TabLayout parent) {
            this.parent = parent;
            view = new FrameLayout(parent.getContext());
            view.setOnClickListener(v -> parent.select(this));
        }

        public Tab setCustomView(int layoutRes) {
            view.removeAllViews();
            custom = LayoutInflater.from(parent.getContext()).inflate(layoutRes, view, false);
            view.addView(custom);
            return this;
        }

        public View getCustomView() {
            return custom;
        }

        public boolean isSelected() {
            return parent.selected == this;
        }

        public int getPosition() {
            return position;
        }
    }

    // Selects the tab of the pager's selected page (no reselect).
    public static class TabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Holds the TabLayout strongly, unlike the library, which keeps only a weak reference to
         * it.
         */
        private final TabLayout tabs;

        public TabLayoutOnPageChangeListener(TabLayout tabs) {
            this.tabs = tabs;
        }

        @Override
        public void onPageSelected(int position) {
            if (position < tabs.getTabCount() && !tabs.getTabAt(position).isSelected()) tabs.select(tabs.getTabAt(position));
        }

        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    private final List<Tab> tabs = new ArrayList<>();
    private Tab selected;
    private OnTabSelectedListener listener;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public Tab newTab() {
        return new Tab(this);
    }

    // The first tab added is selected.
    public void addTab(Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        if (selected == null) select(tab);
    }

    public Tab getTabAt(int index) {
        return tabs.get(index);
    }

    public int getTabCount() {
        return tabs.size();
    }

    // Tabs always share the width equally (GRAVITY_FILL, the only gravity used).
    public void setTabGravity(int gravity) {
    }

    // No indicator is drawn: its only caller sets the height to 0.
    public void setSelectedTabIndicatorHeight(int height) {
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    void select(Tab tab) {
        if (tab == selected) {
            if (listener != null) listener.onTabReselected(tab);
            return;
        }
        Tab old = selected;
        selected = tab;
        for (Tab t : tabs) t.view.setSelected(t == tab);
        if (listener != null && old != null) listener.onTabUnselected(old);
        if (listener != null) listener.onTabSelected(tab);
    }
}
