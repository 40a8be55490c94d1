// Stand-in for android.databinding.adapters.ViewBindingAdapter: the android:paddingTop binding (the status-bar height becomes the top padding).
package android.databinding.adapters;

import android.view.View;

public class ViewBindingAdapter {
    public static void setPaddingTop(View view, int statusBarHeight) {
        view.setPadding(view.getPaddingLeft(), statusBarHeight, view.getPaddingRight(), view.getPaddingBottom());
    }
}
