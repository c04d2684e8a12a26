/*
 * Lists MenuEntity names in a RecyclerView, one ItemArrangeBinding row each, and reports the
 * tapped row's position to a shared OnItemClickListener. setDatas replaces the list and redraws
 * all rows. Each ViewHolder records its bound position so the click handler, installed once when
 * the holder is created, can report it.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.databinding.ItemArrangeBinding;
import com.alrora.rhpopular.entity.MenuEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;

import java.util.List;

public class ArrangeAdapter extends RecyclerView.Adapter<ArrangeAdapter.ViewHolder> {


    /**
     * Kept by reference; a null list counts as zero rows in getItemCount.
     */
    private List<MenuEntity> datas;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public ArrangeAdapter(Context context) {
        this.context = context;
    }

    public ArrangeAdapter(Context context, List<MenuEntity> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDatas(List<MenuEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemArrangeBinding binding = ItemArrangeBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        return new ViewHolder(binding);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MenuEntity menuEntity = datas.get(position);

        ItemArrangeBinding binding = holder.binding;
        // The click handler reads this field, so it reflects the position passed to the latest
        // bind of this holder, e.g. 3 after the holder is recycled to show the fourth entry.
        holder.position = position;

        binding.name.setText(menuEntity.getName());

    }


    @Override
    public int getItemCount() {
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private ItemArrangeBinding binding;
        private int position;

        public ViewHolder(ItemArrangeBinding view) {
            super(view.getRoot());
            binding = view;
            view.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener makes taps do nothing. The field is read on each click, so
                    // the listener can be set with setOnItemClickListener at any time.
                    if(onItemClickListener != null){
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

}
