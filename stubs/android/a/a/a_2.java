// Stand-in for android.databinding.adapters.CompoundButtonBindingAdapter (obfuscated): sets the checked state.
package android.a.a;

import android.widget.CompoundButton;

public class a_2 {
    public static void a(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }
}
