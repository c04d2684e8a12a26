/*
 * Lays out one to nine image thumbnails as square cells in a grid of at most three rows and three
 * columns. setImagesData copies the URLs and picks the row and column counts. notifyDataSetChanged
 * then rebuilds the children from cached views and asks the static ImageLoader to fill each one.
 * onMeasure sizes every cell from the content width, and onLayout places each child by its index.
 * Callers must call setImagesData before notifyDataSetChanged, because measure and layout rely on
 * the counts it sets.
 */
package com.alrora.rhpopular.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alrora.rhpopular.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示1-9张图片的自定义组件
 */
public class NineGridLayout extends ViewGroup {
    private static final int singleWidth = 280;
    private static final int singleHeight = 280;
    /**
     * The loader is static, so one loader serves every instance. If it is null, each cell keeps
     * its placeholder drawable.
     */
    private static ImageLoader mImageLoader;
    private Context mContext;
    private int imageWidth;   //每一张图的宽度
    private int imageHeight;  //每一张图的高度
    private int imageSpacing = 10;   //图之间的间距
    private int rowCount;    //行数
    private int columnCount; //列数
    private ArrayList<String> mImageUrls = new ArrayList<>();//图片链接
    /**
     * Views are cached by position and reused on each refresh, so each click listener's captured
     * position still matches its cell.
     */
    private List<RoundImageView> mImageViews = new ArrayList<>();
    private OnImageItemClickListener listener;

    public NineGridLayout(Context context) {
        super(context);
        mContext = context;
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public NineGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    /**
     * 换成为dip
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The 0.5 is added so that the truncating cast rounds to the nearest value, e.g. 45 px at
        // density 2 gives 22.5 + 0.5 = 23.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 获取ImageLoader
     */
    public static ImageLoader getImageLoader() {
        return mImageLoader;
    }

    /**
     * 设置ImageLoader
     */
    public static void setImageLoader(ImageLoader mImageLoader) {
        NineGridLayout.mImageLoader = mImageLoader;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;

        if (mImageUrls.size() > 0) {
            int d = width - getPaddingStart() - getPaddingEnd();
            // A cell is always a third of the content width, whatever columnCount is, so one or
            // two images never stretch, e.g. 320 wide with no padding gives (320 - 20) / 3 = 100.
            imageWidth = (d - 2 * imageSpacing) / 3;
            imageHeight = imageWidth;

            // The measured width shrinks to the columns in use, e.g. two columns give 100 * 2 + 10
            // = 210 plus padding.
            width = imageWidth * columnCount + imageSpacing * (columnCount - 1) + getPaddingStart() + getPaddingEnd();
            height = imageHeight * rowCount + imageSpacing * (rowCount - 1) + getPaddingTop() + getPaddingBottom();
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mImageUrls.size() == 0)
            return;

        int childrenCount = mImageUrls.size();
        // This loop assumes notifyDataSetChanged has added one child per URL.
        for (int i = 0; i < childrenCount; i++) {
            View childView = getChildAt(i);
            // Positions are 1-based. For example, with three columns i = 4 gives n = 5, which is
            // row 2 and column 2, so left = 110 + padding and top = 110 + padding when cells are
            // 100 wide.
            int rowNum = getRowNum(i + 1);
            int columnNum = getColumnNum(i + 1);
            int left = (imageWidth + imageSpacing) * (columnNum - 1) + getPaddingStart();
            int top = (imageHeight + imageSpacing) * (rowNum - 1) + getPaddingTop();
            int right = left + imageWidth;
            int bottom = top + imageHeight;
            childView.layout(left, top, right, bottom);
        }
    }

    /**
     * 获取所在行
     */
    private int getRowNum(int n) {
        int rowNum;
        // Any n past twice the column count falls into row 3.
        if (n <= columnCount)
            rowNum = 1;
        else if (n <= (2 * columnCount))
            rowNum = 2;
        else
            rowNum = 3;
        return rowNum;
    }

    /**
     * 获取所在列
     */
    private int getColumnNum(int n) {
        int columnNum;
        if (n <= columnCount)
            columnNum = n;
        else if (n <= (2 * columnCount))
            columnNum = n - columnCount;
        else
            columnNum = n - columnCount * 2;
        return columnNum;
    }

    /**
     * 设置图片链接
     */
    public void setImagesData(List<String> imageUrls) {
        // The URLs are copied into the view's own list, so later changes to the caller's list
        // don't reach the view.
        mImageUrls.clear();
        mImageUrls.addAll(imageUrls);

        generateChildrenLayout(imageUrls.size());
    }

    /**
     * 确定行列数
     */
    private void generateChildrenLayout(int length) {
        // An empty list gives 1 row and 0 columns. Four images use a 2x2 grid, five or six use
        // 2x3, and seven or more use 3x3.
        if (length <= 3) {
            rowCount = 1;
            columnCount = length;
        } else if (length <= 6) {
            rowCount = 2;
            columnCount = 3;
            if (length == 4) {
                columnCount = 2;
            }
        } else {
            rowCount = 3;
            columnCount = 3;
        }
    }

    /**
     * 刷新视图
     */
    public void notifyDataSetChanged() {
        // With no images the view is hidden and no children are rebuilt.
        if (mImageUrls.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        this.removeAllViews();

        // This local holds the image count, not the columnCount field.
        int columnCount = mImageUrls.size();
        for (int i = 0; i < columnCount; i++) {
            addView(getImageView(i));
        }
    }

    /**
     * 获取ImageView
     */
    private RoundImageView getImageView(final int position) {
        RoundImageView imageView = null;
        if (position < mImageViews.size()) {
            imageView = mImageViews.get(position);
        } else {
            imageView = createImageView();
            // The listener field is read at click time, so a listener set after the views are
            // built still gets clicks. It also receives the live mImageUrls list.
            imageView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onImageItemClick(mContext, NineGridLayout.this, position, mImageUrls);
                }
            });
            mImageViews.add(imageView);
        }
        final RoundImageView finalImageView = imageView;
        // Reused views are handed to the loader again, so every refresh reloads each image.
        if (mImageLoader != null) {
            mImageLoader.onDisplayImage(mContext, finalImageView, mImageUrls.get(position));
        }
        return imageView;
    }


    /**
     * 创建ImageView
     */
    private RoundImageView createImageView() {
        RoundImageView imageView = new RoundImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.ic_default);
        return imageView;
    }

    /**
     * 设置点击事件
     */
    public void setOnImageItemClickListener(OnImageItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 加载图片
     */
    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);
    }

    /**
     * 点击回调接口
     */
    public interface OnImageItemClickListener {
        void onImageItemClick(Context context, NineGridLayout nineGridLayout, int index, ArrayList<String> list);
    }
}
