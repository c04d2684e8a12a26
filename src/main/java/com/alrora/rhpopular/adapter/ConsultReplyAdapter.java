/*
 * Lists replies in a consultation thread, each with the replier's full name, a circle-cropped
 * avatar, content and creation time. A holder keeps its last bound position, and a row tap passes
 * that position to the item listener. setDatas replaces the list and redraws every row.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.databinding.ItemConsultReplyBinding;
import com.alrora.rhpopular.entity.ConsultEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.view.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ConsultReplyAdapter extends RecyclerView.Adapter<ConsultReplyAdapter.ViewHolder> {

    private OnItemClickListener onItemClickListener;
    private Context context;
    private List<ConsultEntity> datas;


    /**
     * The click handler reads position at click time, so after recycling it reports the row most
     * recently bound to this holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ItemConsultReplyBinding binding;
        private int position;

        public ViewHolder(ItemConsultReplyBinding view) {
            super(view.getRoot());
            binding = view;
            view.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    public ConsultReplyAdapter(Context Context) {
        this.context = Context;
    }

    public ConsultReplyAdapter(Context Context, List<ConsultEntity> datas) {
        this.context = Context;
        this.datas = datas;
    }

    public void setOnItemClickListener(
            OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDatas(List<ConsultEntity> datas){
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 实例化展示的view
        ItemConsultReplyBinding binding = ItemConsultReplyBinding.inflate(LayoutInflater.from(
                parent.getContext()), parent, false);
        // 实例化viewholder
        ViewHolder viewHolder = new ViewHolder(binding);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ConsultEntity entity = datas.get(position);
        ItemConsultReplyBinding binding = holder.binding;
        holder.position = position;

        binding.title.setText(entity.getFullname());
        // CircleTransform crops the avatar before Picasso places it in headImage. A new load into
        // the same view replaces any earlier request for it.
        Picasso.with(context).load(entity.getHeadurl()).transform(
                new CircleTransform()).into(
                binding.headImage);
        binding.content.setText(entity.getContent());
        binding.time.setText(entity.getCreatetime());
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows, so the adapter can be attached before setDatas is
        // called.
        return datas==null||datas.size()<=0?0:datas.size();
    }
}
