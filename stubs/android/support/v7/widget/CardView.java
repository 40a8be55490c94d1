// Stand-in for android.support.v7.widget.CardView: a FrameLayout with a white rounded background, elevation and compat padding.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    private final GradientDrawable background = new GradientDrawable();
    private float radius, maxElevation;
    private boolean compatPadding;

    public CardView(Context context) {
        this(context, null);
    }

    /**
     * Card attributes in XML, such as corner radius, elevation or background colour, are not read
     * here; the library applies them, while this stub changes only through its setters.
     */
    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setColor(Color.WHITE);
        setBackground(background);
        setClipToOutline(true);
    }

    public void setCardElevation(float elevation) {
        setElevation(elevation);
    }

    public void setMaxCardElevation(float elevation) {
        maxElevation = elevation;
        applyPadding();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        background.setCornerRadius(radius);
        applyPadding();
    }

    public void setUseCompatPadding(boolean use) {
        compatPadding = use;
        applyPadding();
    }

    // As the library on API 21+: room for the shadow (1.5x below/above) plus the corner inset (1 - cos 45°).
    private void applyPadding() {
        float corner = 0.29f * radius;
        int h = compatPadding ? (int) Math.ceil(maxElevation + corner) : 0;
        int v = compatPadding ? (int) Math.ceil(maxElevation * 1.5f + corner) : 0;
        setPadding(h, v, h, v);
        // The card (and its outline, for the shadow and the clip) sits inside that padding.
        setBackground(new InsetDrawable(background, h, v, h, v));
    }
}
