// Stand-in for the photopicker module's preview intent (not in the tree): opens PhotoPreviewActivity
// on the given paths. Each setter writes one extra under a fixed key.
package com.elvevik.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.elvevik.photopicker.activity.PhotoPreviewActivity;

import java.util.ArrayList;

public class PreViewImageIntent extends Intent {

    public PreViewImageIntent(Context packageContext) {
        super(packageContext, PhotoPreviewActivity.class);
    }

    /** Local file paths or http(s) URLs. */
    public void setPhotoPaths(ArrayList<String> paths) {
        this.putStringArrayListExtra(PhotoPreviewActivity.EXTRA_PHOTOS, paths);
    }

    public void setCurrentItem(int currentItem) {
        this.putExtra(PhotoPreviewActivity.EXTRA_CURRENT_ITEM, currentItem);
    }

    public void setIsShowDeleteMenu(boolean isShowDeleteMenu) {
        this.putExtra(PhotoPreviewActivity.EXTRA_SHOW_DELETE, isShowDeleteMenu);
    }
}
