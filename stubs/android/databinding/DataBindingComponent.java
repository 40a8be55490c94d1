// Stand-in for android.databinding.DataBindingComponent: the real name of android.a.d.
package android.databinding;

public interface DataBindingComponent extends android.a.d {
}
