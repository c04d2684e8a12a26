/*
 * Lists NutrientEntity items in rows from NutrientItemBinding, each showing the name with its norm
 * and unit, the current value, and a divider that is hidden after the last row. Data arrives
 * through the constructor or setDatas, and getDatas hands the same list back to the caller. A null
 * list yields no rows. Taps report the bound index to an optional OnItemClickListener.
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

public class NutrientAdapter extends RecyclerView.Adapter<NutrientAdapter.ViewHolder> {
    /**
     * The list is shared by reference with whoever passed it in or reads it through getDatas.
     */
    private List<NutrientEntity> datas;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public NutrientAdapter(Context context) {
        mContext = context;
    }
    public NutrientAdapter(Context context, List<NutrientEntity> datas ) {
        mContext = context;
        this.datas = datas;
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the list and asks RecyclerView to rebind every visible row.
     */
    public void setDatas(List<NutrientEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Returns the held list itself, so changes made to it appear only after a rebind such as
     * setDatas.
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
        // Builds "name(normunit)"; if convertByPattern turns the norm into "60" and the unit is
        // "g", a name "Protein" displays as "Protein(60g)".
        binding.name.setText(String.format("%s(%s%s)", entity.getName(), StringUtils.convertByPattern(entity.getNorm()), entity.getUnit()) );
        binding.value.setText(StringUtils.convertByPattern(entity.getValue()));
        // Hides the divider only on the last row: with 5 items, position 4 >= 4 gives GONE. The
        // else branch restores VISIBLE, because a recycled holder keeps whatever state it had
        // before.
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
        private NutrientItemBinding binding;

        public ViewHolder(NutrientItemBinding view) {
            super(view.getRoot());
            this.binding = view;

            // The listener reads the position field when tapped, so it reports the index from the
            // latest bind.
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
