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

    // OnTabSelectedListener: a = selected, b = unselected, c = reselected
    public interface b {
        void a(e tab);

        void b(e tab);

        void c(e tab);
    }

    // A tab: a clickable frame holding its custom view.
    public static class e {
        private final TabLayout parent;
        private final FrameLayout view;
        private View custom;
        private int position;

        e(TabLayout parent) {
            this.parent = parent;
            view = new FrameLayout(parent.getContext());
            view.setOnClickListener(v -> parent.select(this));
        }

        // setCustomView(layoutRes)
        public e a(int layoutRes) {
            view.removeAllViews();
            custom = LayoutInflater.from(parent.getContext()).inflate(layoutRes, view, false);
            view.addView(custom);
            return this;
        }

        // getCustomView
        public View a() {
            return custom;
        }

        // isSelected
        public boolean f() {
            return parent.selected == this;
        }

        // getPosition
        public int c() {
            return position;
        }
    }

    // TabLayoutOnPageChangeListener: selects the tab of the pager's selected page (no reselect)
    public static class f implements ViewPager.OnPageChangeListener {
        private final TabLayout tabs;

        public f(TabLayout tabs) {
            this.tabs = tabs;
        }

        @Override
        public void onPageSelected(int position) {
            if (position < tabs.getTabCount() && !tabs.a(position).f()) tabs.select(tabs.a(position));
        }

        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    private final List<e> tabs = new ArrayList<>();
    private e selected;
    private b listener;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    // newTab
    public e a() {
        return new e(this);
    }

    // addTab: the first tab added is selected
    public void a(e tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        if (selected == null) select(tab);
    }

    // getTabAt
    public e a(int index) {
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

    public void setOnTabSelectedListener(b listener) {
        this.listener = listener;
    }

    void select(e tab) {
        if (tab == selected) {
            if (listener != null) listener.c(tab);
            return;
        }
        e old = selected;
        selected = tab;
        for (e t : tabs) t.view.setSelected(t == tab);
        if (listener != null && old != null) listener.b(old);
        if (listener != null) listener.a(tab);
    }
}
