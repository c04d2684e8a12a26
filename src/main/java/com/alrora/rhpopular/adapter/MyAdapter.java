/*
 * Shows a menu of ItemEntity rows. Each row has a name, an icon resource and a description, plus a
 * divider view beneath it. Items of type 2 get a divider 20 pixels tall. Other items get the
 * divider height read from the layout when the holder was created, and the last item hides its
 * divider unless it is type 2. Clicks on the row's menuBox report the bound position to the
 * optional OnItemClickListener.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.databinding.MyItemMenuBinding;
import com.alrora.rhpopular.entity.ItemEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;

import java.util.List;

/**
 * 我
 */
public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

    private Context mContext;

    private List<ItemEntity> datas;
    private OnItemClickListener mOnItemClickListener;
    public MyAdapter(Context context){
        this.mContext = context;
    }

    public MyAdapter(Context context, List<ItemEntity> messages){
        this.mContext = context;
        this.datas = messages;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    /**
     * There is no notify call here, so rows change only after the caller notifies the adapter.
     */
    public void setDatas(List<ItemEntity> datas){
        this.datas = datas;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MyItemMenuBinding binding = MyItemMenuBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent,false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final ItemEntity data = datas.get(position);
        final MyItemMenuBinding binding = holder.binding;
        holder.position = position;
        binding.menuName.setText(data.getName());
        binding.menuIcon.setImageResource(data.getIcon());
        binding.menuDesc.setText(data.getDesc());
        // Height and visibility are both reset on every bind because a recycled holder keeps
        // whatever the previous row set.
        ViewGroup.LayoutParams layoutParams = binding.menuView.getLayoutParams();
        binding.menuView.setVisibility(View.VISIBLE);
        if(data.getType() == 2){
            // A raw pixel value, since LayoutParams heights are in pixels.
            layoutParams.height = 20;
            binding.menuView.setLayoutParams(layoutParams);
        }else {
            layoutParams.height = holder.dividerHeight;
            binding.menuView.setLayoutParams(layoutParams);
            // With 6 items, only position 5 hides its divider; type 2 rows keep theirs even when
            // last.
            if(datas.size() - 1 == position){
                binding.menuView.setVisibility(View.GONE);
            }
        }
    }



    @Override
    public int getItemCount() {
        // Null and empty lists both give zero rows.
        if(datas != null && datas.size() > 0)
            return datas.size();
        else return 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private MyItemMenuBinding binding;
        private int position;
        private int dividerHeight;

        public ViewHolder(MyItemMenuBinding view) {
            super(view.getRoot());
            binding = view;
            // Captured once from the inflated layout before any bind changes it, so later
            // non-type-2 rows can restore the original height.
            dividerHeight = binding.menuView.getLayoutParams().height;
            binding.menuBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnItemClickListener != null){
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

}
