// Stand-in for com.bumptech.glide.Glide: entry points that hand out a request manager.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;

public class Glide {
    // The owner only scopes requests in the real library; here each request takes its context from the target view.
    public static RequestManager with(android.support.v4.app.Fragment fragment) {
        return new RequestManager();
    }

    public static RequestManager with(Activity activity) {
        return new RequestManager();
    }

    public static RequestManager with(Context context) {
        return new RequestManager();
    }
}
