// Stand-in for android.support.design.widget.NavigationView: a scrolling panel with the app:headerLayout header and one clickable row per app:menu item.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NavigationView extends ScrollView {
    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";
    private final LinearLayout list;
    private final List<View> headers = new ArrayList<>();
    private final float dp = getResources().getDisplayMetrics().density;
    private OnNavigationItemSelectedListener listener;

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int header = attrs == null ? 0 : attrs.getAttributeResourceValue(APP_NS, "headerLayout", 0);
        int menuRes = attrs == null ? 0 : attrs.getAttributeResourceValue(APP_NS, "menu", 0);
        if (header != 0) {
            View v = LayoutInflater.from(context).inflate(header, list, false);
            headers.add(v);
            list.addView(v);
        }
        if (menuRes != 0) {
            Menu menu = new PopupMenu(context, this).getMenu();
            new MenuInflater(context).inflate(menuRes, menu);
            addRows(menu);
        }
    }

    public View getHeaderView(int index) {
        // An index past the headers throws here, unlike the library, which returns null.
        return headers.get(index);
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    // Like the library: at most 280dp wide unless the size is exact.
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int max = (int) (280 * dp), size = MeasureSpec.getSize(widthSpec), mode = MeasureSpec.getMode(widthSpec);
        if (mode != MeasureSpec.EXACTLY) widthSpec = MeasureSpec.makeMeasureSpec(mode == MeasureSpec.AT_MOST ? Math.min(size, max) : max, MeasureSpec.EXACTLY);
        super.onMeasure(widthSpec, heightSpec);
    }

    // Sub-menus become a grey title row followed by their items.
    private void addRows(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (!item.isVisible()) continue;
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setMinHeight((int) (48 * dp));
            row.setGravity(android.view.Gravity.CENTER_VERTICAL);
            row.setPadding((int) (16 * dp), 0, (int) (16 * dp), 0);
            list.addView(row);
            if (item.hasSubMenu()) {
                row.setTextColor(Color.GRAY);
                addRows(item.getSubMenu());
                continue;
            }
            row.setTextColor(Color.BLACK);
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), null, null, null);
            row.setCompoundDrawablePadding((int) (32 * dp));
            row.setOnClickListener(v -> {
                // The listener's result is ignored and no row is marked checked, unlike the
                // library, which checks a checkable item when the listener returns true.
                if (listener != null) listener.onNavigationItemSelected(item);
            });
        }
    }
}
