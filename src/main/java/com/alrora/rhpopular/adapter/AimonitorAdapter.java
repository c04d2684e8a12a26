/*
 * Shows ItemEntity rows with a Picasso-loaded icon, a title, a subtitle and an optional second
 * description. Taps hand the tapped row's entity itself, not its position, to a listener interface
 * declared here. onBindViewHolder stores the entity on the holder, so the click handler attached
 * once per holder passes whichever entity was bound last.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.databinding.HealthItemAimonitorBinding;
import com.alrora.rhpopular.entity.ItemEntity;
import com.alrora.rhpopular.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.List;

public class AimonitorAdapter extends RecyclerView.Adapter<AimonitorAdapter.ViewHolder> {


    private List<ItemEntity> datas;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Receives the bound ItemEntity typed as Serializable, so ItemEntity must implement
     * Serializable for the call in the click handler to compile.
     */
    public interface OnItemClickListener{
        void onItemClick(Serializable data);
    }

    public AimonitorAdapter(Context context) {
        mContext = context;
    }

    public AimonitorAdapter(Context context, List<ItemEntity> datas) {
        mContext = context;
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the list reference without copying it. Rows already shown keep their bound entities
     * until they are rebound.
     */
    public void setDatas(List<ItemEntity> datas) {
        this.datas = datas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        HealthItemAimonitorBinding  binding = HealthItemAimonitorBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        return new ViewHolder(binding);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ItemEntity entity = datas.get(position);
        holder.entity = entity;
        HealthItemAimonitorBinding binding = holder.binding;
        Picasso.with(mContext).load(entity.getIcon()).into(binding.icon);
        binding.title.setText(entity.getName());
        binding.desc.setText(entity.getSubname());
        // The text is cleared as well as the view hidden, so a recycled holder that earlier showed
        // a description does not carry it into an empty row.
        if (!StringUtils.isEmpty(entity.getDesc())) {
            binding.descTwo.setText(entity.getDesc());
            binding.descTwo.setVisibility(View.VISIBLE);
        } else {
            binding.descTwo.setText("");
            binding.descTwo.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero, so onBindViewHolder is not asked to read
        // from a null list.
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private HealthItemAimonitorBinding binding;
        private ItemEntity entity;

        public ViewHolder(HealthItemAimonitorBinding view) {
            super(view.getRoot());
            binding = view;
            view.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnItemClickListener != null){
                        mOnItemClickListener.onItemClick(entity);
                    }

                }
            });
        }
    }

}
