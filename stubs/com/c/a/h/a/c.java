// Stand-in for Glide's GlideAnimation (transition) type: only passed along, nothing animates here.
package com.c.a.h.a;

public interface c<R> {
}
