// Stand-in for Glide's SimpleTarget: receives the loaded resource on the main thread.
package com.bumptech.glide.request.target;

import com.bumptech.glide.request.transition.Transition;

public abstract class SimpleTarget<T> {

    public abstract void onResourceReady(T resource, Transition<? super T> transition);
}
