/*
 * Wraps a single-choice dialog row: an item layout with a title text, a radio button and a divider
 * line, exposed as public fields for callers to fill. bind() checks the root tag, and the
 * constructor maps the five views and marks the binding dirty. The lock-guarded flag word is set
 * by invalidateAll(), read by hasPendingBindings() and cleared by executeBindings(), which writes
 * no view. setVariable() reports every id as handled without storing the value.
 */
package com.oblatix.sdk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.oblatix.jellygallery.local.pet.R;

public class DialogItemSingleChoiceBinding extends ViewDataBinding  {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout itemLayout;
    public final View lineView;
    public final TextView mainTitleTv;
    private long dirtyFlags;
    private final LinearLayout rootLayout;
    public final RadioButton radioButton   ;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.itemLayout, 1);
        sViewsWithIds.put(R.id.mainTitleTv, 2);
        // The radio button's id is rBn; it lands in slot 3 and the radioButton field.
        sViewsWithIds.put(R.id.rBn, 3);
        sViewsWithIds.put(R.id.lineView, 4);
    }

    public DialogItemSingleChoiceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Every bit set until invalidateAll() narrows it to 1.
        this.dirtyFlags = -1L;
        // Five slots: the unmapped root at 0 and the four ids above at 1 to 4.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.itemLayout = (LinearLayout) bindings[1];
        this.lineView = (View) bindings[4];
        this.mainTitleTv = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag that bind() checked once the root is mapped.
        this.rootLayout.setTag(null);
        this.radioButton   = (RadioButton) bindings[3];
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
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
            // Bit 1 is the only flag. Any non-zero value keeps hasPendingBindings() true until executeBindings() clears it.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    public static DialogItemSingleChoiceBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, null included, throws instead of binding.
        if ("layout/dialog_item_single_choice_0".equals(view.getTag())) {
            return new DialogItemSingleChoiceBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Every id is reported as handled and the value is discarded.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Snapshot and reset happen together under the lock; no view is written in this pass.
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
