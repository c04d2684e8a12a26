/*
 * Shows a table of entries, each with its index, skip count and a duration formatted by
 * StringUtils.secondToTime. An extra leading row at adapter position 0 comes first and is bound to
 * no entry. Every other adapter position is shifted down by one to index the list. The holder
 * keeps the shifted index, so the click handler can ignore the leading row and report list indexes
 * rather than adapter positions.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.databinding.SkipFreqItemBinding;
import com.alrora.rhpopular.entity.SkipFreqEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.StringUtils;

import java.util.List;

public class SkipFreqAdapter extends RecyclerView.Adapter<SkipFreqAdapter.ViewHolder> {

    private OnItemClickListener onItemClickListener;
    private List<SkipFreqEntity> datas;
    private Context mContext;

    public SkipFreqAdapter(Context context) {
        this.mContext = context;
    }

    public SkipFreqAdapter(Context context, List<SkipFreqEntity> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDatas(List<SkipFreqEntity> datas) {
        this.datas = datas;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SkipFreqItemBinding binding = SkipFreqItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Adapter position 0 is the leading row; adapter position n maps to datas index n - 1.
        int currentPosition = position - 1;
        SkipFreqItemBinding binding = holder.binding;
        // The leading row stores -1, which the click handler filters out.
        holder.position = currentPosition;

        // The leading row has no entity, so nothing is bound for it.
        if(currentPosition == -1) {
            return;
        }

        SkipFreqEntity entity = datas.get(currentPosition);
        // The displayed index is zero-based, so the first data row shows 0.
        binding.index.setText(String.valueOf(currentPosition));
        binding.skipCount.setText(String.valueOf(entity.getSkipCount()));
        binding.duration.setText(StringUtils.secondToTime(entity.getDuration()));
    }

    @Override
    public int getItemCount() {
        if(datas != null && datas.size() > 0) {
            // Adds one for the leading row, so five entries give six rows; a null or empty list
            // gives zero, with no leading row either.
            return datas.size() + 1;
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private SkipFreqItemBinding binding;
        private int position;

        public ViewHolder(SkipFreqItemBinding view) {
            super(view.getRoot());
            this.binding = view;
            view.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores the leading row (position -1) and does nothing when no listener is
                    // set.
                    if(position >= 0 && onItemClickListener != null){
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }
}
