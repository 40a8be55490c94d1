/*
 * Gives typed access to the flat_layout views: a blurred background image, a SpeedRecyclerView, a
 * floating action menu and four floating action buttons. mapBindings fills an eight-slot array
 * from the id table, the constructor casts each slot to its field, tags the root with this binding
 * and requests a rebind. Nothing is bound from variables, so executeBindings only consumes the
 * dirty flags that invalidateAll sets.
 */
package com.oblatix.jellygallery.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.oblatix.jellygallery.flat.lib.SpeedRecyclerView;
import com.oblatix.jellygallery.local.pet.R;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

public class FlatLayoutBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Pairs each view id with its array slot, 1 through 7; slot 0 is kept for the FrameLayout
     * root, which is why mapBindings is asked for 8 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.blurView, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.action_menu, 3);
        sViewsWithIds.put(R.id.puzzleBtn, 4);
        sViewsWithIds.put(R.id.wallpaperBtn, 5);
        sViewsWithIds.put(R.id.shareBtn, 6);
        sViewsWithIds.put(R.id.downloadBtn, 7);
    }

    private final FrameLayout rootLayout;
    public final FloatingActionMenu actionMenu;
    public final ImageView blurView;
    public final FloatingActionButton downloadBtn;
    public final FloatingActionButton puzzleBtn;
    public final SpeedRecyclerView recyclerView;
    public final FloatingActionButton shareBtn;
    public final FloatingActionButton wallpaperBtn;

    /**
     * All bits set at start, so the binding counts as pending from the moment it is created.
     */
    private long mDirtyFlags = -1;

    public FlatLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 passed up is the number of observable local fields; with none registered there is
        // nothing for onFieldChange to react to, which is why it returns false.
        super(bindingComponent, root, 0);

        final Object[] bindings = mapBindings(bindingComponent, root, 8,
                sIncludes, sViewsWithIds);
        // Fields are filled in name order, not slot order; this does no harm because mapBindings
        // has already filled the whole array.
        actionMenu = (FloatingActionMenu) bindings[3];
        blurView = (ImageView) bindings[1];
        downloadBtn = (FloatingActionButton) bindings[7];
        rootLayout = ((FrameLayout) bindings[0]);
        // Drops the layout marker tag from the root after mapping has used it.
        rootLayout.setTag(null);

        puzzleBtn = (FloatingActionButton) bindings[4];
        recyclerView = (SpeedRecyclerView) bindings[2];
        shareBtn = (FloatingActionButton) bindings[6];
        wallpaperBtn = (FloatingActionButton) bindings[5];

        setRootTag(root);
        // Marks the binding dirty and asks the framework to run executeBindings on its next rebind
        // pass.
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
        // Returns true for every id, although no variable is declared or stored.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing the flags under the lock ends the pending state, so hasPendingBindings
            // returns false until invalidateAll is called again.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static FlatLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view not tagged as inflated from flat_layout, including an untagged view,
        // with a RuntimeException naming the tag it found.
        if (!"layout/flat_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FlatLayoutBinding(bindingComponent, view);
    }
}
