// Stand-in for android.support.v4.app.Fragment: the real name of android.support.v4.a.i (the hooks are the platform's).
package android.support.v4.app;

public class Fragment extends android.support.v4.a.i {
}
