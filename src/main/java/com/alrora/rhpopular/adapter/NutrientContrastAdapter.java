/*
 * Shows each NutrientEntity as a row with a two-layer progress bar. The primary layer shows the
 * newly added value as a share of the norm, and the secondary layer shows the running total (value
 * plus alreadyValue) as a percent. The percent text turns read_dot_bg once the total reaches 100.
 * onBindViewHolder writes the computed percent back into each entity, so the entities change
 * whenever they are bound. updateAlready moves every pending value into alreadyValue and redraws.
 * The list is shared by reference through the constructor, setDatas and getDatas, and row taps
 * report the bound index to an optional listener.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.databinding.NutrientContrastItemBinding;
import com.alrora.rhpopular.entity.NutrientEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.StringUtils;

import java.util.List;
import java.util.Locale;

public class NutrientContrastAdapter extends RecyclerView.Adapter<NutrientContrastAdapter.ViewHolder> {
    private List<NutrientEntity> datas;
    /**
     * Used to resolve color resources for the percent text.
     */
    private Context context;
    private OnItemClickListener mOnItemClickListener;

    public NutrientContrastAdapter(Context context) {
        this.context = context;
    }
    public NutrientContrastAdapter(Context context, List<NutrientEntity> datas ) {
        this.context = context;
        this.datas = datas;
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setDatas(List<NutrientEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, including any percent values written during binding.
     */
    public List<NutrientEntity> getDatas() {
        return datas;
    }

    /**
     * Adds each item's value into alreadyValue and then zeroes value; for example, alreadyValue 20
     * with value 5 becomes 25 with value 0. After that, every row is rebound. datas must be
     * non-null, or the loop throws.
     */
    public void updateAlready(){
        for (int i = 0; i < datas.size(); i++) {
            NutrientEntity item = datas.get(i);
            item.setAlreadyValue(item.getAlreadyValue()+item.getValue());
            item.setValue(0.0);

            datas.set(i, item);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NutrientContrastItemBinding binding = NutrientContrastItemBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false);
        return new ViewHolder(binding);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NutrientEntity entity = datas.get(position);
        NutrientContrastItemBinding binding = holder.binding;

        holder.position = position;
        // The percent is recomputed only when the norm is positive; otherwise the entity keeps
        // whatever percent it already held.
        if(entity.getNorm() > 0) {
            // Total progress as a percent: value 30 and alreadyValue 45 against a norm of 100
            // gives (30 + 45) / 100 * 100 = 75.
            entity.setPercent((float) ((entity.getValue() + entity.getAlreadyValue()) / entity.getNorm() * 100));
            // Rounds to one decimal through text. Locale.US forces a '.' separator, which
            // Float.parseFloat needs, so 66.666 becomes "66.7" and then 66.7.
            entity.setPercent(Float.parseFloat(String.format(Locale.US, "%.1f", entity.getPercent())));
        }
        binding.name.setText(String.format("%s(%s%s)", entity.getName(), StringUtils.convertByPattern(entity.getNorm()), entity.getUnit()) );
        binding.value.setText(StringUtils.convertByPattern(entity.getValue()));
        binding.percent.setText(StringUtils.convertByPattern(String.valueOf(entity.getPercent()))+"%");
        // The primary layer counts only the new value, truncated to an int; value 30 with a norm
        // of 100 gives 30, while the secondary layer below shows 75.
        binding.progressBar.setProgress((int) (entity.getValue()/entity.getNorm()*100));
        binding.progressBar.setSecondaryProgress((int) entity.getPercent());
        // At 100 percent or more the text uses read_dot_bg, otherwise black_2c. Both branches set
        // a color so that recycled rows do not keep the old one.
        if(100 <= entity.getPercent()){
            binding.percent.setTextColor(context.getColor(R.color.read_dot_bg ));
        }else{
            binding.percent.setTextColor(context.getColor(R.color.black_2c ));
        }

        // Only the last row hides its divider; the other rows get it back as VISIBLE.
        if(position >= getItemCount()-1){
            binding.view.setVisibility(View.GONE);
        }else{
            binding.view.setVisibility(View.VISIBLE);
        }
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
        private NutrientContrastItemBinding binding;

        public ViewHolder(NutrientContrastItemBinding view) {
            super(view.getRoot());
            this.binding = view;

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
