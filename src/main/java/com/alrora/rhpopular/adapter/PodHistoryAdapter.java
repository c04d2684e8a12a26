/*
 * Binds PodEntity readings into history rows built from PodHistoryItemBinding. Each row shows the
 * time, the spo, pi and pr numbers and the result text, plus a marker for entries whose type is
 * not 1. setDatas replaces the list by reference and refreshes every row. No click handling is
 * wired.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.databinding.PodHistoryItemBinding;
import com.alrora.rhpopular.entity.PodEntity;

import java.util.List;

public class PodHistoryAdapter extends RecyclerView.Adapter<PodHistoryAdapter.ViewHolder> {

    private Context mContext;
    private List<PodEntity> datas;

    public PodHistoryAdapter(Context context) {
        this.mContext = context;
    }

    public PodHistoryAdapter(Context context, List<PodEntity> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    public void setDatas(List<PodEntity> data) {
        this.datas = data;
        notifyDataSetChanged();
    }

    @Override
    public PodHistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PodHistoryItemBinding binding = PodHistoryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull PodHistoryAdapter.ViewHolder holder, int position) {
        PodEntity podEntity = datas.get(position);
        PodHistoryItemBinding binding = holder.binding;
        // Drops the last three characters of the time, so a 19-character value shows as its first
        // 16. A time shorter than three characters throws StringIndexOutOfBoundsException.
        binding.time.setText(podEntity.getTime().substring(0, podEntity.getTime().length() - 3));
        binding.spo.setText(String.valueOf(podEntity.getSpo()));
        binding.pi.setText(String.valueOf(podEntity.getPi()));
        binding.pr.setText(String.valueOf(podEntity.getPr()));
        binding.result.setText(podEntity.getResultCn());

        // Any type other than 1, including 0, shows the manual-entry marker. The else branch hides
        // it again on recycled rows.
        if (podEntity.getType() != 1) {
            binding.manualEntry.setVisibility(View.VISIBLE);
        } else {
            binding.manualEntry.setVisibility(View.GONE);
        }
    }

    /**
     * Levels 1 and 3 give golden text and levels 2 and 4 give read_dot_bg. Every other value,
     * including 0 and negatives, falls through to black_2c.
     */
    private void setWarningLevel(int level, TextView view) {
        switch (level) {
            case 1:
            case 3:
                view.setTextColor(mContext.getColor(R.color.golden));
                break;
            case 2:
            case 4:
                view.setTextColor(mContext.getColor(R.color.read_dot_bg));
                break;
            default:
                view.setTextColor(mContext.getColor(R.color.black_2c));
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the list is null or empty.
        if (datas != null && datas.size() > 0) {
            return datas.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private PodHistoryItemBinding binding;

        public ViewHolder(PodHistoryItemBinding view) {
            super(view.getRoot());
            binding = view;
        }
    }
}
