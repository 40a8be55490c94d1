// Stand-in for android.databinding.DataBindingComponent (obfuscated): the component handed to bindings (always null here).
package android.a;

public interface d {
}
