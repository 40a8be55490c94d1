/*
 * Binds splash_layout, a PercentRelativeLayout root whose seventeen slots cover two cover-image
 * groups (five portrait images and three landscape images, each in its own PercentFrameLayout), an
 * app-name TextView inside a ShimmerFrameLayout, and description and tip texts inside
 * LinearLayouts. The constructor maps every slot through mapBindings, casts each to its public
 * field, tags the root with the binding and requests a rebind. Nothing is bound from data, so
 * executeBindings only clears the dirty flags, and bind() checks the layout tag first.
 */
package com.oblatix.jellygallery.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.percent.PercentFrameLayout;
import android.support.percent.PercentRelativeLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatix.jellygallery.local.pet.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public class SplashLayoutBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Sixteen ids in slots 1 to 16, grouped as the portrait cover, the landscape cover, the app
     * name, the description and the tip; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.coverPortraitLayout, 1);
        sViewsWithIds.put(R.id.coverImg1Iv, 2);
        sViewsWithIds.put(R.id.coverImg2Iv, 3);
        sViewsWithIds.put(R.id.coverImg3Iv, 4);
        sViewsWithIds.put(R.id.coverImg4Iv, 5);
        sViewsWithIds.put(R.id.coverImg5Iv, 6);
        sViewsWithIds.put(R.id.coverLandscapeLayout, 7);
        sViewsWithIds.put(R.id.coverImgLandscape1Iv, 8);
        sViewsWithIds.put(R.id.coverImgLandscape2Iv, 9);
        sViewsWithIds.put(R.id.coverImgLandscape3Iv, 10);
        sViewsWithIds.put(R.id.appNameShimmer, 11);
        sViewsWithIds.put(R.id.appNameTv, 12);
        sViewsWithIds.put(R.id.descLayout, 13);
        sViewsWithIds.put(R.id.descTv, 14);
        sViewsWithIds.put(R.id.tipLayout, 15);
        sViewsWithIds.put(R.id.tipTv, 16);
    }

    /**
     * Private root from slot 0; callers reach only the sixteen mapped views.
     */
    private final PercentRelativeLayout rootLayout;
    public final ShimmerFrameLayout appNameShimmer;
    public final TextView appNameTv;
    public final ImageView coverImg1Iv;
    public final ImageView coverImg2Iv;
    public final ImageView coverImg3Iv;
    public final ImageView coverImg4Iv;
    public final ImageView coverImg5Iv;
    public final ImageView coverImgLandscape1Iv;
    public final ImageView coverImgLandscape2Iv;
    public final ImageView coverImgLandscape3Iv;
    /**
     * Portrait and landscape containers are both mapped; the casts rely on each id being present
     * in the inflated tree, and a missing id would leave its field null.
     */
    public final PercentFrameLayout coverLandscapeLayout;
    public final PercentFrameLayout coverPortraitLayout;
    public final LinearLayout descLayout;
    public final TextView descTv;
    public final LinearLayout tipLayout;
    public final TextView tipTv;

    /**
     * All bits set, so hasPendingBindings is true from construction on.
     */
    private long mDirtyFlags = -1;

    public SplashLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Seventeen slots, one more than the highest id slot, so the root at index 0 fits.
        final Object[] bindings = mapBindings(bindingComponent, root, 17,
                sIncludes, sViewsWithIds);
        // Fields are assigned in name order; slot numbers, not assignment order, decide which view
        // each field gets.
        appNameShimmer = (ShimmerFrameLayout) bindings[11];
        appNameTv = (TextView) bindings[12];
        coverImg1Iv = (ImageView) bindings[2];
        coverImg2Iv = (ImageView) bindings[3];
        coverImg3Iv = (ImageView) bindings[4];
        coverImg4Iv = (ImageView) bindings[5];
        coverImg5Iv = (ImageView) bindings[6];
        coverImgLandscape1Iv = (ImageView) bindings[8];
        coverImgLandscape2Iv = (ImageView) bindings[9];
        coverImgLandscape3Iv = (ImageView) bindings[10];
        coverLandscapeLayout = (PercentFrameLayout) bindings[7];
        coverPortraitLayout = (PercentFrameLayout) bindings[1];
        descLayout = (LinearLayout) bindings[13];
        descTv = (TextView) bindings[14];
        rootLayout = ((PercentRelativeLayout) bindings[0]);
        // Removes the layout marker tag from the root after mapping.
        rootLayout.setTag(null);

        tipLayout = (LinearLayout) bindings[15];
        tipTv = (TextView) bindings[16];

        setRootTag(root);
        // Queues the first rebind; because executeBindings writes no views, this only clears the
        // flags.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id though nothing is kept.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clears the flags under the lock so hasPendingBindings turns false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static SplashLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view not tagged as splash_layout, including one with no tag, fails the check and
        // raises a RuntimeException showing the tag.
        if (!"layout/splash_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SplashLayoutBinding(bindingComponent, view);
    }
}
