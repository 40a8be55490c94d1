/*
 * Halves a view's opacity when a touch goes down and restores it when the touch lifts or is
 * cancelled, without consuming the event.
 */
package com.oblatix.sdk.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dims the view while it is pressed. Returns false, so clicks still reach the view.
 */
public class PressAlphaListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The masked action puts extra fingers' down and up events in the default branch, so only
        // the first finger and the final lift change alpha.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                v.setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setAlpha(1.0f);
                break;
            default:
                break;
        }
        return false;
    }
}
