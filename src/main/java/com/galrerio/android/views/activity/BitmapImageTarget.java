package com.galrerio.android.views.activity;

import android.graphics.Bitmap;

import c.b.a.f.a.f_2;
import c.b.a.f.b.b_2;

import com.davemorrissey.labs.subscaleview.ImageSource;

/**
 * Puts the loaded bitmap into mapZoomView. Passing it as cached means the view does not recycle
 * it.
 */
class BitmapImageTarget extends f_2<Bitmap> {
    final MainActivity activity;

    BitmapImageTarget(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Bitmap resource, b_2<? super Bitmap> transition) {
        activity.mapZoomView.setImage(ImageSource.cachedBitmap(resource));
    }
}
