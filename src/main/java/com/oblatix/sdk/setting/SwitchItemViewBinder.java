/*
 * Provider for SwitchItem rows in the item_common layout. After the base binding it sets a click
 * listener that checks the row's mode at click time.
 */
package com.oblatix.sdk.setting;

import android.content.Context;

import com.oblatix.sdk.R;
import com.oblatix.sdk.config.Configuration;
import com.oblatix.sdk.databinding.BindingItemProvider;
import com.oblatix.sdk.databinding.BindingViewHolder;
import com.oblatix.sdk.databinding.ItemCommonBinding;
import com.oblatix.sdk.util.CommonUtils;

/**
 * Binds a SwitchItem to an item_common row. A click on a choice row opens its single-choice
 * dialog; on a switch row it flips and saves the switch.
 */
public class SwitchItemViewBinder extends BindingItemProvider<SwitchItem, ItemCommonBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.item_common;
    }

    // The variable id ItemCommonBinding takes its SwitchItem under.
    @Override
    protected int getVariableId() {
        return 1;
    }

    @Override
    protected void bindItem(BindingViewHolder<ItemCommonBinding> holder, SwitchItem item) {
        super.bindItem(holder, item);
        // The listener is set on every bind and replaces the one left by the holder's previous
        // item, so a recycled row acts on the item it now shows.
        holder.itemView.setOnClickListener(v -> onRowClick(v.getContext(), item));
    }

    private void onRowClick(Context context, SwitchItem item) {
        if (item.getMode() == ItemMode.ChoiceMode) {
            ItemMode.Options options = item.getOptions();
            // Relies on the Options given to setChoice; the two null arguments go to CommonUtils
            // as they are.
            CommonUtils.showSingleChoiceDialog(context, options.getTitle(), options.getEntries(), options.getValues(), null, null, item.getKey());
        } else if (item.getMode() == ItemMode.SwitchMode) {
            // A null checked counts as false, so the first click on a row whose value was never
            // loaded turns it on: null gives true.
            boolean checked = !Boolean.TRUE.equals(item.checked.get());
            item.checked.set(checked);
            // Saved right after the observable field changes, so the row and Configuration hold
            // the same value.
            Configuration.getInstance().putBoolean(item.getKey(), checked);
        }
    }
}
