/*
 * Full-screen preview of one image. onInitData reads the URL and edit flag that showImageWindow
 * put in the intent. onCreateUI, which BaseActivity.onCreate calls afterwards, then loads the
 * image at mApp.imageSize in both dimensions and shows the edit button only when the flag is set.
 * Back closes the screen with a bottom-exit animation.
 */
package com.pelnovio.xhey.activity;

import android.view.View;
import android.widget.ImageView;

import com.pelnovio.xhey.R;

public class ImagePreviewActivity extends BaseActivity{

    private String imageUrl;
    private boolean editable = false;
    public static final String EXTRA_EDIT = "extra.edit";

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        overridePendingTransition(-1, R.anim.tobottom_exit);
    }

    @Override
    protected void onCreateUI() {
        setContentView(R.layout.activity_image_preview_layout);
        ImageView previewImage = findViewById(R.id.content_image);
        mFinalBitmap.display(previewImage, imageUrl, mApp.imageSize, mApp.imageSize);
        View editView = findViewById(R.id.btn_edit);
        editView.setOnClickListener(new EditClickListener(this));
        editView.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onInitData() {
        imageUrl = getIntent().getStringExtra(EXTRA);
        editable = getIntent().getBooleanExtra(EXTRA_EDIT, false);
    }
}
