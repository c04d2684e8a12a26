package com.alrora.rhpopular.util;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoUtils {

    // longest side kept, in pixels
    private static final int MAX_SIDE = 1280;
    // target size of the compressed file
    private static final int MAX_BYTES = 300 * 1024;

    /**
     * Shrinks an image file in place before upload: scaled down to at most MAX_SIDE pixels a side,
     * then saved as JPEG at the best quality (from 90 down to 30) that fits MAX_BYTES, keeping its
     * EXIF orientation. A file that is not an image is left as it is.
     */
    public static void compressBmpToFile(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return;
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return;
        }
        String orientation = null;
        try {
            orientation = new ExifInterface(file.getAbsolutePath()).getAttribute(ExifInterface.TAG_ORIENTATION);
        } catch (IOException e) {
            e.printStackTrace();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > MAX_BYTES && quality > 30) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.writeTo(fos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The new JPEG has no metadata, so the photo's EXIF orientation is written back to it.
        if (orientation != null) {
            try {
                ExifInterface exif = new ExifInterface(file.getAbsolutePath());
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
                exif.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes a local photo: a content:// URI through its provider, otherwise the file at the
     * path. Anything else (an uploaded photo's URL) has nothing local to delete.
     */
    public static void deleteFile(Context context, String path) {
        if (StringUtils.isEmpty(path)) {
            return;
        }
        if (path.startsWith(ContentResolver.SCHEME_CONTENT + "://")) {
            try {
                context.getContentResolver().delete(Uri.parse(path), null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        File file = new File(path);
        if (file.isFile()) {
            file.delete();
        }
    }
}
