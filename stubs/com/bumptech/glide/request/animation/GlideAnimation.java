// Stand-in for com.bumptech.glide.request.animation.GlideAnimation: only passed along, nothing animates here.
package com.bumptech.glide.request.animation;

/**
 * Empty here, while the library interface declares animate.
 */
public interface GlideAnimation<R> {
}
