/*
 * Shows blood pressure readings as report rows, each with a clickable button. The list arrives
 * through the constructor or setDatas. onBindViewHolder writes the shortened time, the three
 * readings and a side label, lets setWarningLevel fill a separate level view for each reading with
 * an arrow and a color, and hides the divider under the final row. Each ViewHolder stores the
 * position it was last bound at, and its button passes that position to the listener registered
 * with setOnItemClickListener. The listener is read only when a click fires, so it can be set
 * before or after rows exist.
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
import com.alrora.rhpopular.databinding.BloodPressureReportItemBinding;
import com.alrora.rhpopular.entity.BloodPressureEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;

import java.util.List;

public class BloodPressureReportAdapter extends RecyclerView.Adapter<BloodPressureReportAdapter.ViewHolder> {
    private List<BloodPressureEntity> datas;
    private Context mContext;
    /**
     * Read at click time, so it may be set or replaced at any point; while it is null, clicks do
     * nothing.
     */
    private OnItemClickListener onItemClickListener;

    public BloodPressureReportAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public BloodPressureReportAdapter(Context mContext, List<BloodPressureEntity> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    public void setDatas(List<BloodPressureEntity> datas) {
        this.datas = datas;
        // Replaces the list reference and redraws every row, which also refreshes the divider on
        // the new last row.
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(BloodPressureReportItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BloodPressureEntity entity = datas.get(position);
        // The click handler is created once per holder, so this field is how it learns which row
        // the holder currently shows; it must be refreshed on every bind.
        holder.position = position;

        BloodPressureReportItemBinding binding = holder.binding;
        // Drops the last three characters of the time, e.g. "10:15:30" becomes "10:15"; the time
        // must be at least three characters long.
        binding.time.setText(entity.getTime().substring(0, entity.getTime().length() - 3));
        binding.systolicPressure.setText(entity.getSystolicPressure() + "");
        binding.suitableTension.setText(entity.getDiastolicPressure() + "");
        binding.heartRate.setText(entity.getPulse() + "");

        // Any tag other than exactly "left", including null, is labelled as the right side.
        binding.tag.setText(mContext.getString("left".equals(entity.getTag()) ? R.string.left_side : R.string.right_side));

        // Levels go to the dedicated level views; the value views themselves are not recolored
        // here.
        setWarningLevel(entity.getSystolicLevel(), binding.systolicLevel);
        setWarningLevel(entity.getDiastolicLevel(), binding.diastolicLevel);
        setWarningLevel(entity.getPulseLevel(), binding.pulseLevel);

        // Divider is hidden on the last item
        if (datas.size() - 1 > position) {
            // With three entries, positions 0 and 1 show the divider and position 2 hides it.
            binding.view.setVisibility(View.VISIBLE);
        } else {
            binding.view.setVisibility(View.GONE);
        }
    }

    // Shows an up/down arrow for levels 1-4, colored golden for 1/3 and red for 2/4
    private void setWarningLevel(int warningLevel, TextView textView) {
        if (warningLevel >= 1 && warningLevel <= 4) {
            // Levels 3 and 4 give "↑" and levels 1 and 2 give "↓", so level 2 shows a red "↓" and
            // level 3 a golden "↑".
            textView.setText(warningLevel >= 3 ? "↑" : "↓");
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
        } else {
            // Clearing the text matters for recycled rows, which would otherwise keep the arrow of
            // an earlier entry.
            textView.setText("");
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
        private BloodPressureReportItemBinding binding;
        /**
         * Adapter position of the entry this holder was last bound to.
         */
        private int position;

        public ViewHolder(@NonNull BloodPressureReportItemBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;

            // Attached once here rather than in onBindViewHolder, so the reported index depends on
            // position being updated at each bind.
            itemView.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }
}
