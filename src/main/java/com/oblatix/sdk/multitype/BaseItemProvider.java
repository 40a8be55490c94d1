/*
 * Base for row providers. Subclasses implement the two protected hooks, and MultiTypeAdapter
 * drives them through the final public methods, which only forward. The adapter calls attachTo
 * when the provider is registered, so getAdapter lets a provider reach the adapter it serves.
 * Registering one provider with a second adapter replaces the first.
 */
package com.oblatix.sdk.multitype;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.oblatix.sdk.adapter.MultiTypeAdapter;

/**
 * Creates and binds the rows of one item type for a MultiTypeAdapter. T is the item type, VH the
 * holder the provider creates.
 */
public abstract class BaseItemProvider<T, VH extends RecyclerView.ViewHolder> {

    private MultiTypeAdapter adapter = null;

    protected abstract RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent);

    protected abstract void onBindViewHolder(RecyclerView.ViewHolder holder, Object item);

    /**
     * The adapter this provider is registered with; null before registration.
     */
    public MultiTypeAdapter getAdapter() {
        return adapter;
    }

    // Entry points for the adapter, which sits in another package and cannot call the protected
    // hooks.

    public final void attachTo(MultiTypeAdapter adapter) {
        this.adapter = adapter;
    }

    public final RecyclerView.ViewHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        return onCreateViewHolder(inflater, parent);
    }

    public final void bindHolder(RecyclerView.ViewHolder holder, Object item) {
        onBindViewHolder(holder, item);
    }
}
