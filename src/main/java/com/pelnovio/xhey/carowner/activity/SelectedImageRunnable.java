/*
 * Runnable that passes the absolute path of the activity's mFileSelect to handlePickedImage, the
 * step CameraImageRunnable takes for mFileCamera.
 */
package com.pelnovio.xhey.carowner.activity;

class SelectedImageRunnable implements Runnable {
    final CarInfoActivity activity;

    SelectedImageRunnable( CarInfoActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handlePickedImage(activity.mFileSelect.getAbsolutePath());
    }
}
