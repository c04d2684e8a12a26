/*
 * Shows a list of image strings as a grid in a RecyclerView, using the view inflated from
 * multi_image_view and a MultiImageAdapter that shares the view's list. Only the two-argument
 * constructor inflates the layout and builds the recycler and adapter. It reads editability and
 * column count from XML attributes. setEditable and setData hand their values on to the adapter,
 * so the adapter holds the state the grid shows.
 */
package com.alrora.rhpopular.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.MultiImageAdapter;

import java.util.ArrayList;
import java.util.List;

public class MultiImageView extends LinearLayout {
    private RecyclerView recycler;
    private MultiImageAdapter adapter;
    private TypedArray imageType;
    private List<String> datas = new ArrayList<>();

    public MultiImageView(Context context) {
        super(context);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.multi_image_view, this);

        imageType = context.obtainStyledAttributes(attrs, R.styleable.MultiImageView);
        // The indices follow the order of the MultiImageView styleable array: index 0 is
        // editability, which defaults to true, and index 1 is the column count, which defaults to
        // 3.
        boolean editable = imageType.getBoolean(0, true);
        Integer columns = imageType.getInteger(1, 3);
        // Both values are copied into locals first, because the TypedArray can't be read after
        // recycle.
        imageType.recycle();

        recycler = (RecyclerView) findViewById(R.id.recyclerImage);
        recycler.setLayoutManager(new GridLayoutManager(context, columns));
        recycler.addItemDecoration(new GridSpacingItemDecoration(columns, 10, false));
        // The adapter starts with the empty list created for datas.
        adapter = new MultiImageAdapter(context, datas);
        recycler.setAdapter(adapter);
        recycler.setNestedScrollingEnabled(false);
        recycler.setFocusableInTouchMode(false);
        recycler.requestFocus();

        // This has to run after the adapter exists, because setEditable only delegates to it.
        setEditable(editable);
    }

    /**
     * 获取adapter
     */
    public MultiImageAdapter getAdapter() {
        return adapter;
    }

    /**
     * 设置能否操作
     */
    public void setEditable(boolean bool) {
        adapter.setEditable(bool);
    }

    /**
     * 设置数据
     */
    public void setData(List<String> datas) {
        // This swaps the field's reference as well as the adapter's list, so the list passed here
        // becomes the one both of them hold.
        this.datas = datas;
        adapter.setDatas(datas);
    }
}
