// Stand-in for android.support.v4.app.Fragment: a platform fragment (the hooks are the platform's).
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
