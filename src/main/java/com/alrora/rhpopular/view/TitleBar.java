/*
 * A title bar inflated from title_bar, with a title, a subtitle, a left arrow, a right icon, a
 * root RelativeLayout and an extra view, all reachable through getters. Clicks on the left arrow
 * are passed to an OnLeftArrowClickListener when one is set. XML attributes can set the title text
 * and whether the arrow shows. The right icon and the extra view get no behaviour here, so callers
 * configure them through their getters.
 */
package com.alrora.rhpopular.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrora.rhpopular.R;

public class TitleBar extends LinearLayout {
    private RelativeLayout mRoot;
    private TextView mTitle;
    private TextView mSubtitle;
    private ImageView leftArrow;
    private ImageView mRightIcon;
    private View mView;

    private TypedArray barType;
    private OnLeftArrowClickListener mOnLeftArrowClickListener;

    /**
     * The callback takes no arguments, so the receiver can't tell which title bar was clicked.
     */
    public interface OnLeftArrowClickListener {
        void onItemClick();
    }

    public TitleBar(Context context) {
        super(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.title_bar, this);

        mRoot = (RelativeLayout) findViewById(R.id.relativeLayout);
        mTitle = (TextView) findViewById(R.id.title);
        mSubtitle = (TextView) findViewById(R.id.subtitle);
        leftArrow = (ImageView) findViewById(R.id.left_arrow);
        mView = findViewById(R.id.view);
        // The listener field is read on each click, so setLeftArrowClickListener works before or
        // after inflation.
        leftArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnLeftArrowClickListener != null) {
                    mOnLeftArrowClickListener.onItemClick();
                }
            }
        });
        mRightIcon = (ImageView) findViewById(R.id.right_icon);

        barType = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        // Index 1 is the title and index 0 is the left-arrow flag, which is read as a string.
        String titleStr = barType.getString(1);
        String leftStr = barType.getString(0);
        barType.recycle();

        if (titleStr != null) {
            mTitle.setText(titleStr);
        }

        if (leftStr != null) {
            // Boolean.valueOf returns true only for "true" in any letter case. Any other text,
            // such as "yes" or "1", hides the arrow.
            setLeftArrow(Boolean.valueOf(String.valueOf(leftStr)));
        }
    }

    public RelativeLayout getRoot() {
        return mRoot;
    }

    public TextView getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public TextView getSubtitle() {
        return mSubtitle;
    }

    public void setSubtitle(String title) {
        mSubtitle.setText(title);
    }

    public void setLeftArrowClickListener(OnLeftArrowClickListener onLeftArrowClickListener) {
        mOnLeftArrowClickListener = onLeftArrowClickListener;
    }

    public ImageView getLeftArrow() {
        return leftArrow;
    }

    public void setLeftArrow(boolean bool) {
        if (bool) {
            // GONE removes the arrow from the layout, so it takes no space when hidden.
            leftArrow.setVisibility(View.VISIBLE);
        } else {
            leftArrow.setVisibility(View.GONE);
        }
    }

    public ImageView getRightIcon() {
        return mRightIcon;
    }

    public View getView() {
        return mView;
    }

}
