/*
 * Shows help entries as rows with a Picasso-loaded icon, a name and an optional background colour
 * per entry, and reports row taps by index through OnItemClickListener. A text colour set through
 * setTextColor applies to the name on every later bind. Neither setTextColor nor setDatas notifies
 * the adapter, so the caller refreshes the list after calling them. The holder saves the row's
 * original background when it is created, and binds fall back to it for entries without a colour.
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

import com.alrora.rhpopular.databinding.ItemHelpBinding;
import com.alrora.rhpopular.entity.ItemEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 帮助列表适配器
 */
public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.ViewHolder> {
    private Context mContext;
    private List<ItemEntity> datas;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Colour resource id for names. 0, the default, keeps the layout's colour.
     */
    private int color = 0;

    public HelpAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public HelpAdapter(Context mContext, List<ItemEntity> data) {
        this.mContext = mContext;
        this.datas = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setTextColor(int color) {
        this.color = color;
    }

    public void setDatas(List<ItemEntity> data) {
        // Stores the list only. notifyDataSetChanged must be called afterwards for the change to
        // show.
        this.datas = data;
    }

    @Override
    public HelpAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemHelpBinding helpBinding =
                ItemHelpBinding.inflate(LayoutInflater.from
                        (parent.getContext()), parent, false);
        return new HelpAdapter.ViewHolder(helpBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull HelpAdapter.ViewHolder holder, int position) {
        ItemEntity entity = datas.get(position);
        ItemHelpBinding binding = holder.binding;
        // Kept in the holder for the click handler, which is built once and reused across rows.
        holder.position = position;
        Picasso.with(mContext).load(entity.getIcon()).into(binding.imageView);
        binding.name.setText(entity.getName());
        // Only positive ids are applied. At 0 the name keeps whatever colour its view already has.
        if (color > 0) {
            binding.name.setTextColor(mContext.getColor(color));//可以手动添加颜色
        }
        if (entity.getType() > 0) {
            // type is read as a colour resource id. 0 or less restores the layout's own
            // background.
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
        private ItemHelpBinding binding;
        private int position;
        /**
         * Saved from the freshly inflated row so later binds can restore it.
         */
        private Drawable defaultBackground;

        public ViewHolder(@NonNull ItemHelpBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
            defaultBackground = itemBinding.getRoot().getBackground();
            // The listener is looked up at tap time, so it may be set or replaced after rows are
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
