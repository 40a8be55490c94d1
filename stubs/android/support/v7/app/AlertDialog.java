// Stand-in for android.support.v7.app.AlertDialog: its Builder is the platform AlertDialog.Builder.
package android.support.v7.app;

import android.content.Context;
import android.view.View;

public class AlertDialog {
    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context, int themeResId) {
            super(context, themeResId);
        }

        /** setView. */
        public Builder b(View view) {
            setView(view);
            return this;
        }

        /** create. */
        public android.app.AlertDialog b() {
            return create();
        }
    }
}
