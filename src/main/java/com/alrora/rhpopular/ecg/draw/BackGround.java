package com.alrora.rhpopular.ecg.draw;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 心电/血氧实时界面的背景网格：BackGrid's millimetre grid, with the gain marker setDrawScale
 * turns on and setGain sizes.
 */
public class BackGround extends BackGrid {

    public BackGround(Context context) {
        super(context);
    }

    public BackGround(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackGround(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
