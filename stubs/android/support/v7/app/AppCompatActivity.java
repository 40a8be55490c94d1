// Stand-in for android.support.v7.app.AppCompatActivity: a platform activity; the toolbar becomes the platform action bar.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.Toolbar;

public class AppCompatActivity extends Activity {
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        // Never null here, unlike the library, which returns null when the activity has no action
        // bar.
        return new ActionBar(getActionBar());
    }

    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }
}
