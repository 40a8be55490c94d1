package com.oblatix.sdk.databinding;

import android.a.m;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Keeps the binding built for itemView so each rebind reuses it without new view lookups.
 */
public class BindingViewHolder<VDB extends m> extends RecyclerView.ViewHolder {
    private VDB binding;

    public VDB getBinding() {
        return this.binding;
    }

    public BindingViewHolder(View itemView, VDB binding) {
        super(itemView);
        this.binding = binding;
    }
}
