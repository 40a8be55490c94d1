// Stand-in for android.support.v4.app.FragmentManager (obfuscated): wraps the platform fragment manager.
package android.support.v4.a;

import android.app.FragmentManager;

public class n {
    final FragmentManager manager;

    public n(FragmentManager manager) {
        this.manager = manager;
    }

    /** beginTransaction. */
    public t a() {
        return new t(manager.beginTransaction());
    }

    /** findFragmentById. */
    public i a(int containerId) {
        return (i) manager.findFragmentById(containerId);
    }
}
