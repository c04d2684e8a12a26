/*
 * Uses the same NutrientItemBinding row layout as a plain nutrient list, but labels each row
 * "name(unit)" and shows the current value against the norm as "value/norm". The divider is hidden
 * on every row. The list is set through the constructor or setDatas and is exposed by getDatas
 * without copying. getItemCount returns 0 for a null list. Row taps pass the bound index to an
 * optional listener.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.databinding.NutrientItemBinding;
import com.alrora.rhpopular.entity.NutrientEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.StringUtils;

import java.util.List;

public class NutrientAnalAdapter extends RecyclerView.Adapter<NutrientAnalAdapter.ViewHolder> {
    /**
     * Stays null until provided, and getItemCount handles that case.
     */
    private List<NutrientEntity> datas;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public NutrientAnalAdapter(Context context) {
        mContext = context;
    }
    public NutrientAnalAdapter(Context context, List<NutrientEntity> datas ) {
        mContext = context;
        this.datas = datas;
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the list and rebinds every visible row.
     */
    public void setDatas(List<NutrientEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list reference, not a copy.
     */
    public List<NutrientEntity> getDatas() {
        return datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NutrientItemBinding binding = NutrientItemBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false);
        return new ViewHolder(binding);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NutrientEntity entity = datas.get(position);
        NutrientItemBinding binding = holder.binding;

        holder.position = position;
        // A name "Protein" with unit "g" displays as "Protein(g)"; the norm moves into the value
        // text instead.
        binding.name.setText(String.format("%s(%s)", entity.getName(), entity.getUnit()) );
        // Both numbers pass through convertByPattern, so a value formatted as "45" and a norm
        // formatted as "60" display as "45/60".
        binding.value.setText(String.format("%s/%s", StringUtils.convertByPattern(entity.getValue()), StringUtils.convertByPattern(entity.getNorm())) );
        // The divider is hidden on every row, not just the last, and is never made visible again.
        binding.view.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        if(datas != null && datas.size() > 0){
            return datas.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private int position;
        private NutrientItemBinding binding;

        public ViewHolder(NutrientItemBinding view) {
            super(view.getRoot());
            this.binding = view;

            // Reports the index stored by the latest onBindViewHolder call for this holder.
            view.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mOnItemClickListener != null){
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }
}
