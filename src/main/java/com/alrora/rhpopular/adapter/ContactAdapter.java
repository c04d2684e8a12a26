/*
 * Lists contacts as name plus circular avatar, and each row offers two actions. A tap on the row
 * goes to the item listener and a tap on the send-message button goes to a separate message
 * listener. Both receive the position the holder was last bound to, so the caller tells the
 * actions apart by which listener fires, not by the argument.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.databinding.ContactItemBinding;
import com.alrora.rhpopular.entity.UserEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.view.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 联系人Adapter
 */
public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ViewHolder> {

    private OnItemClickListener onItemClickListener;
    /**
     * Kept apart from onItemClickListener so the message button can act differently from a row
     * tap; either may stay null, and then that tap does nothing.
     */
    private OnItemClickListener onItemMessageClickListener;
    private Context mContext;
    private List<UserEntity> datas;


    public class ViewHolder extends RecyclerView.ViewHolder {
        private ContactItemBinding binding;
        private int position;

        public ViewHolder(ContactItemBinding view) {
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
            // The button's own listener takes the tap, so pressing it fires the message listener
            // rather than the row listener.
            view.sendMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemMessageClickListener != null) {
                        onItemMessageClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    public ContactAdapter(Context Context) {
        this.mContext = Context;
    }

    public ContactAdapter(Context Context, List<UserEntity> datas) {
        this.mContext = Context;
        this.datas = datas;
    }

    public void setOnItemClickListener(
            OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemMessageClickListener(
            OnItemClickListener onItemClickListener) {
        this.onItemMessageClickListener = onItemClickListener;
    }

    public void setDatas(List<UserEntity> datas){
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 实例化展示的view
        ContactItemBinding binding = ContactItemBinding.inflate(LayoutInflater.from(
                parent.getContext()), parent, false);
        // 实例化viewholder
        ViewHolder viewHolder = new ViewHolder(binding);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Reached only when getItemCount reported rows, which requires a list from setDatas or the
        // two-argument constructor.
        UserEntity entity = datas.get(position);
        ContactItemBinding binding = holder.binding;
        holder.position = position;

        binding.name.setText(entity.getFullname());
        Picasso.with(mContext).load(entity.getHeadurl()).transform(
                new CircleTransform()).into(
                binding.icon);
    }

    @Override
    public int getItemCount() {
        return datas==null||datas.size()<=0?0:datas.size();
    }
}
