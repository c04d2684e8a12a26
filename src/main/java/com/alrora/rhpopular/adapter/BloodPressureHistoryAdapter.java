/*
 * Shows a list of blood pressure readings in a RecyclerView, one row per entry. A list comes in
 * through the constructor or setDatas, which swaps it in and redraws every row. onBindViewHolder
 * then fills each row with the shortened time, the three readings, a side label and a visibility
 * marker for type 2 entries, and setWarningLevel colors each reading by its level. The adapter
 * keeps the list reference it is given rather than copying it.
 */
package com.alrora.rhpopular.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.databinding.HistoryItemBinding;
import com.alrora.rhpopular.entity.BloodPressureEntity;

import java.util.List;

public class BloodPressureHistoryAdapter extends RecyclerView.Adapter<BloodPressureHistoryAdapter.ViewHolder> {
    /**
     * Rows come straight from this list. It stays null until one is supplied, and getItemCount
     * then reports zero, so onBindViewHolder is never reached with a null list.
     */
    private List<BloodPressureEntity> datas;
    private Context mContext;

    public BloodPressureHistoryAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public BloodPressureHistoryAdapter(Context mContext, List<BloodPressureEntity> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    public void setDatas(List<BloodPressureEntity> datas) {
        this.datas = datas;
        // The whole list is replaced, so every visible row is redrawn; no finer change information
        // is passed to the RecyclerView.
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(HistoryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BloodPressureEntity entity = datas.get(position);
        HistoryItemBinding binding = holder.binding;
        // Drops the last three characters of the stored time, so "10:15:30" shows as "10:15". The
        // time string must be at least three characters long.
        binding.time.setText(entity.getTime().substring(0, entity.getTime().length() - 3));
        binding.systolicPressure.setText(entity.getSystolicPressure() + "");
        binding.suitableTension.setText(entity.getDiastolicPressure() + "");
        binding.heartRate.setText(entity.getPulse() + "");

        // Any tag other than exactly "left", including null, is labelled as the right side.
        binding.tag.setText(mContext.getString("left".equals(entity.getTag()) ? R.string.left_side : R.string.right_side));
        // Both branches set the visibility because recycled rows keep whatever state the previous
        // entry left on them.
        if (entity.getType() == 2) {
            binding.manualEntry.setVisibility(View.VISIBLE);
        } else {
            binding.manualEntry.setVisibility(View.GONE);
        }

        // Each level colors the value view it belongs to; suitableTension holds the diastolic
        // value, so the diastolic level colors it.
        setWarningLevel(entity.getSystolicLevel(), binding.systolicPressure);
        setWarningLevel(entity.getDiastolicLevel(), binding.suitableTension);
        setWarningLevel(entity.getPulseLevel(), binding.heartRate);
    }

    // Levels 1/3 are shown in golden, 2/4 in red, anything else in the default color
    private void setWarningLevel(int warningLevel, TextView textView) {
        switch (warningLevel) {
            case 1:
            case 3:
                textView.setTextColor(mContext.getColor(R.color.golden));
                break;
            case 2:
            case 4:
                textView.setTextColor(mContext.getColor(R.color.read_dot_bg));
                break;
            default:
                textView.setTextColor(mContext.getColor(R.color.black_2c));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (datas != null && datas.size() > 0) {
            return datas.size();
        } else {
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private HistoryItemBinding binding;
        public ViewHolder(@NonNull HistoryItemBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
