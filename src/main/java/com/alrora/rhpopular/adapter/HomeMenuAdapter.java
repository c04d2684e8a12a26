package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.databinding.HealthItemServicesBinding;
import com.alrora.rhpopular.entity.MenuEntity;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.List;

/**
 * Grid of menu tiles (icon over name). A tap hands the tile's MenuEntity to the listener.
 */
public class HomeMenuAdapter extends RecyclerView.Adapter<HomeMenuAdapter.ViewHolder> {

    private Context mContext;
    private List<MenuEntity> datas;
    private OnItemClickListener mOnItemClickListener;

    public HomeMenuAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * No refresh here; callers call notifyDataSetChanged.
     */
    public void setDatas(List<MenuEntity> datas) {
        this.datas = datas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        HealthItemServicesBinding binding = HealthItemServicesBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MenuEntity entity = datas.get(position);
        HealthItemServicesBinding binding = holder.binding;
        holder.position = position;
        Picasso.with(mContext).load(entity.getIcon()).into(binding.imageView);
        binding.name.setText(entity.getName());
    }

    @Override
    public int getItemCount() {
        return (datas != null && datas.size() > 0) ? datas.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private HealthItemServicesBinding binding;
        private int position;

        public ViewHolder(HealthItemServicesBinding view) {
            super(view.getRoot());
            this.binding = view;
            view.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(datas.get(position));
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Serializable obj);
    }
}
