// Stand-in for the photopicker module's select mode (not in the tree): pick one image or several.
package com.elvevik.photopicker.config;

public enum SelectMode {
    SINGLE(0),
    MULTI(1);

    private final int slectMode;

    SelectMode(int slectMode) {
        this.slectMode = slectMode;
    }

    /** The value PickerImageActivity reads from the "select_count_mode" extra. */
    public int getSlectMode() {
        return slectMode;
    }
}
