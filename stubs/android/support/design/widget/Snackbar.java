// Stand-in for android.support.design.widget.Snackbar: a bar (text + action button) added at the bottom of the window's content.
package android.support.design.widget;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Snackbar {
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_LONG = 0;

    private final ViewGroup parent;
    private final LinearLayout bar;
    private final Button action;
    private final int duration;
    private final Runnable hide = this::dismiss;

    private Snackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        float dp = parent.getResources().getDisplayMetrics().density;
        bar = new LinearLayout(parent.getContext());
        bar.setBackgroundColor(0xff323232);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding((int) (24 * dp), (int) (6 * dp), (int) (8 * dp), (int) (6 * dp));
        bar.setElevation(6 * dp);
        TextView message = new TextView(parent.getContext());
        message.setText(text);
        message.setTextColor(Color.WHITE);
        bar.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        action = new Button(parent.getContext(), null, android.R.attr.borderlessButtonStyle);
        action.setTextColor(0xffff4081);
        action.setVisibility(View.GONE);
        bar.addView(action);
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        return new Snackbar(findParent(view), text, duration);
    }

    public static Snackbar make(View view, int resId, int duration) {
        return make(view, view.getResources().getText(resId), duration);
    }

    // As the library: no listener (or no text) means no action button.
    public Snackbar setAction(CharSequence text, View.OnClickListener listener) {
        boolean shown = listener != null && text != null && text.length() > 0;
        action.setText(text);
        action.setVisibility(shown ? View.VISIBLE : View.GONE);
        action.setOnClickListener(shown ? v -> {
            listener.onClick(v);
            dismiss();
        } : null);
        return this;
    }

    public Snackbar setAction(int resId, View.OnClickListener listener) {
        return setAction(parent.getResources().getText(resId), listener);
    }

    public void show() {
        if (bar.getParent() == null) {
            // Bars are not queued, so several can show at once, unlike the library, whose manager
            // shows one at a time and dismisses the older one.
            parent.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        parent.removeCallbacks(hide);
        // Only LENGTH_LONG hides by itself, and any other duration stays until the action is
        // tapped, unlike the library, where LENGTH_SHORT also times out.
        if (duration == LENGTH_LONG) parent.postDelayed(hide, 2750);
    }

    private void dismiss() {
        parent.removeCallbacks(hide);
        parent.removeView(bar);
    }

    // Walks up to the window's content frame; from a root (e.g. the decor view) looks the content frame up inside it.
    private static ViewGroup findParent(View view) {
        ViewGroup fallback = null;
        for (View v = view; ; ) {
            if (v instanceof FrameLayout) {
                if (v.getId() == android.R.id.content) return (ViewGroup) v;
                fallback = (ViewGroup) v;
            }
            ViewParent p = v.getParent();
            if (!(p instanceof View)) {
                View content = v.findViewById(android.R.id.content);
                return content instanceof ViewGroup ? (ViewGroup) content : fallback != null ? fallback : (ViewGroup) v;
            }
            v = (View) p;
        }
    }
}
