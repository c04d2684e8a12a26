/*
 * Returns a new bitmap of the same size, painted through a bitmap shader into a rounded rectangle,
 * which leaves the corners transparent.
 */
package com.alrora.rhpopular.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation: rounds the image's corners, by radius pixels (10 when not given).
 */
public class RoundTransform implements Transformation {

    private final int radius;

    public RoundTransform() {
        this(10);
    }

    public RoundTransform(int radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // ARGB_8888 has an alpha channel, so the cut-away corners stay transparent.
        Bitmap bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        // Picasso requires a transformation that returns a new bitmap to recycle its input.
        source.recycle();
        return bitmap;
    }

    @Override
    public String key() {
        // Picasso caches results by this key, so including the radius keeps copies rounded by
        // different amounts apart.
        return "round(" + radius + ")";
    }
}
