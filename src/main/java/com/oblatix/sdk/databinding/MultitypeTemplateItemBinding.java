/*
 * Wraps a bare template row: a single root view and two variables, data and position, both stored
 * by setVariable() but read by no view here. bind() checks the tag, and the constructor maps the
 * one slot and calls invalidateAll(). hasPendingBindings() then stays true until executeBindings()
 * clears the flags under the lock.
 */
package com.oblatix.sdk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class MultitypeTemplateItemBinding extends ViewDataBinding  {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private Object data;
    private long dirtyFlags;
    private int position;
    private final View rootView;

    static {
        sViewsWithIds = null;

    }

    public MultitypeTemplateItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        // One slot, the root, with no id map.
        this.rootView  = (View) mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds)[0];
        // The layout tag checked by bind() is cleared once the root is mapped.
        this.rootView .setTag(null);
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
            // Bit 4 is the only flag. Any non-zero value keeps hasPendingBindings() true.
            this.dirtyFlags= 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    public static MultitypeTemplateItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, null included, throws.
        if ("layout/multitype_template_item_0".equals(view.getTag())) {
            return new MultitypeTemplateItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void setData(Object data) {
        // Only stores the value; no flag is set and no rebind is requested.
        this.data = data;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled;
        switch (variableId) {
            // Variable 3 takes any object, null included.
            case 3:
                setData(value);
                handled = true;
                break;
            case 7:
                // Variable 7 must be an Integer: null throws NullPointerException on unboxing and
                // another type throws ClassCastException.
                setPosition(((Integer) value).intValue());
                handled = true;
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resets the pending state under the lock; the stored data and position are not read
            // here.
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    /**
     * Only stores the value; no flag is set and no rebind is requested.
     */
    public void setPosition(int position) {
        this.position = position;
    }

}
