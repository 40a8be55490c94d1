/*
 * Builds an AlertDialog over the given activity from a ConfirmDialog and shows it. OK is always
 * added and Cancel only for the confirm kind. setCancelable(false) keeps back presses and outside
 * touches from closing it.
 */
package com.oblatix.sdk.util;

import android.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

public class DialogShower {

    /**
     * A null listener only closes the dialog.
     */
    public static void showDialog(AppCompatActivity activity, ConfirmDialog dialog) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(dialog.message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, dialog.positiveListener);
        if (dialog.withCancel) {
            builder.setNegativeButton(android.R.string.cancel, dialog.negativeListener);
        }
        builder.show();
    }
}
