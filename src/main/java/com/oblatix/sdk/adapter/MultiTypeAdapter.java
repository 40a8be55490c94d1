/*
 * RecyclerView adapter that hands each row to an item provider. Registration appends a class, a
 * provider and an optional linker at one shared index, and attaches the provider to this adapter.
 * getItemViewType finds the first registered class the item is an instance of. If that class has a
 * linker, it then finds the registered provider whose class the linker names. The holder callbacks
 * use that index to reach the provider.
 */
package com.oblatix.sdk.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.oblatix.sdk.multitype.BaseItemProvider;
import com.oblatix.sdk.multitype.TypeLinker;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows are made by the provider registered for each item's class. The view
 * type of a row is the index of its provider. The item list is kept, not copied, so changes to it
 * show after notifyDataChanged().
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<?> items;

    // One entry per provider, at the same index in all three lists; linker is null when the class
    // has a single provider.
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<BaseItemProvider<?, ?>> providers = new ArrayList<>();
    private final List<TypeLinker<Object>> linkers = new ArrayList<>();

    public MultiTypeAdapter(List<?> items, int orientation) {
        this.items = items;
    }

    public void register(Class<?> clazz, BaseItemProvider<?, ?> provider) {
        add(clazz, provider, null);
    }

    /**
     * For a class shown by several providers: register(clazz).withBinders(...).withLinker(linker).
     */
    public <T> Builder<T> register(Class<T> clazz) {
        return new Builder<>(clazz);
    }

    private void add(Class<?> clazz, BaseItemProvider<?, ?> provider, TypeLinker<Object> linker) {
        classes.add(clazz);
        providers.add(provider);
        linkers.add(linker);
        provider.attachTo(this);
    }

    /**
     * Null when position is outside the list.
     */
    public Object getItem(int position) {
        // Bounds-checked, unlike getItemViewType and onBindViewHolder, which index the list
        // directly: for a list of 3, getItem(3) and getItem(-1) give null.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public List<?> getItems() {
        return items;
    }

    public void setItems(List<?> items) {
        // Replaces the list without telling RecyclerView; call notifyDataChanged afterwards so the
        // rows are rebuilt.
        this.items = items;
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // Registration order decides the match. A superclass registered before a subclass also
        // catches the subclass's items, since isInstance matches both.
        for (int i = 0; i < classes.size(); i++) {
            if (!classes.get(i).isInstance(item)) {
                continue;
            }
            TypeLinker<Object> linker = linkers.get(i);
            if (linker == null) {
                return i;
            }
            Class<?> chosen = linker.linkFor(item);
            // Providers registered through one Builder sit at consecutive indexes from i, so the
            // search starts at i. The provider's class must equal the linker's answer exactly; a
            // subclass of it does not match.
            for (int j = i; j < classes.size(); j++) {
                if (classes.get(j) == classes.get(i) && providers.get(j).getClass() == chosen) {
                    return j;
                }
            }
            throw new IllegalStateException("Linker chose " + chosen + ", not registered for " + classes.get(i).getName());
        }
        throw new IllegalStateException("No provider registered for " + item.getClass().getName());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is an index into the provider list, so it names the same provider
        // getItemViewType chose.
        return providers.get(viewType).createHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        providers.get(getItemViewType(position)).bindHolder(holder, items.get(position));
    }

    public class Builder<T> {
        private final Class<T> clazz;
        private BaseItemProvider<?, ?>[] binders = new BaseItemProvider<?, ?>[0];

        Builder(Class<T> clazz) {
            this.clazz = clazz;
        }

        public Builder<T> withBinders(BaseItemProvider<?, ?>... binders) {
            this.binders = binders;
            return this;
        }

        @SuppressWarnings("unchecked")
        public void withLinker(TypeLinker<T> linker) {
            // Every binder is registered under the same class with the same linker. Without a
            // withBinders call the array is empty and nothing is registered.
            for (BaseItemProvider<?, ?> binder : binders) {
                add(clazz, binder, (TypeLinker<Object>) (TypeLinker<?>) linker);
            }
        }
    }
}
