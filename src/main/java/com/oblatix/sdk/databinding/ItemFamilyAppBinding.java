package com.oblatix.sdk.databinding;

import android.a.m;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatix.jellygallery.local.pet.R;
import com.oblatix.sdk.appwall.AppInfo;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Binding for "layout/item_family_app_0". Only the title and subtitle are filled from the AppInfo.
 * The icon, image, shimmer and install button are exposed and left untouched here.
 */
public class ItemFamilyAppBinding  extends m  {

    private static final m.b sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView appIcon;
    public final ImageView singleImage;
    private long dirtyFlags;
    public final ShimmerFrameLayout singleShimmer;
    public final Button installBtn;
    private AppInfo mAppWallItem;
    private final CardView rootCard;
    private final TextView subtitleView;

    private final TextView titleView;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 0 to 2 (root card, title, subtitle) have no id here. Mapping starts at slot 3 for
        // the views that get no bound data.
        sViewsWithIds.put(R.id.singleShimmer, 3);
        sViewsWithIds.put(R.id.singleIv, 4);
        sViewsWithIds.put(R.id.appIconIv, 5);
        sViewsWithIds.put(R.id.installBtn, 6);
    }

    public ItemFamilyAppBinding(android.a.d bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        // 7 slots, numbered 0 to 6.
        Object[] bindings = a(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.appIcon = (ImageView) bindings[5];
        this.installBtn = (Button) bindings[6];
        this.rootCard = (CardView) bindings[0] ;
        this.rootCard.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.subtitleView   = (TextView) bindings[2];
        this.subtitleView.setTag(null);
        this.singleImage   = (ImageView) bindings[4];
        this.singleShimmer   = (ShimmerFrameLayout) bindings[3];
        a(root);
        invalidateAll();


    }

    @Override
    public boolean d() {
        synchronized (this) {
            boolean pending;
            if (this.dirtyFlags != 0) {
                pending = true;
            } else {
                pending = false;
            }

            return pending;
        }
    }

    public void invalidateAll() {
        synchronized (this) {

            // Bit 2 is the full refresh and bit 1 is a new item. c() tests both with mask 3.
            this.dirtyFlags = 2;
        }
        f();
    }

    @Override
    protected boolean a(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    public static ItemFamilyAppBinding bind(View view, android.a.d bindingComponent) {
        if ("layout/item_family_app_0".equals(view.getTag())) {
            return new ItemFamilyAppBinding(bindingComponent, view);

        }       throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Null is accepted. c() then writes null to both text views.
     */
    public void setItem(AppInfo item) {
        this.mAppWallItem = item;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // 2 matches the variable id that the case below routes to this setter.
        a(2);
        super.f();
    }

    @Override
    public boolean a(int variableId, Object value) {
        switch (variableId) {
            case 2:
                setItem((AppInfo) value);
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void c() {
        long flags;
        String description = null;
        String title = null;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AppInfo item = this.mAppWallItem;
        // 3 = 1|2, so either a new item or a full refresh rewrites both texts.
        if ((flags & 3) != 0) {
            if (item != null) {
                description = item.getDescription();
                title = item.getTitle();
            }
        }
        if ((flags & 3) != 0) {
            android.a.a.b.a(this.titleView, title);
            android.a.a.b.a(this.subtitleView, description);
        }
    }
}
