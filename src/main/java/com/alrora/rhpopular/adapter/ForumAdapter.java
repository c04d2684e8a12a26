/*
 * Shows UserEntity rows as cards, each with an avatar loaded by Picasso from the head URL, the
 * full name as title and getTypeCn as content. Card taps are reported by row index. setDatas
 * replaces the list and redraws it. Each bind records its index in the holder so the one click
 * handler made per holder reports the row currently shown.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.databinding.ForumItemBinding;
import com.alrora.rhpopular.entity.UserEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ForumAdapter extends RecyclerView.Adapter<ForumAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference, and null gives zero rows. Binds read it by index, so it must not shrink
     * without a setDatas or notify call.
     */
    private List<UserEntity> datas;
    private OnItemClickListener mOnItemClickListener;

    public ForumAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public ForumAdapter(Context mContext, List<UserEntity> data) {
        this.mContext = mContext;
        this.datas = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setDatas(List<UserEntity> data) {
        this.datas = data;
        notifyDataSetChanged();
    }

    @Override
    public ForumAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ForumItemBinding itemMenuBinding = ForumItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ForumAdapter.ViewHolder(itemMenuBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull ForumAdapter.ViewHolder holder, int position) {
        UserEntity entity = datas.get(position);
        ForumItemBinding binding = holder.binding;
        // Read by the card's click handler, so it is refreshed on every bind as holders are
        // reused.
        holder.position = position;
        // Uses mContext, so the adapter must be built with a non-null context for avatars to load.
        Picasso.with(mContext).load(entity.getHeadurl()).into(binding.imageView);
        binding.tvTitle.setText(entity.getFullname());
        binding.tvContent.setText(entity.getTypeCn());
    }

    @Override
    public int getItemCount() {
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ForumItemBinding binding;
        private int position;

        public ViewHolder(@NonNull ForumItemBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
            // Only taps on cardView are reported. The listener is read at tap time, so it can be
            // set after holders exist.
            itemBinding.cardView.setOnClickListener(new View.OnClickListener() {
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
