// Stand-in for android.support.design.widget.FloatingActionButton: a plain platform Button.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Extends Button, unlike the library's FloatingActionButton, which is an ImageButton.
 */
public class FloatingActionButton extends Button {
    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
