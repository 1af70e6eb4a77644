package com.pelnovio.xhey.activity;

import android.app.Activity;
import android.view.View;

/**
 * The preview's edit button: closes the preview with RESULT_OK, so the caller changes the image.
 */
class EditClickListener implements View.OnClickListener {

    final ImagePreviewActivity activity;

    EditClickListener(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
