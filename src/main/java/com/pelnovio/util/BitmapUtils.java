/*
 * Compresses a bitmap into an in-memory JPEG at quality 90 and returns the bytes; the bitmap
 * itself is left as it is.
 */
package com.pelnovio.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap encoding.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * The bitmap as JPEG bytes.
     */
    public static byte[] toBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
