/*
 * Lists consultation posts with title, content, an image grid, creation time and reply count. Each
 * holder stores its bound position. A tap on the row and a tap on any grid image both report that
 * position to the same item listener, so the caller learns which post was touched, not which
 * image.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.databinding.ItemConsultBinding;
import com.alrora.rhpopular.entity.ConsultEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.NineGridLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConsultAdapter extends RecyclerView.Adapter<ConsultAdapter.ViewHolder> {

    private OnItemClickListener onItemClickListener;
    private Context context;
    private List<ConsultEntity> datas;


    public class ViewHolder extends RecyclerView.ViewHolder {
        private ItemConsultBinding binding;
        private int position;

        public ViewHolder(ItemConsultBinding view) {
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

            // Image taps count as taps on the whole post: the image index and image list are
            // ignored and only the item position is passed on.
            view.nineGrid.setOnImageItemClickListener(new NineGridLayout.OnImageItemClickListener() {
                @Override
                public void onImageItemClick(Context context, NineGridLayout nineGridLayout, int index, ArrayList<String> imageList) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    public ConsultAdapter(Context Context) {
        this.context = Context;
    }

    public ConsultAdapter(Context Context, List<ConsultEntity> datas) {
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
        ItemConsultBinding binding = ItemConsultBinding.inflate(LayoutInflater.from(
                parent.getContext()), parent, false);
        // 实例化viewholder
        ViewHolder viewHolder = new ViewHolder(binding);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ConsultEntity entity = datas.get(position);
        ItemConsultBinding binding = holder.binding;
        holder.position = position;

        binding.title.setText(entity.getTitle());
        binding.content.setText(entity.getContent());
        // Imgurl holds comma-separated image URLs, and an empty value hides the grid. Example:
        // "a.jpg,b.jpg" splits into a two-element list for the grid.
        if(StringUtils.isEmpty(entity.getImgurl())) binding.nineGrid.setVisibility(View.GONE);
        else{
            binding.nineGrid.setVisibility(View.VISIBLE);
            // Arrays.asList gives a fixed-size view, so it is copied into a resizable ArrayList.
            binding.nineGrid.setImagesData(new ArrayList<>(Arrays.asList(entity.getImgurl().split(","))));
        }
        // Runs in both branches, so the grid redraws with whatever this post set, or with nothing.
        binding.nineGrid.notifyDataSetChanged();
        binding.time.setText(entity.getCreatetime());
        // Concatenating with an empty string turns the reply count into text before setText.
        binding.reply.setText(entity.getReply()+"");

    }

    @Override
    public int getItemCount() {
        return datas==null||datas.size()<=0?0:datas.size();
    }
}
