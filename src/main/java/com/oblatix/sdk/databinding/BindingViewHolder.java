/*
 * Holds a row's view together with the data binding made for it, so a provider can reach the
 * binding when rebinding the row.
 */
package com.oblatix.sdk.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BindingViewHolder<VDB extends ViewDataBinding> extends RecyclerView.ViewHolder {
    private VDB binding;

    public VDB getBinding() {
        return this.binding;
    }

    public BindingViewHolder(View itemView, VDB binding) {
        super(itemView);
        this.binding = binding;
    }
}
