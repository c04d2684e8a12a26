/*
 * Shows ItemEntity rows with a Picasso-loaded icon, a name and an optional background colour per
 * row. An optional name text colour is shared by all rows, and row taps are reported by index.
 * setTextColor and setDatas only store their values and do not notify the adapter, so the caller
 * must trigger a redraw for the changes to show. The holder keeps the layout's original background
 * so rows without a colour can be restored.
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

import com.alrora.rhpopular.databinding.HealthItemServicesBinding;
import com.alrora.rhpopular.entity.ItemEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HealthServicesAdapter extends RecyclerView.Adapter<HealthServicesAdapter.ViewHolder> {
    private Context mContext;
    private List<ItemEntity> datas;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Colour resource id for the name text. 0, the default, leaves the layout's text colour.
     */
    private int color = 0;

    public HealthServicesAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public HealthServicesAdapter(Context mContext, List<ItemEntity> data) {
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
        // Does not call notifyDataSetChanged. Rows already on screen show the old list until the
        // adapter is notified.
        this.datas = data;
    }

    @Override
    public HealthServicesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HealthItemServicesBinding itemBinding = HealthItemServicesBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new HealthServicesAdapter.ViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull HealthServicesAdapter.ViewHolder holder, int position) {
        ItemEntity entity = datas.get(position);
        HealthItemServicesBinding binding = holder.binding;
        // Stored for the click handler, which is built once and reused as the holder moves between
        // rows.
        holder.position = position;
        Picasso.with(mContext).load(entity.getIcon()).into(binding.imageView);
        binding.name.setText(entity.getName());
        // When color is 0 or less, the text colour is left as the view already has it, including
        // any colour set on an earlier bind.
        if(color >0)
        {
            binding.name.setTextColor(mContext.getColor(color));
        }
        // type is used as a colour resource id. A value of 0 or less restores the layout's background.
        if (entity.getType() > 0) {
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
        private HealthItemServicesBinding binding;
        private int position;
        /**
         * Set once from the freshly inflated row, before any bind replaces the background.
         */
        private final Drawable defaultBackground;

        public ViewHolder(@NonNull HealthItemServicesBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
            defaultBackground = itemBinding.getRoot().getBackground();
            // The whole row is tappable. If no listener is set, the tap is ignored.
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
