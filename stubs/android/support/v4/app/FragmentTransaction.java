// Stand-in for android.support.v4.app.FragmentTransaction: wraps a platform transaction.
package android.support.v4.app;

public class FragmentTransaction {
    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public FragmentTransaction replace(int containerId, Fragment fragment) {
        transaction.replace(containerId, fragment);
        return this;
    }

    public int commit() {
        return transaction.commit();
    }
}
