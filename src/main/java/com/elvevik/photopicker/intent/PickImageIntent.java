/*
 * Builds an explicit Intent that opens PickerImageActivity; each setter stores one picker option
 * as an extra on the intent itself, so the setters can be called in any order before the intent is
 * started.
 */
package com.elvevik.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.elvevik.photopicker.activity.PickerImageActivity;
import com.elvevik.photopicker.config.ImageConfig;
import com.elvevik.photopicker.config.SelectMode;

import java.util.ArrayList;

public class PickImageIntent extends Intent{

    public PickImageIntent(Context packageContext) {
        super(packageContext, PickerImageActivity.class);
    }

    public void setIsShowCamera(boolean isShowCamera){
        this.putExtra("show_camera",isShowCamera);
    }

    public void setSelectedCount(int selectedCount) {
       this.putExtra("max_select_count",selectedCount);
    }

    public void setSelectModel(SelectMode mode) {
        // Stores the value from getSlectMode rather than the enum itself.
        this.putExtra("select_count_mode",mode.getSlectMode());
    }

    public void setSelectedPaths(ArrayList<String> selectedPaths) {
        this.putStringArrayListExtra("default_result", selectedPaths);
    }

    public void setImageConfig(ImageConfig imageConfig) {
        // This putExtra overload only compiles if ImageConfig is Serializable or Parcelable.
        this.putExtra("image_filter_configuration", imageConfig);
    }
}
