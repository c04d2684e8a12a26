/*
 * Binds RatingEntity reviews into rows built from ItemRatingBinding. Each row shows the reviewer
 * name, the work tags, a circular head image loaded through Picasso, the review text and the
 * creation time. A tap anywhere on a row reports the position recorded at its last bind to
 * onItemClickListener, when one is set. setDatas replaces the list by reference and refreshes
 * every row.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.databinding.ItemRatingBinding;
import com.alrora.rhpopular.entity.RatingEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RatingAdapter extends RecyclerView.Adapter<RatingAdapter.ViewHolder> {

    private Context context;
    private List<RatingEntity> datas;
    private OnItemClickListener onItemClickListener;

    public RatingAdapter(Context context) {
        this.context = context;
    }

    public RatingAdapter(Context context, List<RatingEntity> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDatas(List<RatingEntity> data) {
        this.datas = data;
        this.notifyDataSetChanged();
    }

    @Override
    public RatingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemRatingBinding binding = ItemRatingBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RatingAdapter.ViewHolder holder, int position) {
        RatingEntity rating = datas.get(position);
        ItemRatingBinding binding = holder.binding;
        holder.position = position;

        binding.title.setText(rating.getFullname());
        // Commas become " | ", so "a,b" shows as "a | b". A null work name throws
        // NullPointerException here.
        binding.tag.setText(rating.getWorkName().replaceAll(",", " | "));
        // CircleTransform crops the image to a circle before Picasso places it in headImage.
        Picasso.with(context).load(rating.getHeadurl()).transform(new CircleTransform()).into(binding.headImage);
        // Content that StringUtils.isEmpty rejects is replaced by a fixed placeholder text.
        binding.content.setText(StringUtils.isEmpty(rating.getContent()) ? "您沒有填寫評價內容" : rating.getContent());
        // Keeps the first 16 characters of the creation time, and a value StringUtils.isEmpty
        // rejects shows as blank. A non-empty value shorter than 16 characters throws
        // StringIndexOutOfBoundsException.
        binding.time.setText(StringUtils.isEmpty(rating.getCreatetime()) ? "" : rating.getCreatetime().substring(0, 16));

    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list.
        if (this.datas != null && this.datas.size() > 0) {
            return this.datas.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ItemRatingBinding binding;
        /**
         * Written on each bind so the row click reports the row currently shown.
         */
        private int position;

        public ViewHolder(ItemRatingBinding view) {
            super(view.getRoot());
            this.binding = view;

            view.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }

    }
}
