/*
 * Runnable that passes the absolute path of the activity's mFileCamera to handlePickedImage; the
 * field is read when run, not when built.
 */
package com.pelnovio.xhey.carowner.activity;

class CameraImageRunnable implements Runnable {
    final CarInfoActivity activity;

    CameraImageRunnable( CarInfoActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handlePickedImage(activity.mFileCamera.getAbsolutePath());
    }
}
