// Stand-in for android.databinding.adapters.TextViewBindingAdapter: sets the text when it differs.
package android.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if (text == null ? old.length() == 0 : TextUtils.equals(text, old)) {
            return;
        }
        view.setText(text);
    }
}
