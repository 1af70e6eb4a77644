/*
 * Stand-in for the afinal library's FinalBitmap: loads an image from an HTTP URL or a local file
 * into a view, off the main thread. Not afinal's code.
 */
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An ImageView gets the image as its bitmap, any other view as its background.
 */
public class FinalBitmap {

    private static final ExecutorService LOADER = Executors.newFixedThreadPool(3);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private FinalBitmap() {
    }

    public static FinalBitmap create(Context context) {
        // Each call makes a new instance and ignores the context, whereas afinal's create hands
        // out one shared instance that holds its memory and disk caches.
        return new FinalBitmap();
    }

    public void display(View view, String uri) {
        display(view, uri, 0, 0, null, null);
    }

    /**
     * Decodes the image scaled down to about width x height.
     */
    public void display(View view, String uri, int width, int height) {
        display(view, uri, width, height, null, null);
    }

    /**
     * Shows loading until the image is there, and failed if it cannot be had.
     */
    public void display(View view, String uri, Bitmap loading, Bitmap failed) {
        display(view, uri, 0, 0, loading, failed);
    }

    private void display(final View view, final String uri, final int width, final int height,
                         Bitmap loading, final Bitmap failed) {
        if (loading != null) show(view, loading);
        // Nothing is cached here, so every display loads the image again from the file or the
        // network, where afinal first looks in its memory and disk caches.
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = load(uri, width, height);
                final Bitmap shown = bitmap != null ? bitmap : failed;
                if (shown != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            show(view, shown);
                        }
                    });
                }
            }
        });
    }

    private static void show(View view, Bitmap bitmap) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(bitmap);
        } else {
            view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
        }
    }

    private static Bitmap load(String uri, int width, int height) {
        if (uri == null) return null;
        try (InputStream in = uri.startsWith("http://") || uri.startsWith("https://")
                ? new URL(uri).openStream() : new FileInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            byte[] data = out.toByteArray();
            BitmapFactory.Options options = new BitmapFactory.Options();
            if (width > 0 && height > 0) {
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, options);
                options.inSampleSize = Math.max(1, Math.min(options.outWidth / width, options.outHeight / height));
                options.inJustDecodeBounds = false;
            }
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (IOException e) {
            return null;
        }
    }
}
