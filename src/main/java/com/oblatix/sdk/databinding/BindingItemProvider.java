/*
 * Adapts the multitype item provider to data binding: a subclass names a layout and a variable id,
 * and each row is inflated, bound and refreshed through them. onCreateViewHolder() inflates the
 * layout and wraps its binding in a BindingViewHolder; onBindViewHolder() puts the item into that
 * variable and runs the bindings at once.
 */
package com.oblatix.sdk.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblatix.sdk.multitype.BaseItemProvider;

public abstract class BindingItemProvider<T, VDB extends ViewDataBinding> extends BaseItemProvider<T, BindingViewHolder<VDB>> {
    protected abstract int getLayoutId();

    protected abstract int getVariableId();

    protected BindingViewHolder<VDB> createViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        int layoutId = getLayoutId();
        // The parent only supplies layout params; attachToRoot is false, so the row stays detached
        // for the RecyclerView to add.
        View view = inflater.inflate(layoutId, shouldAttachToParent(layoutId) ? viewGroup : null, false);
        VDB vdb = DataBindingUtil.bind(view);
        return new BindingViewHolder(view, vdb);
    }

    protected boolean shouldAttachToParent(int layoutId) {
        return true;
    }

    protected void bindItem(BindingViewHolder<VDB> holder, T data) {
        VDB binding = holder.getBinding();
        binding.setVariable(getVariableId(), data);
        // Applies the new item now instead of on the next frame.
        binding.executePendingBindings();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater,ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
        bindItem((BindingViewHolder) holder, (T) data);
    }

}
