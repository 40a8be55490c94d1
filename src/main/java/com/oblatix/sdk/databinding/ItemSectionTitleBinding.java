/*
 * Shows a section header whose text follows a SectionItem's observable title. setItem() registers
 * the item in slot 1 and sets bit 2; onFieldChange() sets bit 1 for a title change or bit 2 for an
 * item change, and invalidateAll() sets bit 4. executeBindings() snapshots and clears the flags
 * under the lock, re-registers slot 0 on the current item's title field, and writes its value to
 * the text view.
 */
package com.oblatix.sdk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatix.sdk.setting.SectionItem;

public class ItemSectionTitleBinding extends ViewDataBinding  {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    private SectionItem mItem;
    private final LinearLayout rootLayout;

    public final TextView titleView;

    static {
        sViewsWithIds = null;

    }

    public ItemSectionTitleBinding(DataBindingComponent bindingComponent, View root) {
        // Two observable slots: 0 for the title field and 1 for the item.
        super(bindingComponent, root, 2);
        this.dirtyFlags = -1L;
        // The root is at 0 and the title view at 1, found by its tag.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.titleView = (TextView) bindings[1];
        // The tag that located each view is cleared once it is mapped.
        this.titleView.setTag(null);
        this.rootLayout  = (LinearLayout) bindings[0];
        this.rootLayout .setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // 4 is the full-refresh bit, and it is covered by mask 7 in executeBindings().
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    private boolean onChangeItemTitle(ObservableField<String> itemTitle, int fieldId) {
        // Only the all-properties id 0 counts; it is what an ObservableField fires on set().
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItem(SectionItem item, int fieldId) {
        // Bit 2 is inside mask 7, so a change to the item rewrites the title.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    public static ItemSectionTitleBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view with any other tag, or none, throws.
        if ("layout/item_section_title_0".equals(view.getTag())) {
            return new ItemSectionTitleBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void setItem(SectionItem item) {
        // Moves the slot 1 listener from the old item to the new one.
        updateRegistration(1, item);
        this.mItem = item;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        // 8 is this binding's variable id, matching the case in setVariable().
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        switch (variableId) {
            case 8:
                // A value that is not a SectionItem throws ClassCastException.
                setItem((SectionItem) value);
                return true;
            default:
                return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItemTitle((ObservableField<String> ) variable, fieldId);
            case 1:
                return onChangeItem((SectionItem) variable, fieldId);
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String title = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags= 0;
        }
        SectionItem item = this.mItem;
        // Mask 7 is 4|2|1, so a title change, a new item or a full refresh each rewrite the title.
        if ((dirtyFlags & 7) != 0) {
            ObservableField<String> itemTitle = null;

            if (item != null) {
                itemTitle = item.title;
            }
            // Re-registering keeps the listener on the current item's field after the item is
            // replaced, or drops it when there is none.
            updateRegistration(0, itemTitle);
            if (itemTitle != null) {
                title = itemTitle.get();
            }
        }
        // A null item or null title field leaves title null, and the text view is given null.
        if ((7 & dirtyFlags) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        }
    }
}
