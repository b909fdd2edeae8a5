package com.soundcloud.android.crop;

import android.graphics.Bitmap;

// Passes the bitmap on to the crop activity.
class g implements Runnable {

    /**
     * The activity and bitmap stay reachable until run executes, as long as this object is posted.
     */
    final Bitmap a;
    final CropImageActivity b;

    g(CropImageActivity activity, Bitmap bitmap) {
        this.b = activity;
        this.a = bitmap;
    }

    @Override
    public void run() {
        CropImageActivity.access$400(b, a);
    }
}
