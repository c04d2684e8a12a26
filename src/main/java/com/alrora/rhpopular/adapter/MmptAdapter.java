/*
 * Lists MmptEntity service entries. Each row shows a title, a description and an optional icon
 * that Picasso loads from the entity's image URL. The divider under each row is hidden for the
 * last item. The bound position is kept on the holder, so the click listener attached once per
 * holder passes the current row index to the optional OnItemClickListener. setDatas replaces the
 * list and redraws everything.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.databinding.MmptItemBinding;
import com.alrora.rhpopular.entity.MmptEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 服务
 *
 */
public class MmptAdapter extends RecyclerView.Adapter<MmptAdapter.ViewHolder> {

    private Context mContext;

    private List<MmptEntity> datas;

    private OnItemClickListener onItemClickListener;

    public MmptAdapter(Context context){
        this.mContext = context;
    }

    public MmptAdapter(Context context, List<MmptEntity> datas){
        this.mContext = context;
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener = listener;
    }
    /**
     * Keeps the caller's list reference and redraws every row.
     */
    public void setDatas(List<MmptEntity> datas){
        this.datas = datas;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MmptItemBinding binding = MmptItemBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent,false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final MmptEntity data = datas.get(position);
        // Read by the click listener, which is created once per holder and would otherwise report
        // a stale row after recycling.
        holder.position = position;
        final MmptItemBinding binding = holder.binding;
        binding.title.setText(data.getName());
        binding.desc.setText(data.getDesc());
        // When StringUtils.isEmpty reports no URL, the icon is hidden entirely. The else branch
        // must set VISIBLE again because a recycled holder may have been hidden by an earlier row.
        if (StringUtils.isEmpty(data.getImgurl())){
            binding.icon.setVisibility(View.GONE);
        }else {
            binding.icon.setVisibility(View.VISIBLE);
            Picasso.with(mContext).load(data.getImgurl()).into(binding.icon);
        }
        // With 5 items, only position 4 satisfies 4 >= 5 - 1, so the divider disappears just under
        // the last row; the else branch restores it on recycled holders.
        if(position >= getItemCount() -1){
            binding.view.setVisibility(View.GONE);
        }else binding.view.setVisibility(View.VISIBLE);
    }



    @Override
    public int getItemCount() {
        // Null and empty lists both give zero rows.
        if(datas != null && datas.size() > 0)
            return datas.size();
        else return 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private MmptItemBinding binding;
        private int position;

        public ViewHolder(MmptItemBinding view) {
            super(view.getRoot());
            binding = view;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener != null){
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

}
