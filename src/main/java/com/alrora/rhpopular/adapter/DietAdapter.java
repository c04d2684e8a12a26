/*
 * Binds a list of DietEntity meal records to RecyclerView rows, with one DietItemBinding inflated
 * per row. Data arrives through the constructor or setDatas, which swaps the list and redraws
 * every row. Until then the list is null and getItemCount reports zero rows. Each row shows a
 * category prefix with the meal type, optional remarks, the time and an optional image grid. Taps
 * on grid images are forwarded, with their index and URL list, to the listener set through
 * setOnItemClickImageListener.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.databinding.DietItemBinding;
import com.alrora.rhpopular.entity.DietEntity;
import com.alrora.rhpopular.listener.OnItemClickImageListener;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.NineGridLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DietAdapter extends RecyclerView.Adapter<DietAdapter.ViewHolder> {

    private Context mContext;
    private List<DietEntity> datas;
    /**
     * Prefix for every row title. It starts as the meal_category string resource. setCategory does
     * not notify the adapter, so a new value only shows on rows bound after the change.
     */
    private String category;

    public DietAdapter(Context context) {
        this.mContext = context;
        this.category = context.getString(R.string.meal_category);
    }

    public DietAdapter(Context context, List<DietEntity> datas) {
        this.mContext = context;
        this.category = context.getString(R.string.meal_category);
        this.datas = datas;
    }

    private OnItemClickImageListener onItemClickImageListener;

    public void setOnItemClickImageListener(OnItemClickImageListener listener) {
        onItemClickImageListener = listener;
    }

    public void setCategory(String name) {
        this.category = name;
    }

    /**
     * The list is kept by reference, so later edits to it appear only after another setDatas call
     * or a notify.
     */
    public void setDatas(List<DietEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        DietItemBinding binding = DietItemBinding.inflate(
                LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DietEntity data = datas.get(position);
        DietItemBinding binding = holder.binding;
        // Joined with a full-width colon, so a category "Meal" and a type "Lunch" give
        // "Meal：Lunch".
        binding.title.setText(category + "：" + data.getTypeCn());

        // Both branches set visibility because a recycled holder keeps whatever state its previous
        // row left.
        if (StringUtils.isEmpty(data.getRemarks())) {
            binding.remarks.setVisibility(View.GONE);
        } else {
            binding.remarks.setText(data.getRemarks());
            binding.remarks.setVisibility(View.VISIBLE);
        }
        binding.time.setText(data.getTime());
        if (StringUtils.isEmpty(data.getImgurl())) {
            binding.nineGrid.setVisibility(View.GONE);
        } else {
            // imgurl holds comma-separated URLs, so "a.jpg,b.jpg" becomes a two-item list. The
            // grid is refreshed with that list before it is made visible.
            ArrayList imageList = new ArrayList(Arrays.asList(data.getImgurl().split(",")));
            binding.nineGrid.setImagesData(imageList);
            binding.nineGrid.notifyDataSetChanged();
            binding.nineGrid.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        if (datas != null && datas.size() > 0) {
            return datas.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private DietItemBinding binding;

        //构造方法，获取子项控件对象
        public ViewHolder(DietItemBinding view) {
            super(view.getRoot());
            binding = view;
            // The listener field is read at click time, so a listener set after holders exist
            // still receives clicks. With none set, clicks are ignored.
            view.nineGrid.setOnImageItemClickListener(new NineGridLayout.OnImageItemClickListener() {
                @Override
                public void onImageItemClick(Context context, NineGridLayout nineGridLayout, int index, ArrayList<String> imageList) {
                    if (onItemClickImageListener != null) {
                        onItemClickImageListener.onItemClick(index, imageList);
                    }
                }
            });
        }
    }
}
