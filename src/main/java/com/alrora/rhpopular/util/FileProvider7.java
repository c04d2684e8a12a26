package com.alrora.rhpopular.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

/**
 * Paths and content URIs for Android 7 and up, where files are shared through the FileProvider
 * "com.elvevik.android7.fileprovider" as content:// URIs.
 */
public class FileProvider7 {

    /**
     * The file path behind path: a content:// URI (of the FileProvider or any other provider) is
     * resolved through FileUtils; a plain path comes back unchanged.
     */
    public static String getRealPathFromUri(Context context, String path) {
        if (path != null && path.startsWith(ContentResolver.SCHEME_CONTENT + "://")) {
            return FileUtils.getRealPathFromURI(context, Uri.parse(path));
        }
        return path;
    }
}
