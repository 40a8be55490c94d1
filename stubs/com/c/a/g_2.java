// Stand-in for Glide (com.bumptech.glide.Glide): entry points that hand out a request manager.
package com.c.a;

import android.app.Activity;
import android.content.Context;

public class g_2 {
    // The owner only scopes requests in the real library; here each request takes its context from the target view.
    public static j_2 a(android.support.v4.a.i fragment) {
        return new j_2();
    }

    public static j_2 a(Activity activity) {
        return new j_2();
    }

    public static j_2 b(Context context) {
        return new j_2();
    }
}
