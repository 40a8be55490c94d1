/*
 * Binds the puzzle_layout screen: a FrameLayout root, an inner content LinearLayout, a blur image,
 * an animation layer, a PuzzleView, a hint image, two rows of three star images, a next button and
 * a top bar. The constructor fills fourteen slots through mapBindings and requests a rebind.
 * Unlike the other layouts here, executeBindings does real work: when bit 1 of the dirty flags is
 * set, it gives the content layout a top padding taken from CommonUtils.getStatusBarHeight for the
 * App instance. invalidateAll sets exactly that bit, so each full rebind reapplies the padding.
 */
package com.oblatix.jellygallery.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.oblatix.jellygallery.App;
import com.oblatix.jellygallery.local.pet.R;
import com.oblatix.jellygallery.puzzle.PuzzleView;
import com.oblatix.sdk.util.CommonUtils;

public class PuzzleLayoutBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Covers slots 2 to 13; slot 0 is the root and slot 1, the content layout, has no id, so
     * mapBindings fills it from the view's binding tag in the layout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.blurView, 2);
        sViewsWithIds.put(R.id.animLayer, 3);
        sViewsWithIds.put(R.id.puzzleView, 4);
        sViewsWithIds.put(R.id.hintIv, 5);
        sViewsWithIds.put(R.id.star1Iv, 6);
        sViewsWithIds.put(R.id.star2Iv, 7);
        sViewsWithIds.put(R.id.star3Iv, 8);
        sViewsWithIds.put(R.id.nextBtn, 9);
        sViewsWithIds.put(R.id.layout_top, 10);
        sViewsWithIds.put(R.id.topStar1, 11);
        sViewsWithIds.put(R.id.topStar2, 12);
        sViewsWithIds.put(R.id.topStar3, 13);
    }

    private final FrameLayout rootLayout;
    public final RelativeLayout animLayer;
    public final ImageView blurView;
    /**
     * Private and without an id; the binding holds it only so executeBindings can set its padding.
     */
    private final LinearLayout contentLayout;
    public final ImageView hintIv;
    public final FrameLayout layoutTop;
    public final Button nextBtn;
    public final PuzzleView puzzleView;
    public final ImageView star1Iv;
    public final ImageView star2Iv;
    public final ImageView star3Iv;
    public final ImageView topStar1;
    public final ImageView topStar2;
    public final ImageView topStar3;

    /**
     * Starts at -1, whose bit 1 is set, so the padding would apply on the first rebind even before
     * invalidateAll.
     */
    private long mDirtyFlags = -1;

    public PuzzleLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Fourteen slots, indices 0 to 13, matching the highest slot in the id table.
        final Object[] bindings = mapBindings(bindingComponent, root, 14,
                sIncludes, sViewsWithIds);
        animLayer = (RelativeLayout) bindings[3];
        blurView = (ImageView) bindings[2];
        hintIv = (ImageView) bindings[5];
        layoutTop = (FrameLayout) bindings[10];
        rootLayout = ((FrameLayout) bindings[0]);
        // Clears the layout marker tag after mapping.
        rootLayout.setTag(null);

        contentLayout = ((LinearLayout) bindings[1]);
        // Clears the binding tag that mapBindings used to place this view in slot 1.
        contentLayout.setTag(null);

        nextBtn = (Button) bindings[9];
        puzzleView = (PuzzleView) bindings[4];
        star1Iv = (ImageView) bindings[6];
        star2Iv = (ImageView) bindings[7];
        star3Iv = (ImageView) bindings[8];
        topStar1 = (ImageView) bindings[11];
        topStar2 = (ImageView) bindings[12];
        topStar3 = (ImageView) bindings[13];

        setRootTag(root);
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
            // Setting 1 selects the single bit executeBindings checks, so the padding is reapplied
            // on the next rebind.
            mDirtyFlags = 1;
        }
        requestRebind();
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id; there is no variable to store.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied before being zeroed so the check below sees what was pending.
            // Example: after invalidateAll the copy is 1, 1 & 1 is nonzero, and the padding is
            // set.
            mDirtyFlags = 0;
        }
        // Applies the offset from the app context to the content layout on a full rebind.
        if ((dirtyFlags & 1) != 0) {
            // ViewBindingAdapter.setPaddingTop replaces only the top padding and keeps the left,
            // right and bottom values. The height is read from the App singleton each time, not
            // cached.
            android.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.contentLayout, CommonUtils.getStatusBarHeight(App.getInstance()));
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static PuzzleLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view without the puzzle_layout marker tag, or with no tag, raises a RuntimeException
        // quoting the tag.
        if (!"layout/puzzle_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PuzzleLayoutBinding(bindingComponent, view);
    }
}
