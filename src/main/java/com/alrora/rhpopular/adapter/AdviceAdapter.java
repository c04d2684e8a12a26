/*
 * Displays a list of AdviceEntity records in a RecyclerView, one AdviceItemBinding row per record,
 * and forwards row taps to an OnItemClickListener as the row's position. Callers supply the list
 * through the constructor or setDatas, which replaces it and redraws every row. The ViewHolder
 * keeps the position recorded at bind time so its click handler can report it.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.databinding.AdviceItemBinding;
import com.alrora.rhpopular.entity.AdviceEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;

import java.util.List;

public class AdviceAdapter extends RecyclerView.Adapter<AdviceAdapter.ViewHolder> {


    /**
     * Held by reference, not copied, and null until set. A null list counts as zero rows in
     * getItemCount, so no bind ever reaches datas.get.
     */
    private List<AdviceEntity> datas;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public AdviceAdapter(Context context) {
        mContext = context;
    }

    public AdviceAdapter(Context context, List<AdviceEntity> datas) {
        mContext = context;
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setDatas(List<AdviceEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AdviceItemBinding view = AdviceItemBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AdviceEntity entity = datas.get(position);
        AdviceItemBinding binding = holder.binding;
        // Stored so the click listener, set up once in the ViewHolder constructor, reports the row
        // this holder was last bound to.
        holder.position = position;

        binding.fullname.setText(entity.getFullname());
        // Content and time are each built as a localized label, a full-width colon and the value.
        // Remarks, on the next step, instead goes through the string resource as a format
        // argument.
        binding.content.setText(mContext.getString(R.string.content) + "：" + entity.getContent());
        binding.time.setText(mContext.getString(R.string.time) + "：" + entity.getStartDate());
        binding.remarks.setText(mContext.getString(R.string.remarks, entity.getRemarks()));

    }


    @Override
    public int getItemCount() {
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private AdviceItemBinding binding;
        private int position;

        public ViewHolder(AdviceItemBinding view) {
            super(view.getRoot());
            binding = view;
            view.getRoot().setOnClickListener(new View.OnClickListener() {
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
