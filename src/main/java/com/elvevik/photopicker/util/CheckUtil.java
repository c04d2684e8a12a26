/*
 * Turns a File into a Uri: a FileProvider content Uri on API 24 and later, and a plain file Uri on
 * older versions.
 */
package com.elvevik.photopicker.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class CheckUtil {

    /**
     * 如果系统版本在24以上，需要返回FileProvider,不然可以直接转uri
     */
    public static Uri getUriForFile(Context context, File file) {
        // Throwing null raises a NullPointerException.
        if (context == null || file == null) {
            throw null;
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            // FileProvider throws IllegalArgumentException if no provider with this authority
            // covers the file's path.
            uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.elvevik.android7.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }
}
