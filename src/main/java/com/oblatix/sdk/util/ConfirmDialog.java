/*
 * Plain settings object for DialogShower. The caller picks a kind through a factory, then fills in
 * the message and listeners. withCancel is readable only inside this package and tells
 * DialogShower whether to add Cancel.
 */
package com.oblatix.sdk.util;

import android.content.DialogInterface;

/**
 * What DialogShower shows: a message with OK, and for the confirm kind also Cancel. Both kinds
 * cannot be dismissed any other way.
 */
public class ConfirmDialog {

    public String message = null;

    public DialogInterface.OnClickListener positiveListener = null;

    public DialogInterface.OnClickListener negativeListener = null;

    final boolean withCancel;

    private ConfirmDialog(boolean withCancel) {
        this.withCancel = withCancel;
    }

    public static ConfirmDialog newUncancelableConfirmDialog() {
        return new ConfirmDialog(true);
    }

    public static ConfirmDialog newUncancelableInfoDialog() {
        return new ConfirmDialog(false);
    }
}
