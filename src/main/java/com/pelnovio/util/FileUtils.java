package com.pelnovio.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files on the external storage.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Writes data to the app's external files folder (under /storage on a device) and returns the
     * file's absolute path.
     */
    public static String saveFile(Context context, byte[] data, String fileName) throws IOException {
        File file = new File(context.getExternalFilesDir(null), fileName);
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }
}
