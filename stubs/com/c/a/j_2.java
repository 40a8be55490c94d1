// Stand-in for Glide's RequestManager: starts a request for a model (Uri, path, File or resource id).
package com.c.a;

public class j_2 {
    public d_2<Object> a(Object model) {
        return new d_2<>(model);
    }
}
