// Stand-in for android.support.design.widget.BottomSheetBehavior: takes the one sheet flag the code sets (nothing drags here).
package android.support.design.widget;

import android.view.View;

public class BottomSheetBehavior {
    public static BottomSheetBehavior from(View view) {
        // Any view gets a new one, unlike the library, which throws unless the view's
        // CoordinatorLayout behavior is a BottomSheetBehavior.
        return new BottomSheetBehavior();
    }

    // Nothing here drags the sheet away, so nothing reads it.
    public void setHideable(boolean hideable) {
    }
}
