// Stand-in for android.support.v4.app.FragmentTransaction (obfuscated): wraps a platform transaction.
package android.support.v4.a;

import android.app.FragmentTransaction;

public class t {
    private final FragmentTransaction transaction;

    t(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** replace. */
    public t b(int containerId, i fragment) {
        transaction.replace(containerId, fragment);
        return this;
    }

    /** commit. */
    public int c() {
        return transaction.commit();
    }
}
