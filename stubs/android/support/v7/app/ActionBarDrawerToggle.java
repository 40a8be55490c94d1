// Stand-in for android.support.v7.app.ActionBarDrawerToggle: the toolbar's navigation button opens/closes the start drawer.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    private final DrawerLayout drawer;
    private final Toolbar toolbar;
    private final int openRes, closeRes;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawer, Toolbar toolbar, int openRes, int closeRes) {
        this.drawer = drawer;
        this.toolbar = toolbar;
        this.openRes = openRes;
        this.closeRes = closeRes;
    }

    /**
     * The navigation click is wired only by this call, with a fixed icon; the library's toggle
     * wires it in its constructor and draws an animated icon.
     */
    public void syncState() {
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
        toolbar.setNavigationOnClickListener(v -> {
            if (drawer.isDrawerOpen(Gravity.START)) drawer.closeDrawer(Gravity.START);
            else drawer.openDrawer(Gravity.START);
        });
        describe();
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        describe();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        describe();
    }

    private void describe() {
        toolbar.setNavigationContentDescription(drawer.isDrawerOpen(Gravity.START) ? closeRes : openRes);
    }
}
