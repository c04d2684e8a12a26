// Stand-in for the photopicker module's image filter (not in the tree): images smaller than
// minSize bytes are not offered by PickerImageActivity.
package com.elvevik.photopicker.config;

import java.io.Serializable;

public class ImageConfig implements Serializable {

    public long minSize;

    public ImageConfig() {
    }

    public ImageConfig(long minSize) {
        this.minSize = minSize;
    }
}
