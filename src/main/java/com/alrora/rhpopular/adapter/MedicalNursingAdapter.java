/*
 * Shows HospitalEntity items as one-line rows of their names and reports a tap anywhere on a row
 * by its position. getDatas hands callers the list the adapter holds, so they can look up the
 * entity at a reported position.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.databinding.ItemArrangeBinding;
import com.alrora.rhpopular.entity.HospitalEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;

import java.util.List;

public class MedicalNursingAdapter extends RecyclerView.Adapter<MedicalNursingAdapter.ViewHolder> {

    private Context context;
    private List<HospitalEntity> datas;
    private OnItemClickListener onItemClickListener;

    public MedicalNursingAdapter(Context context){
        this.context = context;
    }
    public MedicalNursingAdapter(Context context, List<HospitalEntity> list){
        this.context = context;
        this.datas = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Keeps the given list rather than a copy and redraws every row.
     */
    public void setDatas(List<HospitalEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Returns the held list itself, not a copy. Changes made through it appear on screen only
     * after setDatas or a notify call.
     */
    public List<HospitalEntity> getDatas(){
        return datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemArrangeBinding view = ItemArrangeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        HospitalEntity entity = datas.get(position);

        ItemArrangeBinding binding = holder.binding;
        // The click handler reads this field, so a tap reports the position from the holder's most
        // recent bind.
        holder.position = position;
        binding.name.setText(entity.getName());
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        return (datas != null && datas.size() > 0) ? datas.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ItemArrangeBinding binding;
        private int position;

        public ViewHolder(ItemArrangeBinding view) {
            super(view.getRoot());
            this.binding = view;
            // The whole row is the click target, so every row, whatever its content, reports taps.
            view.getRoot().setOnClickListener(new View.OnClickListener() {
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
