// Stand-in for com.bumptech.glide.RequestManager: starts a request for a model (Uri, path, File or resource id).
package com.bumptech.glide;

public class RequestManager {
    public DrawableTypeRequest<Object> load(Object model) {
        return new DrawableTypeRequest<>(model);
    }
}
