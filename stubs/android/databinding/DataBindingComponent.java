// Stand-in for android.databinding.DataBindingComponent: the component handed to bindings (always null here).
package android.databinding;

public interface DataBindingComponent {
}
