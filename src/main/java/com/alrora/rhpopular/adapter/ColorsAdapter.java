/*
 * Lists color samples, binding each entry's color to a swatch view and its name to a label;
 * setData swaps the whole list and redraws.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.databinding.ItemColorBinding;
import com.alrora.rhpopular.entity.ColorEntity;

import java.util.ArrayList;
import java.util.List;

public class ColorsAdapter extends RecyclerView.Adapter<ColorsAdapter.ViewHolder> {

    private Context context;
    /**
     * Starts empty so a count exists before data arrives; setData may still put null here, which
     * getItemCount treats as zero entries.
     */
    private List<ColorEntity> data = new ArrayList<>();


    public class ViewHolder extends RecyclerView.ViewHolder {
        private ItemColorBinding binding;

        public ViewHolder(ItemColorBinding view) {
            super(view.getRoot());
            binding = view;
        }
    }

    public ColorsAdapter(Context Context) {
        this.context = Context;
    }

    public ColorsAdapter(Context Context, List<ColorEntity> datas) {
        this.context = Context;
        this.data = datas;
    }

    public void setData(List<ColorEntity> datas){
        this.data = datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 实例化展示的view
        ItemColorBinding binding = ItemColorBinding.inflate(LayoutInflater.from(
                parent.getContext()), parent, false);
        // 实例化viewholder
        ViewHolder viewHolder = new ViewHolder(binding);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ItemColorBinding binding = holder.binding;
        ColorEntity entity = data.get(position);
        // The entity's color value is used as a color resource id and resolved through the context
        // before it reaches the swatch.
        binding.color.setColor(context.getColor(entity.getColor()));
        binding.name.setText(entity.getName());
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows.
        return data==null||data.size()<=0?0:data.size();
    }
}
