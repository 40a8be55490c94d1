// Stand-in for android.support.v4.app.Fragment (obfuscated base): a platform fragment whose hooks go through the obfuscated names.
package android.support.v4.a;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class i extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    /** onCreateView. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        d(savedInstanceState);
    }

    /** onActivityCreated. */
    public void d(Bundle savedInstanceState) {
    }

    /** getActivity. */
    public final Activity k() {
        return getActivity();
    }

    /** getResources. */
    public final Resources l() {
        return getResources();
    }
}
