/*
 * Keeps a settings row in step with a SwitchItem by observing the item and three of its observable
 * fields, so a change to any one marks only the affected views dirty. setItem() registers the item
 * and sets bit 2; the onChange methods set bits 1, 2, 4 or 8 when a watched value reports a
 * change, and invalidateAll() sets bit 16. executeBindings() snapshots and clears the flags under
 * the lock, re-registers the fields of the current item, then writes only the views whose masks
 * meet the snapshot.
 */
package com.oblatix.sdk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatix.sdk.setting.ItemMode;
import com.oblatix.sdk.setting.SwitchItem;

/**
 * Binding for "layout/item_common_0": a row with a title, an optional subtitle and a switch, all
 * driven by one SwitchItem. It has no id map, so the four views come from their slots and are
 * refreshed in executeBindings().
 */
public class ItemCommonBinding extends ViewDataBinding  {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final SwitchCompat modeSwitch;
    public final LinearLayout rootLayout;
    public final TextView subtitleView;
    public final TextView titleView;
    private long dirtyFlags;
    private SwitchItem mItem;

    static {
        sViewsWithIds = null;
    }

    public ItemCommonBinding(DataBindingComponent bindingComponent, View root) {
        // Reserves four observable slots, which updateRegistration() uses with local ids 0 to 3.
        super(bindingComponent, root, 4);
        this.dirtyFlags = -1L;
        // Slot 0 is the root; 1 is the title, 2 the subtitle and 3 the switch.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.modeSwitch = (SwitchCompat) bindings[3];
        // The tag that located each view is cleared once that view is mapped.
        this.modeSwitch.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleView = (TextView) bindings[2];
        this.subtitleView.setTag(null);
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
            // 16 is the full-refresh bit. It is in every mask executeBindings() tests (31, 19, 18, 22, 26), so
            // all four views are rewritten.
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    private boolean onChangeItemTitle(ObservableField<String> itemTitle, int fieldId) {
        // fieldId 0 is the all-properties id an ObservableField fires on set(); other ids are
        // ignored and return false. Bit 1 is only in mask 19, so only the title is rewritten.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItem(SwitchItem item, int fieldId) {
        // Bit 2 is in every view's mask, so a change to the item itself refreshes all four views.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemSubtitle(ObservableField<String> itemSubtitle, int fieldId) {
        // Bit 4 is only in mask 22, so only the subtitle text and its visibility are rewritten.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemChecked(ObservableField<Boolean> itemChecked, int fieldId) {
        // Bit 8 is only in mask 26, so only the switch's checked state is rewritten.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    public static ItemCommonBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_common_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCommonBinding(bindingComponent, view);

    }

    public void setItem(SwitchItem item) {
        // Moves the slot 1 listener from the old item to the new one, so later changes to the item
        // reach onChangeItem().
        updateRegistration(1, item);

        this.mItem = item;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        // Listeners hear id 1, the same id setVariable() routes here.
        notifyPropertyChanged(1);
        // Schedules executeBindings() rather than running it now.
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        switch (variableId) {
            case 1:
                setItem((SwitchItem) value);
                return true;
            default:
                return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Local ids: 0 is title, 1 is item, 2 is subtitle, 3 is checked. They match the slots
        // passed in setItem and executeBindings().
        switch (localFieldId) {
            case 0:
                return onChangeItemTitle((ObservableField<String>) variable, fieldId);
            case 1:
                return onChangeItem((SwitchItem) variable, fieldId);
            case 2:
                return onChangeItemSubtitle((ObservableField<String>) variable, fieldId);
            case 3:
                return onChangeItemChecked((ObservableField<Boolean>) variable, fieldId);
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean checked = false;
        int switchVisibility = 0;
        int subtitleVisibility = 0;
        SwitchItem switchItem = this.mItem;
        String title = null;
        String subtitle = null;
        // 31 is 16|8|4|2|1, any dirty bit; the nested masks then pick each view. Example: a
        // summary change sets 4, so only mask 22 (16|4|2) matches and only the subtitle is
        // rewritten.
        if ((31 & dirtyFlags) != 0) {
            boolean hasSubtitle;
            // Mask 19 is a full refresh, a new item or a title change.
            if ((19 & dirtyFlags) != 0) {
                ObservableField<String> itemTitle = null;

                if (switchItem != null) {
                    itemTitle = switchItem.title;
                }
                // Re-registering slot 0 moves the title listener to the current item's field, or
                // drops it when the item is null.
                updateRegistration(0, itemTitle);
                if (itemTitle != null) {
                    title = itemTitle.get();
                }
            }
            if ((18 & dirtyFlags) != 0) {
                // A null item gives a null mode, which is not SwitchMode, so the switch is hidden.
                boolean isSwitchMode = (switchItem != null ? switchItem.getMode() : null) == ItemMode.SwitchMode;
                if ((18 & dirtyFlags) != 0) {
                    if (isSwitchMode) {
                        dirtyFlags |= 64;
                    } else {
                        dirtyFlags |= 32;
                    }
                }
                switchVisibility = isSwitchMode ? View.VISIBLE : View.GONE;
            }
            if ((22 & dirtyFlags) != 0) {
                // A null item or null summary field leaves subtitle null.
                ObservableField<String> itemSummary = switchItem != null ? switchItem.summary : null;
                updateRegistration(2, itemSummary);
                if (itemSummary != null) {
                    subtitle = itemSummary.get();
                }
                // Only null hides the subtitle; any non-null text shows it.
                if (subtitle == null) {
                    hasSubtitle = false;
                } else {
                    hasSubtitle = true;
                }
                if ((22 & dirtyFlags) != 0) {
                    if (hasSubtitle) {
                        dirtyFlags |= 256;
                    } else {
                        dirtyFlags |= 128;
                    }
                }
                subtitleVisibility = hasSubtitle ? View.VISIBLE : View.GONE;
            }
            if ((26 & dirtyFlags) != 0) {
                ObservableField<Boolean> itemChecked = null;

                if (switchItem != null) {
                    itemChecked = switchItem.checked;
                }
                updateRegistration(3, itemChecked);

                Boolean checkedValue = itemChecked != null ? itemChecked.get() : null;
                // safeUnbox turns a null Boolean into false, so a missing item or field leaves the
                // switch unchecked.
                checked = android.databinding.DynamicUtil.safeUnbox(checkedValue);

            }

        }
        // The writes use the same masks as the reads above, so a view is touched only when its own
        // bits are dirty.
        if ((26 & dirtyFlags) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.modeSwitch, checked);
        }
        if ((18 & dirtyFlags) != 0) {
            this.modeSwitch.setVisibility(switchVisibility);
        }
        if ((19 & dirtyFlags) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        }
        if ((22 & dirtyFlags) != 0) {
            // Text and visibility share mask 22, so they always change together.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, subtitle);
            this.subtitleView.setVisibility(subtitleVisibility);
        }
    }
}
