/*
 * Fades and shrinks ViewPager pages as they move away from the centre, where position 0 is centred
 * and -1 or 1 is one full page to the side. For a position p inside [-1, 1], alpha is 1 - 2|p| but
 * not below 0.6, and scale is 1 - |p| but not below 0.8. Pages beyond one page away get the fixed
 * minimum alpha and scale.
 */
package com.alrora.rhpopular.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    /**
     * This constant is public, unlike MIN_ALPHA. The middle branch writes its 0.8 literally
     * instead of using this constant.
     */
    public static final float MIN_SCALE = 0.8f;
    private static final float MIN_ALPHA = 0.6f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1f) {
            // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setAlpha(MIN_ALPHA);
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        } else if (position <= 1f) {
            // [-1.0,1.0]
            if (position < 0f) {
                // page:  -1,0
                // 最小透明度为0.6，最大缩放为0.8
                float alphaFactor = 2 * position < -0.4f ? -0.4f : 2 * position;
                // For example, p = -0.1 gives alpha 0.8 and scale 0.9. At p = -0.5 both values are
                // clamped, giving alpha 0.6 and scale 0.8.
                page.setAlpha(1 + alphaFactor);
                float scaleFactor = 1 + position < 0.8f ? 0.8f : 1 + position;
                page.setScaleY(scaleFactor);
                page.setScaleX(scaleFactor);
            } else {
                // page:  0,1
                // 最小透明度为0.6，最大缩放为0.8
                float alphaFactor = 2 * position > 0.4f ? 0.4f : 2 * position;
                // Alpha reaches its floor at |p| = 0.3 and scale reaches its floor at |p| = 0.2.
                // For example, p = 0.3 gives alpha 0.6 and scale 0.8.
                page.setAlpha(1 - alphaFactor);
                float scaleFactor = 1 - position < 0.8f ? 0.8f : 1 - position;
                page.setScaleY(scaleFactor);
                page.setScaleX(scaleFactor);
            }
        } else {
            // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setAlpha(MIN_ALPHA);
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        }
    }
}
