/*
 * Shows a list of HospitalEntity rows in a RecyclerView and reports taps back by position.
 * setDatas replaces the list and redraws every row. onBindViewHolder picks one of two layouts per
 * row depending on whether the entity has a hospital group id. The ViewHolder forwards taps on its
 * group box to the listener given through setOnItemClickListener.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.databinding.HospitalItemBinding;
import com.alrora.rhpopular.entity.HospitalEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;

import java.util.List;

public class HospitalAdapter extends RecyclerView.Adapter<HospitalAdapter.ViewHolder> {

    private Context mContext;
    private List<HospitalEntity> datas;
    private OnItemClickListener onItemClickListener;

    public HospitalAdapter(Context context){
        this.mContext = context;
    }
    public HospitalAdapter(Context context, List<HospitalEntity> list){
        this.mContext = context;
        this.datas = list;
    }

    /**
     * Keeps the given list as it is rather than copying it, and redraws all rows, so later edits
     * to that list show only after another notify call.
     */
    public void setDatas(List<HospitalEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        HospitalItemBinding view = HospitalItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HospitalAdapter.ViewHolder holder, final int position) {
        HospitalEntity entity = datas.get(position);
        // The click handler reads this field, so a tap reports the position from the holder's most
        // recent bind.
        holder.position = position;
        HospitalItemBinding binding = holder.binding;

        // Without a group id, only the plain name is shown and the group box is hidden. The group
        // box is the only view with a click handler, so such rows report no taps.
        if(entity.getHospitalGroupId() == null) {
            binding.nameGroup.setVisibility(View.VISIBLE);
            binding.groupBox.setVisibility(View.GONE);
            binding.nameGroup.setText(entity.getName());
        }else{
            binding.nameGroup.setVisibility(View.GONE);
            binding.groupBox.setVisibility(View.VISIBLE);
            binding.name.setText(entity.getName());
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows, so the adapter can be created before
        // any data arrives.
        return (datas != null && datas.size() > 0) ? datas.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private HospitalItemBinding binding;
        private int position;

        public ViewHolder(HospitalItemBinding view) {
            super(view.getRoot());
            this.binding = view;
            view.groupBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }
}
