/*
 * Wraps a dialog card with a title text, a content container and a button text, exposed as public
 * fields for the dialog code to fill directly, since no variable drives them. bind() checks the
 * root tag, and the constructor maps the views and calls invalidateAll(). The flag word is guarded
 * by the object's lock: invalidateAll() sets it, hasPendingBindings() reads it, and
 * executeBindings() clears it without touching any view.
 */
package com.oblatix.sdk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatix.jellygallery.local.pet.R;

public class DialogSingleChoiceBinding extends ViewDataBinding  {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final TextView dialogBtn;
    public final LinearLayout dialogContent;
    public final TextView dialogTitle;
    private long dirtyFlags;
    private final CardView rootCard;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog_title, 1);
        sViewsWithIds.put(R.id.dialog_content, 2);
        sViewsWithIds.put(R.id.dialog_btn, 3);
    }

    public DialogSingleChoiceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Every bit set; invalidateAll() replaces it with 1 before the constructor returns.
        this.dirtyFlags = -1;
        // Four slots: the card root at 0, then title, content and button at 1 to 3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.dialogBtn = (TextView) bindings[3];
        this.dialogContent = (LinearLayout) bindings[2];
        this.dialogTitle = (TextView) bindings[1];
        this.rootCard = (CardView) bindings[0];
        // The layout tag is cleared from the card once it is mapped.
        this.rootCard.setTag(null);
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

            // Bit 1 marks a pending pass, and executeBindings() clears it.
            dirtyFlags = 1;

        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    public static DialogSingleChoiceBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view with any other tag, or none, throws instead of binding.
        if ("layout/dialog_single_choice_0".equals(view.getTag())) {
            return new DialogSingleChoiceBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Any id is reported as handled and the value is dropped.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only resets the pending state under the lock; the views keep whatever callers set on
            // them.
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;

        }
    }
}
