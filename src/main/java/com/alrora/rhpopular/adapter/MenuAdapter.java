/*
 * Builds a menu list of MenuEntity rows, each with a name, an icon loaded by Picasso and a divider
 * view below it, and reports taps on a row's box by position. Each ViewHolder remembers the
 * divider height from the inflated layout. Binding restores that height before applying the
 * per-row rule that thickens or hides the divider.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.databinding.MyItemMenuBinding;
import com.alrora.rhpopular.entity.MenuEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {

    private Context mContext;
    private List<MenuEntity> datas;
    private OnItemClickListener mOnItemClickListener;

    public MenuAdapter(Context context){
        this.mContext = context;
    }
    public MenuAdapter(Context context, List<MenuEntity> list){
        this.mContext = context;
        this.datas = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setDatas(List<MenuEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MyItemMenuBinding view = MyItemMenuBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MenuAdapter.ViewHolder holder, final int position) {
        MenuEntity entity = datas.get(position);
        MyItemMenuBinding binding = holder.binding;
        holder.position = position;
        binding.menuName.setText(entity.getName());

        // Picasso loads the icon in the background and cancels any earlier load aimed at the same
        // recycled image view.
        Picasso.with(mContext).load(entity.getIcon()).into(binding.menuIcon);

        ViewGroup.LayoutParams layoutParams = binding.menuView.getLayoutParams();
        // Resets the divider to its layout height first, since a recycled holder may still carry
        // the 20-pixel height set for a type 2 row.
        layoutParams.height = holder.menuViewHeight;
        binding.menuView.setLayoutParams(layoutParams);
        binding.menuView.setVisibility(View.VISIBLE);
        // A type 2 row always gets a visible 20-pixel divider, even when it is the last row.
        // Otherwise the last row shows no divider and every other row keeps the normal one.
        if(entity.getType() == 2){
            layoutParams.height = 20;
            binding.menuView.setLayoutParams(layoutParams);
        }else if(datas.size() - 1 == position){
            binding.menuView.setVisibility(View.GONE);
        }else{
            binding.menuView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        return (datas != null && datas.size() > 0) ? datas.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private MyItemMenuBinding binding;
        private int position;
        /**
         * Read once in the constructor, before any bind changes it, so it holds the divider height
         * from the layout itself.
         */
        private int menuViewHeight;

        public ViewHolder(MyItemMenuBinding view) {
            super(view.getRoot());
            this.binding = view;
            this.menuViewHeight = view.menuView.getLayoutParams().height;
            // Only the menu box reports taps, with the position from the most recent bind.
            view.menuBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }
}
