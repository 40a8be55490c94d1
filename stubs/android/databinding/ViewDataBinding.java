// Stand-in for android.databinding.ViewDataBinding: the real names over android.a.m, which does the work.
package android.databinding;

import android.a.m;
import android.util.SparseIntArray;
import android.view.View;

public abstract class ViewDataBinding extends m {
    public static class IncludedLayouts extends m.b {
    }

    protected ViewDataBinding(DataBindingComponent component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }

    protected static Object[] mapBindings(DataBindingComponent component, View root, int slotCount,
            IncludedLayouts includes, SparseIntArray ids) {
        return a(component, root, slotCount, includes, ids);
    }

    protected void setRootTag(View view) {
        a(view);
    }

    protected void requestRebind() {
        f();
    }

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object variable);

    protected abstract void executeBindings();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    @Override
    public final boolean d() {
        return hasPendingBindings();
    }

    @Override
    public final boolean a(int variableId, Object value) {
        return setVariable(variableId, value);
    }

    @Override
    protected final void c() {
        executeBindings();
    }

    @Override
    protected final boolean a(int localFieldId, Object object, int fieldId) {
        return onFieldChange(localFieldId, object, fieldId);
    }
}
