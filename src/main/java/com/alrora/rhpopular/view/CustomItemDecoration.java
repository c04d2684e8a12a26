/*
 * Draws an upper-case group title above each RecyclerView row that the callback marks as a group
 * head, and reserves 100 px above those rows in getItemOffsets so the title has room. Both methods
 * ask the callback with the row's adapter position, so it must answer for every visible position.
 */
package com.alrora.rhpopular.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.R;

/**
 * Layer decorator
 */

public class CustomItemDecoration extends RecyclerView.ItemDecoration {
    private Context context;
    private TitleDecorationCallback callback;
    /**
     * The title is centred in this span: x = width/2 - textWidth/2, so a title 60 px wide starts
     * at x = 20.
     */
    private int width = 100;
    private int height = 100;

    public CustomItemDecoration(Context context, TitleDecorationCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            // A child being removed can report RecyclerView.NO_POSITION (-1), and that value still
            // goes to the callback.
            int position = parent.getChildAdapterPosition(view);
            final Paint paint = new Paint();
            paint.setTextSize(54);
            paint.setAntiAlias(true);
            Rect bounds = new Rect(width, view.getTop() - 5, height, view.getTop());
            if (callback.isGroupHead(position)) {
                final String name = callback.getGroupId(position).toUpperCase();
                final int x = (int) (width / 2.0f - paint.measureText(name) / 2.0f);
                Rect textBounds = new Rect();
                paint.getTextBounds(name, 0, name.length(), textBounds);
                paint.setColor(context.getColor(R.color.black_2c));
                paint.getTextBounds(name, 0, name.length(), bounds);
                // The baseline sits 30 px above the row's top, inside the 100 px gap added in
                // getItemOffsets.
                c.drawText(name, x, view.getY() - 30, paint);
            }

        }

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (callback.isGroupHead(position)) {
            // Only group-head rows get the 100 px top offset; other rows keep the offsets from
            // super.
            outRect.set(0, 100, 0, 0);
        }
    }

    public interface TitleDecorationCallback {
        String getGroupId(int position);

        String getGroupName(int position);

        boolean isGroupHead(int position);
    }
}
