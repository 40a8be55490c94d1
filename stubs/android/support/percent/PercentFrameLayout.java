// Stand-in for android.support.percent.PercentFrameLayout: a plain FrameLayout (children use their own sizes).
package android.support.percent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PercentFrameLayout extends FrameLayout {
    public PercentFrameLayout(Context context) {
        super(context);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
