/*
 * Base for the app wall pages. It inflates a layout holding a RecyclerView and wraps the shared
 * items list in a MultiTypeAdapter. Each subclass then registers its item binders before the
 * adapter is attached and drawn.
 */
package com.oblatix.sdk.appwall;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblatix.sdk.R;
import com.oblatix.sdk.adapter.MultiTypeAdapter;
import com.oblatix.sdk.databinding.FragmentBaseAppBinding;

import java.util.ArrayList;
import java.util.List;

public abstract class AppListFragment extends Fragment {

    protected FragmentBaseAppBinding binding = null;
    protected MultiTypeAdapter adapter = null;
    /**
     * Handed to the adapter when it is created. Subclasses fill this same list later.
     */
    protected List<Object> items = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_base_app, container, false);
        adapter = new MultiTypeAdapter(items, LinearLayoutManager.VERTICAL);
        // Subclasses call adapter.register here, so a binder exists for each item type before the
        // RecyclerView asks for views.
        registerBinders();
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setHasFixedSize(true);
        adapter.notifyDataChanged();
        return binding.getRoot();
    }

    protected abstract void registerBinders();

}
