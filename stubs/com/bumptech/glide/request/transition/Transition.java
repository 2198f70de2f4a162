// Stand-in for Glide's Transition: passed as null, no transition is played.
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}
