/*
 * Shows a list of CGM statistics as name, value and unit rows. The list is supplied through the
 * constructor or setDatas(), and an unset list produces no rows. A value of 0 is shown as "--",
 * and any other value is shown with one decimal and grouping separators (1234.56 becomes
 * "1,234.6"). A missing unit defaults to "mmol/L".
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.databinding.CgmItemStatsBinding;
import com.alrora.rhpopular.entity.CgmItemStatsEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.StringUtils;

import java.text.DecimalFormat;
import java.util.List;

public class CgmStatsAdapter extends RecyclerView.Adapter<CgmStatsAdapter.ViewHolder> {
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    private DecimalFormat mFormat = new DecimalFormat("###,###,###,##0.0");
    private List<CgmItemStatsEntity> datas;

    public CgmStatsAdapter(Context context) {
        mContext = context;
    }

    public CgmStatsAdapter(Context context, List<CgmItemStatsEntity> datas) {
        mContext = context;
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the reference without copying and redraws all rows.
     */
    public void setDatas(List<CgmItemStatsEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CgmStatsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CgmItemStatsBinding binding = CgmItemStatsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull CgmStatsAdapter.ViewHolder holder, int position) {
        CgmItemStatsEntity entity = datas.get(position);
        CgmItemStatsBinding binding = holder.binding;
        binding.name.setText(entity.getName());
        // Zero is treated as "no reading", so a genuine value of 0 also displays as "--".
        binding.value.setText(entity.getValue() == 0 ? "--" : mFormat.format(entity.getValue()));
        binding.unit.setText(StringUtils.isEmpty(entity.getUnit()) ? "mmol/L" : entity.getUnit());
    }

    @Override
    public int getItemCount() {
        // Covers a list never set or set to null, so binding is never attempted in that case.
        if (datas != null && datas.size() > 0) return datas.size();
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CgmItemStatsBinding binding;

        public ViewHolder(CgmItemStatsBinding view) {
            super(view.getRoot());
            binding = view;
        }
    }
}
