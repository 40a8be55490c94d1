// Stand-in for android.support.v7.app.AppCompatActivity (obfuscated): a platform activity; the toolbar becomes the platform action bar.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.a.n;
import android.widget.Toolbar;

public class e extends Activity {
    /** setSupportActionBar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** getSupportActionBar. */
    public ActionBar g() {
        return new ActionBar(getActionBar());
    }

    /** getSupportFragmentManager. */
    public n f() {
        return new n(getFragmentManager());
    }
}
