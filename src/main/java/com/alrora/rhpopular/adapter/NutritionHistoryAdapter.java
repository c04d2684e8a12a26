/*
 * Displays NutritionEntity history rows from NutritionHistoryItemBinding, each with a shortened
 * creation time, an icon loaded by Picasso, a name, a quantity with a unit label and a kcal
 * figure. Unit labels come from the kitchen_scale_unit string array, which the constructor loads
 * once; each entity's unit code indexes into that array. setDatas replaces the list and rebinds
 * every row, and a null list shows nothing. setWarningLevel maps a warning code to a text color
 * for a given TextView. Taps report the bound index to an optional listener.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.databinding.NutritionHistoryItemBinding;
import com.alrora.rhpopular.entity.NutritionEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NutritionHistoryAdapter extends RecyclerView.Adapter<NutritionHistoryAdapter.ViewHolder> {
    private Context mContext;

    private List<NutritionEntity> datas;
    private OnItemClickListener onItemClickListener;
    /**
     * Unit labels, indexed by the entity's unit code; loaded once in the constructor.
     */
    private String []unitCn;

    public NutritionHistoryAdapter(Context context){
        this.mContext = context;
        // Reads the array from the context's resources when the adapter is built, so a label
        // resource change needs a new adapter.
        unitCn = context.getResources().getStringArray(R.array.kitchen_scale_unit);
    }

    /**
     * Replaces the list and rebinds every visible row.
     */
    public void setDatas(List<NutritionEntity> datas){
        this.datas = datas;
        notifyDataSetChanged();
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NutritionHistoryItemBinding binding = NutritionHistoryItemBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NutritionEntity entity = datas.get(position);
        holder.position = position;
        NutritionHistoryItemBinding binding = holder.binding;

        // Cuts the last three characters off createtime, so "12:30:45" becomes "12:30". createtime
        // must be non-null and at least three characters long.
        binding.time.setText(entity.getCreatetime().substring(0, entity.getCreatetime().length() - 3));
        Picasso.with(mContext).load(entity.getIcon()).into(binding.icon);
        binding.name.setText(entity.getName());
        String unitStr = "";
        // The label stays empty when unit is null or not below the array length; with 4 labels,
        // unit 2 gives unitCn[2], while unit 4 gives "".
        if(entity.getUnit() != null && unitCn.length > entity.getUnit()){
            unitStr = unitCn[entity.getUnit()];
        }
        // The quantity and label are separated by one space; with an empty label the text ends in
        // a trailing space.
        binding.quantity.setText(String.format("%s %s", StringUtils.convertByPattern(entity.getQuantity()), unitStr));
        // Appends a fixed " kcal" suffix to the formatted energy value.
        binding.kcal.setText(String.format("%s kcal", StringUtils.convertByPattern(entity.getKcal())));
    }

    private void setWarningLevel(int warning, TextView field){
        // 1、3: golden; 2、4: red; others: black
        switch (warning){
            // default is listed first but still runs only when no numbered case matches. Each
            // branch breaks, so no color falls through to the next.
            default:
                field.setTextColor(mContext.getColor(R.color.black_2c));
                break;
            case 1:
            case 3:
                field.setTextColor(mContext.getColor(R.color.golden));
                break;
            case 2:
            case 4:
                field.setTextColor(mContext.getColor(R.color.read_dot_bg));
                break;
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
        private NutritionHistoryItemBinding binding;
        private int position;
        public ViewHolder(NutritionHistoryItemBinding view) {
            super(view.getRoot());
            this.binding = view;

            // The listener reads the holder's position at tap time, so it reports the index from
            // the latest bind.
            view.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onItemClickListener != null){
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }
}
