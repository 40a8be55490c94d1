// Stand-in for the library's status-bar binding adapter (obfuscated): the status-bar height becomes the top padding.
package android.a.a;

import android.view.View;

public class c {
    public static void a(View view, int statusBarHeight) {
        view.setPadding(view.getPaddingLeft(), statusBarHeight, view.getPaddingRight(), view.getPaddingBottom());
    }
}
