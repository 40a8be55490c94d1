// Stand-in for android.support.v4.app.FragmentManager: wraps the platform fragment manager.
package android.support.v4.app;

/**
 * A concrete wrapper here, whereas the support library's FragmentManager is abstract.
 */
public class FragmentManager {
    final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    public Fragment findFragmentById(int containerId) {
        return (Fragment) manager.findFragmentById(containerId);
    }
}
