// Stand-in for android.support.v7.app.AlertDialog: its Builder is the platform AlertDialog.Builder.
package android.support.v7.app;

import android.content.Context;

public class AlertDialog {
    /**
     * Here create() and show() give a platform android.app.AlertDialog; in the library they return
     * this class's AlertDialog.
     */
    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context, int themeResId) {
            super(context, themeResId);
        }
    }
}
