package com.pelnovio.xhey.carowner.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.pelnovio.xhey.carowner.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets a photo for the screens that take pictures: from the camera, which writes a new file, or
 * from the gallery, whose pick is copied to a new file. The screen hands its activity results to
 * getPicked.
 */
final class PhotoHelper implements View.OnClickListener {
    static final int REQUEST_CAMERA = 201;
    static final int REQUEST_ALBUM = 202;
    /** Pictures are scaled down to at most this many pixels on the longer side. */
    private static final int MAX_SIDE = 1280;

    private final Activity activity;
    private Dialog sourceDialog;
    private File cameraFile;

    PhotoHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Asks for the source of the photo (dialog_photo_source).
     */
    void showSourceDialog() {
        if (sourceDialog == null) {
            sourceDialog = new Dialog(activity, R.style.dialog);
            sourceDialog.setContentView(R.layout.dialog_photo_source);
            sourceDialog.findViewById(R.id.btnCamera).setOnClickListener(this);
            sourceDialog.findViewById(R.id.btnAlbum).setOnClickListener(this);
        }
        sourceDialog.show();
    }

    @Override
    public void onClick(View v) {
        sourceDialog.dismiss();
        if (v.getId() == R.id.btnCamera) {
            openCamera();
        } else {
            openAlbum();
        }
    }

    void openCamera() {
        cameraFile = newFile("camera");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    void openAlbum() {
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_ALBUM);
    }

    /**
     * The file of the photo that a result of openCamera or openAlbum brings; null for any other
     * result, a cancel, or a pick that cannot be read.
     */
    File getPicked(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) return null;
        if (requestCode == REQUEST_CAMERA) return cameraFile;
        if (requestCode != REQUEST_ALBUM || data == null || data.getData() == null) return null;
        File file = newFile("album");
        try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The photo of getPicked, scaled down by decode; null where there is none.
     */
    Bitmap getPickedPicture(int requestCode, int resultCode, Intent data) {
        File picked = getPicked(requestCode, resultCode, data);
        return picked == null ? null : decode(picked);
    }

    private File newFile(String prefix) {
        return new File(activity.getExternalFilesDir(null), prefix + "_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * The picture in the file, scaled down by powers of two to MAX_SIDE; null when the file holds
     * no picture.
     */
    static Bitmap decode(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }
}
