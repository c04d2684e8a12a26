/*
 * Shows NotifyEntity records as RecyclerView rows built from NotifyItemBinding, filling in a type
 * label, name, description and creation time. setDatas replaces the list and rebinds every row. A
 * null list counts as zero items. Each holder reports the index it last bound to an optional
 * OnItemClickListener when its root view is tapped.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.databinding.NotifyItemBinding;
import com.alrora.rhpopular.entity.NotifyEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;

import java.text.DecimalFormat;
import java.util.List;

public class NotifyAdapter extends RecyclerView.Adapter<NotifyAdapter.ViewHolder> {
    /**
     * Held by reference; stays null until set, and getItemCount then returns 0.
     */
    private List<NotifyEntity> datas;
    private Context mContext;
    /**
     * When no listener is set, row taps are ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    private DecimalFormat mFormat = new DecimalFormat("##0.00");
    public NotifyAdapter(Context context) {
        mContext = context;
    }
    public NotifyAdapter(Context context, List<NotifyEntity> datas ) {
        mContext = context;
        this.datas = datas;
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the list wholesale and triggers a full rebind of the visible rows.
     */
    public void setDatas(List<NotifyEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public NotifyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching; RecyclerView attaches the row itself.
        NotifyItemBinding binding = NotifyItemBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false);
        return new ViewHolder(binding);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NotifyEntity entity = datas.get(position);
        NotifyItemBinding binding = holder.binding;

        // Keeps the current index on the holder, because one holder serves different positions as
        // rows are recycled.
        holder.position = position;
        binding.type.setText(entity.getTypeCn());
        binding.name.setText(entity.getName());
        binding.desc.setText(entity.getDesc());
        // The creation time is shown as the entity returns it, without any date formatting.
        binding.time.setText(entity.getCreatetime());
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
        private NotifyItemBinding binding;

        public ViewHolder(NotifyItemBinding view) {
            super(view.getRoot());
            this.binding = view;

            // One listener per holder, created once, reads the holder's position at tap time
            // rather than at construction.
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
