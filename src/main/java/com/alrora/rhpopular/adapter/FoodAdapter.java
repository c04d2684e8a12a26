/*
 * Shows a list of MenuEntity rows, each with the entry's name and its icon hidden, and reports
 * taps by row index. setDatas swaps the whole list and redraws it. onBindViewHolder records the
 * bound index in the holder so the click handler, set up once per holder, can report the row it
 * currently shows. The listener can be set at any time, because the click handler reads the
 * adapter field only when a tap occurs.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.databinding.MyItemMenuBinding;
import com.alrora.rhpopular.entity.MenuEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;

import java.util.List;

public class FoodAdapter extends RecyclerView.Adapter<FoodAdapter.ViewHolder> {
    /**
     * Held by reference. Null is allowed and gives zero rows through getItemCount.
     */
    private List<MenuEntity> datas;
    private OnItemClickListener mOnItemClickListener;

    public FoodAdapter() {
    }

    public FoodAdapter(Context mContext, List<MenuEntity> data) {
        this.datas = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setDatas(List<MenuEntity> data) {
        this.datas = data;
        notifyDataSetChanged();
    }

    @Override
    public FoodAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyItemMenuBinding itemMenuBinding = MyItemMenuBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new FoodAdapter.ViewHolder(itemMenuBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull FoodAdapter.ViewHolder holder, int position) {
        MenuEntity entity = datas.get(position);
        MyItemMenuBinding binding = holder.binding;
        // Recorded so the click handler, created once per holder, reports the index of the row
        // this holder now shows rather than the row it was first built for.
        holder.position = position;
        binding.menuName.setText(entity.getName());
        binding.menuIcon.setVisibility(View.GONE);
        // menuView is hidden only on the last row. Both branches are needed because a recycled
        // holder may come from a row that hid it. With 3 entries, index 2 hides it and indexes 0
        // and 1 show it.
        if (datas.size() - 1 == position) {
            binding.menuView.setVisibility(View.GONE);
        } else {
            binding.menuView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private MyItemMenuBinding binding;
        private int position;

        public ViewHolder(@NonNull MyItemMenuBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
            itemBinding.menuBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });

        }

    }
}
