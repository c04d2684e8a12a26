/*
 * Shows a list of menu entries by name only. The list is swapped and redrawn through setDatas.
 * Each holder stores the position it was last bound to and reports that position to the
 * OnItemClickListener when its row is tapped.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.databinding.SkipItemModeBinding;
import com.alrora.rhpopular.entity.MenuEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;

import java.util.List;

public class SkipMenuAdapter  extends RecyclerView.Adapter<SkipMenuAdapter.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    /**
     * May stay null when the single-argument constructor is used; getItemCount then returns zero.
     */
    private List<MenuEntity> datas;
    private Context mContext;

    public SkipMenuAdapter(Context context) {
        this.mContext = context;
    }

    public SkipMenuAdapter(Context context, List<MenuEntity> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setDatas(List<MenuEntity> datas){
        this.datas = datas;
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SkipItemModeBinding binding = SkipItemModeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MenuEntity entity = datas.get(position);
        SkipItemModeBinding binding = holder.binding;
        // Overwritten on every bind, so a recycled holder reports the row it currently shows.
        holder.position = position;

        binding.name.setText(entity.getName());
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if(datas != null && datas.size() > 0) {
            return datas.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private SkipItemModeBinding binding;
        private int position;

        public ViewHolder(SkipItemModeBinding view) {
            super(view.getRoot());
            this.binding = view;
            // The listener is read at click time and skipped when none has been set.
            view.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnItemClickListener!=null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }
}
