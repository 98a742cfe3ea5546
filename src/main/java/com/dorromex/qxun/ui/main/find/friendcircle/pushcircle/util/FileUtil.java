package com.dorromex.qxun.ui.main.find.friendcircle.pushcircle.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves pictures taken by the camera or drawn from a video to files, for upload.
 */
public class FileUtil {

    /** Saves the photo as a JPEG in the app's cache folder and returns its path. */
    public static String saveBitmap(Bitmap bitmap, Context context) {
        // The external cache is used when it is available, otherwise the internal cache.
        return save(bitmap, new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir()
                : context.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg"));
    }

    /** Saves a video thumbnail as a JPEG in the temp folder and returns its path; "" for no picture. */
    public static String saveBitmapPath(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        // File names carry the current time in milliseconds, so two saves in the same millisecond
        // write to one file.
        return save(bitmap, new File(System.getProperty("java.io.tmpdir"), "thumb_" + System.currentTimeMillis() + ".jpg"));
    }

    private static String save(Bitmap bitmap, File file) {
        // The result of mkdirs is not checked; if the folder is missing, opening the file throws
        // and "" is returned.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90; the stream is closed by try-with-resources.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return file.getAbsolutePath();
    }
}
