/*
 * Shows ItemEntity rows with an icon loaded by Picasso, a name and a per-row background colour,
 * and reports row taps by index. When the holder is created it saves the background the layout
 * gave the row. onBindViewHolder then either replaces that background with a colour or puts the
 * saved drawable back. setDatas swaps the list and redraws it, and the bound index stored in the
 * holder is what the click handler passes on.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.databinding.HealthItemArchivesBinding;
import com.alrora.rhpopular.entity.ItemEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HealthArchivesAdapter extends RecyclerView.Adapter<HealthArchivesAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference. Null gives zero rows.
     */
    private List<ItemEntity> datas;
    private OnItemClickListener mOnItemClickListener;

    public HealthArchivesAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public HealthArchivesAdapter(Context mContext, List<ItemEntity> data) {
        this.mContext = mContext;
        this.datas = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setDatas(List<ItemEntity> data) {
        this.datas = data;
        notifyDataSetChanged();
    }

    @Override
    public HealthArchivesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HealthItemArchivesBinding itemBinding = HealthItemArchivesBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new HealthArchivesAdapter.ViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull HealthArchivesAdapter.ViewHolder holder, int position) {
        ItemEntity entity = datas.get(position);
        HealthItemArchivesBinding binding = holder.binding;
        // Read by the click handler created once in the holder, so it must be refreshed on every
        // bind.
        holder.position = position;
        // Loads getIcon through Picasso, which needs the constructor's context to be non-null.
        Picasso.with(mContext).load(entity.getIcon()).into(binding.imageView);
        binding.name.setText(entity.getName());
        // type doubles as a colour resource id for getColor. A value of 0 or less restores the
        // background the row had when it was inflated.
        if (entity.getType() > 0) {
            // A new ColorDrawable is made on each bind. Both branches set the background, so a
            // recycled row never keeps another row's colour.
            binding.getRoot().setBackground(new ColorDrawable(mContext.getColor(entity.getType())));
        } else {
            binding.getRoot().setBackground(holder.defaultBackground);
        }

    }

    @Override
    public int getItemCount() {
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private HealthItemArchivesBinding binding;
        private int position;
        /**
         * Captured before any bind changes the background, so it stays the layout's original
         * drawable for the holder's whole life.
         */
        private Drawable defaultBackground;

        public ViewHolder(@NonNull HealthItemArchivesBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
            defaultBackground = itemBinding.getRoot().getBackground();
            // The listener is looked up at tap time, so it may be set after rows are already
            // shown.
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
