// Stand-in for android.databinding.adapters.TextViewBindingAdapter (obfuscated): sets the text when it differs.
package android.a.a;

import android.text.TextUtils;
import android.widget.TextView;

public class b {
    public static void a(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if (text == null ? old.length() == 0 : TextUtils.equals(text, old)) {
            return;
        }
        view.setText(text);
    }
}
