// Stand-in for android.support.design.widget.BottomSheetBehavior: takes the one sheet flag the code sets (nothing drags here).
package android.support.design.widget;

import android.view.View;

public class BottomSheetBehavior {
    public static BottomSheetBehavior from(View view) {
        return new BottomSheetBehavior();
    }

    // An unnamed boolean sheet setting (the code sets it false); nothing here reads it.
    public void a(boolean value) {
    }
}
