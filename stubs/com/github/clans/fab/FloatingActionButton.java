// Stand-in for Clans' FloatingActionButton: a plain button (its label from the layout), shown while its menu is open.
package com.github.clans.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Extends Button here; the library's extends ImageButton.
 */
public class FloatingActionButton extends Button {
    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
