package com.oblatix.sdk.databinding;

import android.a.m;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.oblatix.jellygallery.local.pet.R;

/**
 * Binding for "layout/fragment_base_app_0": a FrameLayout root holding recyclerView and emptyTv.
 */
public class FragmentBaseAppBinding  extends m  {

    private static final m.b sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final TextView emptyTv;

    private long dirtyFlags;
    private final FrameLayout rootLayout;
    public final RecyclerView recyclerView;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.emptyTv, 2);
    }

    public FragmentBaseAppBinding(android.a.d bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        // 3 slots: the frame root at 0, recyclerView at 1 and emptyTv at 2.
        Object[] bindings = a(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyTv   = (TextView) bindings[2];
        this.recyclerView   = (RecyclerView) bindings[1];
        a(root);
        invalidateAll();
    }

    @Override
    public boolean d() {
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

            // Bit 1 is the only flag. Any non-zero value keeps d() true.
            dirtyFlags = 1;


        }
        f();
    }

    @Override
    protected boolean a(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    public static FragmentBaseAppBinding bind(View view, android.a.d bindingComponent) {
        if ("layout/fragment_base_app_0".equals(view.getTag())) {
            return new FragmentBaseAppBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean a(int variableId, Object value) {
        // Every variable id is reported as handled, even though no variable is stored.
        return true;
    }

    @Override
    protected void c() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            // Clearing the flags is the whole pass, because no view here is filled from a
            // variable.
            this.dirtyFlags = 0;
        }
    }

}
