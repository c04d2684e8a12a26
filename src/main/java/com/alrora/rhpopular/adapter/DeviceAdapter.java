/*
 * Lists devices with icon, name and a status label. Each holder records the label's layout
 * defaults when it is created. onBindViewHolder swaps in the bound style for type 1 and puts the
 * defaults back otherwise, so a recycled holder does not carry one row's styling into another. Row
 * taps report the holder's last bound position to the item listener.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.databinding.DeviceItemBinding;
import com.alrora.rhpopular.entity.DeviceEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 设备Adapter
 */
public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    private List<DeviceEntity> datas;


    public class ViewHolder extends RecyclerView.ViewHolder {
        private DeviceItemBinding binding;
        private int position;
        /**
         * Captured once in the constructor, before any bind, so these hold the inflated layout's
         * own text, colors and background.
         */
        private CharSequence defaultSubText;
        private ColorStateList defaultSubColors;
        private Drawable defaultSubBackground;

        public ViewHolder(DeviceItemBinding view) {
            super(view.getRoot());
            binding = view;
            defaultSubText = view.subName.getText();
            defaultSubColors = view.subName.getTextColors();
            defaultSubBackground = view.subName.getBackground();
            view.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    public DeviceAdapter(Context Context) {
        this.mContext = Context;
    }

    public DeviceAdapter(Context Context, List<DeviceEntity> datas) {
        this.mContext = Context;
        this.datas = datas;
    }

    public void setOnItemClickListener(
            OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setDatas(List<DeviceEntity> datas){
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 实例化展示的view
        DeviceItemBinding binding = DeviceItemBinding.inflate(LayoutInflater.from(
                parent.getContext()), parent, false);
        // 实例化viewholder
        ViewHolder viewHolder = new ViewHolder(binding);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DeviceEntity entity = datas.get(position);
        DeviceItemBinding binding = holder.binding;
        holder.position = position;
        // Loaded without a transform; a new into() on the same view replaces any earlier request
        // for it.
        Picasso.with(mContext).load(entity.getIcon()).into(binding.icon);
        binding.name.setText(entity.getName());
        // Type 1 marks a bound device: the label gets fixed text, the main text color and the
        // main_hint background.
        if(entity.getType()==1){
            binding.subName.setText("已綁定");
            binding.subName.setTextColor(mContext.getColor(R.color.main));
            binding.subName.setBackgroundResource(R.color.main_hint);
        } else {
            binding.subName.setText(holder.defaultSubText);
            binding.subName.setTextColor(holder.defaultSubColors);
            binding.subName.setBackground(holder.defaultSubBackground);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return datas==null||datas.size()<=0?0:datas.size();
    }
}
