/*
 * Lists ItemEntity records as device rows, each showing a fixed Bluetooth icon and the item's
 * name, and reports the tapped row's position to an OnItemClickListener. setDatas swaps the list
 * and redraws all rows. The only constructor takes no list, so no rows show until setDatas is
 * called.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.databinding.DeviceItemBindBinding;
import com.alrora.rhpopular.entity.ItemEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;

import java.util.List;

// 连接设备
public class BindDeviceAdapter extends RecyclerView.Adapter<BindDeviceAdapter.ViewHolder> {


    private List<ItemEntity> datas;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public BindDeviceAdapter(Context context) {
        mContext = context;
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setDatas(List<ItemEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DeviceItemBindBinding view = DeviceItemBindBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ItemEntity itemEntity = datas.get(position);
        DeviceItemBindBinding binding = holder.binding;
        // Read by the click handler installed once in the ViewHolder constructor, so taps report
        // the position of the most recent bind.
        holder.position = position;

        // The icon comes from a resource, not the entity, so every row shows the same image
        // whatever the item.
        binding.icon.setImageResource(R.mipmap.icon_bluetooth);
        binding.name.setText(itemEntity.getName());
    }


    @Override
    public int getItemCount() {
        // The list is null before the first setDatas, which this reports as zero rows.
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private DeviceItemBindBinding binding;
        private int position;

        public ViewHolder(DeviceItemBindBinding view) {
            super(view.getRoot());
            binding = view;
            view.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnItemClickListener != null){
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

}
