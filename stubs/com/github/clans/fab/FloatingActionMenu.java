// Stand-in for Clans' FloatingActionMenu: the layout's buttons stacked above a round menu button that opens/closes them.
package com.github.clans.fab;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class FloatingActionMenu extends LinearLayout {
    private final FrameLayout menuButton;
    private final ImageView menuIcon;
    private Animation showAnimation;
    private AnimatorSet iconToggleSet;
    private boolean opened;

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END);
        // Layout attributes are ignored here: the button is always a 56 dp circle of one color
        // with the platform add icon.
        int size = Math.round(56 * getResources().getDisplayMetrics().density);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(0xFFDA4336);
        menuButton = new FrameLayout(context);
        menuButton.setBackground(circle);
        menuButton.setLayoutParams(new LayoutParams(size, size));
        // Starts hidden until showMenuButton is called, while the library shows it from the start.
        menuButton.setVisibility(GONE);
        menuButton.setOnClickListener(v -> toggle(!opened));
        menuIcon = new ImageView(context);
        menuIcon.setImageResource(android.R.drawable.ic_input_add);
        menuButton.addView(menuIcon, new FrameLayout.LayoutParams(size / 2, size / 2, Gravity.CENTER));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(menuButton);
        showButtons();
    }

    public ImageView getMenuIconView() {
        return menuIcon;
    }

    public void setMenuButtonShowAnimation(Animation animation) {
        showAnimation = animation;
    }

    public void setIconToggleAnimatorSet(AnimatorSet set) {
        iconToggleSet = set;
    }

    public boolean isOpened() {
        return opened;
    }

    public void open(boolean animate) {
        // animate is ignored here, so the buttons appear at once.
        toggle(true);
    }

    public boolean isMenuButtonHidden() {
        return menuButton.getVisibility() != VISIBLE;
    }

    public void showMenuButton(boolean animate) {
        if (!isMenuButtonHidden()) return;
        menuButton.setVisibility(VISIBLE);
        if (showAnimation != null) menuButton.startAnimation(showAnimation);
    }

    // Closes the menu too
    public void hideMenuButton(boolean animate) {
        toggle(false);
        menuButton.setVisibility(GONE);
    }

    private void toggle(boolean open) {
        if (open == opened) return;
        opened = open;
        showButtons();
        if (iconToggleSet != null) iconToggleSet.start();
    }

    private void showButtons() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != menuButton) child.setVisibility(opened ? VISIBLE : GONE);
        }
    }
}
