/*
 * Glide target that hands each loaded bitmap to MainActivity's mapZoomView as a cached-bitmap
 * image source, so the zoomable view shows the image as soon as Glide delivers it.
 */
package com.galrerio.android.views.activity;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;

class BitmapImageTarget extends SimpleTarget<Bitmap> {
    final MainActivity activity;

    BitmapImageTarget(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        activity.mapZoomView.setImage(ImageSource.cachedBitmap(resource));
    }
}
