/*
 * Lists plan indicators as icon plus name. It declares its own click interface and hands over the
 * clicked ItemEntity itself, typed as Serializable, rather than a position. Each holder stores the
 * entity set in onBindViewHolder.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.databinding.HealthItemDiagnosisBinding;
import com.alrora.rhpopular.entity.ItemEntity;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.List;

/**
 * 方案指标列表
 */
public class DiagnosisAdapter extends RecyclerView.Adapter<DiagnosisAdapter.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    private List<ItemEntity> datas;


    public class ViewHolder extends RecyclerView.ViewHolder {
        private HealthItemDiagnosisBinding binding;
        /**
         * Set on every bind and read at click time, so a recycled holder reports the entity it
         * currently shows.
         */
        private ItemEntity entity;

        public ViewHolder(HealthItemDiagnosisBinding view) {
            super(view.getRoot());
            binding = view;
            view.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(entity);
                    }
                }
            });
        }
    }

    public DiagnosisAdapter(Context Context) {
        this.mContext = Context;
    }

    public DiagnosisAdapter(Context Context, List<ItemEntity> datas) {
        this.mContext = Context;
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Only replaces the list reference, with no notify call; rows update when the RecyclerView
     * next rebinds or the caller notifies the adapter.
     */
    public void setDatas(List<ItemEntity> datas) {
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 实例化展示的view
        HealthItemDiagnosisBinding binding = HealthItemDiagnosisBinding.inflate(LayoutInflater.from(
                parent.getContext()), parent, false);
        // 实例化viewholder
        ViewHolder viewHolder = new ViewHolder(binding);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The list must be present here, because getItemCount reports zero rows for a null list.
        ItemEntity entity = datas.get(position);
        holder.entity = entity;
        HealthItemDiagnosisBinding binding = holder.binding;
        Picasso.with(mContext).load(entity.getIcon()).into(binding.icon);
        binding.name.setText(entity.getName());
    }

    @Override
    public int getItemCount() {
        return datas == null || datas.size() <= 0 ? 0 : datas.size();
    }

    /**
     * Receives the bound ItemEntity typed as Serializable, so ItemEntity has to implement
     * Serializable for the call in ViewHolder to compile.
     */
    public interface OnItemClickListener{
        void onItemClick(Serializable item);
    }
}
