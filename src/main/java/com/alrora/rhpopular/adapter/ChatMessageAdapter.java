/*
 * Shows menu entries as icon plus name, with an optional trailing "add" tile. getItemCount and
 * onBindViewHolder read the same editable flag, max cap and list to decide whether the last slot
 * is the add tile. Each holder keeps the position it was last bound to and reports it on click.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.databinding.ChatMessageItemBinding;
import com.alrora.rhpopular.entity.MenuEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.RoundTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    private boolean editable = true; //默认可编辑，末尾显示添加项
    private int max = 0; //最大显示数，0为不限
    private List<MenuEntity> datas;


    /**
     * The click handler reads position at click time, so after recycling a holder reports whatever
     * onBindViewHolder set last.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ChatMessageItemBinding binding;
        private int position;

        public ViewHolder(ChatMessageItemBinding view) {
            super(view.getRoot());
            binding = view;
            view.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    public ChatMessageAdapter(Context context) {
        this.mContext = context;
    }

    public ChatMessageAdapter(Context Context, List<MenuEntity> datas) {
        this.mContext = Context;
        this.datas = datas;
    }

    public void setOnItemClickListener(
            OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setDatas(List<MenuEntity> datas){
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag, with no notify call; rows change at the next rebind, for example after
     * setDatas.
     */
    public void setEditable(boolean editable){
        this.editable = editable;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 实例化展示的view
        ChatMessageItemBinding binding = ChatMessageItemBinding.inflate(LayoutInflater.from(
                parent.getContext()), parent, false);
        // 实例化viewholder
        ViewHolder viewHolder = new ViewHolder(binding);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChatMessageItemBinding binding = holder.binding;
        holder.position = position;
        // The add tile is drawn when editable and there is either no list or this is the last slot
        // below the cap. Example: three items with max 5 give four slots, and slot 3 is the add
        // tile; three items with max 3 give three slots, so slot 2 shows data.
        if(editable&&(datas==null || (position==(getItemCount()-1)&&(max==0||datas.size()<max)))){
            binding.icon.setImageResource(R.drawable.ic_multiple_image_view_add);
            binding.name.setText("");
        }else {
            MenuEntity entity = datas.get(position);
            if(!StringUtils.isEmpty(entity.getIcon())){
                Picasso.with(mContext).load(entity.getIcon()).transform(
                        new RoundTransform()).into(
                        binding.icon);
            }else {
                // Cancelling stops an earlier image request for this recycled view from filling it
                // after it has been cleared.
                Picasso.with(mContext).cancelRequest(binding.icon);
                binding.icon.setImageDrawable(null);
            }
            binding.name.setText(entity.getName());
        }
    }

    @Override
    public int getItemCount() {
        // Once the list reaches the cap, exactly max slots show and no add tile is appended,
        // editable or not.
        if(datas!=null&&max>0&&datas.size()>=max){
            return max;
        }
        // Editable reserves one extra slot for the add tile, so a null list still shows that
        // single tile.
        if(editable) return datas==null?1:(datas.size()+1);
        else return datas==null?0:datas.size();
    }
}
