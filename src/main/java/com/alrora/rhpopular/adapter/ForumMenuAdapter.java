/*
 * Shows ArticleEntity rows as a list of names and reports a tap anywhere in a row by its index
 * through OnItemClickListener. setDatas replaces the list and calls notifyDataSetChanged.
 * onBindViewHolder records the index in the holder, and the click handler built once in the
 * constructor reads it there.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.databinding.ForumItemMenuBinding;
import com.alrora.rhpopular.entity.ArticleEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;

import java.util.List;

public class ForumMenuAdapter extends RecyclerView.Adapter<ForumMenuAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference. Null gives an empty list through getItemCount.
     */
    private List<ArticleEntity> datas;
    private OnItemClickListener mOnItemClickListener;

    public ForumMenuAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public ForumMenuAdapter(Context mContext, List<ArticleEntity> data) {
        this.mContext = mContext;
        this.datas = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setDatas(List<ArticleEntity> data) {
        this.datas = data;
        notifyDataSetChanged();
    }

    @Override
    public ForumMenuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ForumItemMenuBinding itemMenuBinding = ForumItemMenuBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ForumMenuAdapter.ViewHolder(itemMenuBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull ForumMenuAdapter.ViewHolder holder, int position) {
        ArticleEntity entity = datas.get(position);
        ForumItemMenuBinding binding = holder.binding;
        // Kept for the click handler, since the holder is reused for other rows as the list
        // scrolls.
        holder.position = position;
        binding.name.setText(entity.getName());
    }

    @Override
    public int getItemCount() {
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ForumItemMenuBinding binding;
        private int position;

        public ViewHolder(@NonNull ForumItemMenuBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
            // A tap anywhere on the row is reported. With no listener set, taps do nothing.
            itemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }
}
