// Stand-in for android.support.v7.app.AppCompatActivity: the real names over android.support.v7.app.e.
package android.support.v7.app;

import android.widget.Toolbar;

public class AppCompatActivity extends e {
    public void setSupportActionBar(Toolbar toolbar) {
        a(toolbar);
    }
}
