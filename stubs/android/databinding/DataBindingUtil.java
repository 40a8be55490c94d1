// Stand-in for android.databinding.DataBindingUtil: the real names of android.a.e.
package android.databinding;

import android.a.e;
import android.a.m;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public class DataBindingUtil {
    public static <T extends m> T setContentView(Activity activity, int layoutId) {
        return e.a(activity, layoutId);
    }

    public static <T extends m> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        return e.a(inflater, layoutId, parent, attachToParent);
    }
}
