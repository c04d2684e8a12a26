/*
 * Binds a list of rating entries to RecyclerView rows, one row per entry. Each row shows the
 * author's name with a round-cropped avatar, a star rating, work tags, the text, an optional image
 * grid and the date. setDatas swaps the whole list and redraws it. onBindViewHolder stores each
 * row's position on its holder, and the row click handler later passes that position to the
 * OnItemClickListener. Tapping an image in the grid opens a preview activity that starts at the
 * tapped image, with the delete menu turned off.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.databinding.ItemRatingReplyBinding;
import com.alrora.rhpopular.entity.RatingEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.CircleTransform;
import com.alrora.rhpopular.view.NineGridLayout;
import com.elvevik.photopicker.intent.PreViewImageIntent;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RatingReplyAdapter  extends RecyclerView.Adapter<RatingReplyAdapter.ViewHolder> {

    private OnItemClickListener onItemClickListener;
    /**
     * Stays null when the single-argument constructor is used; getItemCount then reports zero, so
     * onBindViewHolder is never reached with no list.
     */
    private List<RatingEntity> datas;
    private Context context;

    public RatingReplyAdapter(Context context) {
        this.context = context;
    }

    public RatingReplyAdapter(Context context, List<RatingEntity> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Keeps the caller's list reference rather than a copy, then redraws every row.
     */
    public void setDatas(List<RatingEntity> datas){
        this.datas = datas;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemRatingReplyBinding binding = ItemRatingReplyBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RatingEntity entity = datas.get(position);
        ItemRatingReplyBinding binding = holder.binding;
        // The row click handler reads this field, so a recycled holder always reports the position
        // it was last bound to.
        holder.position = position;

        binding.title.setText(entity.getFullname());
        Picasso.with(context)
                .load(entity.getHeadurl())
                .transform(new CircleTransform())
                .into(binding.headImage);

        binding.ratingBar.setRating(entity.getLevel());
        // Work names arrive comma-separated; for example "Plumbing,Painting" is shown as "Plumbing
        // | Painting".
        binding.tag.setText(entity.getWorkName().replaceAll(",", " | "));
        binding.content.setText(entity.getContent());

        // Image URLs are one comma-joined string; "a.jpg,b.jpg" becomes a two-cell grid.
        if(!StringUtils.isEmpty(entity.getImgurl())) {
            binding.nineGrid.setVisibility(View.VISIBLE);
            binding.nineGrid.setImagesData(new ArrayList<>(Arrays.asList(entity.getImgurl().split(","))));
        } else {
            binding.nineGrid.setVisibility(View.GONE);
            binding.nineGrid.setImagesData(new ArrayList<>());
        }

        // Redraws the grid after either branch has replaced its image list.
        binding.nineGrid.notifyDataSetChanged();

        // Shows only the first ten characters of the creation time; a shorter string makes
        // substring throw.
        binding.time.setText(entity.getCreatetime().substring(0, 10));
    }

    @Override
    public int getItemCount() {
        if(datas != null && datas.size() > 0) {
            return datas.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ItemRatingReplyBinding binding;
        private int position;

        public ViewHolder(ItemRatingReplyBinding view) {
            super(view.getRoot());
            binding = view;
            // The listener field is read when the click happens, so a listener set after holders
            // exist still receives clicks.
            view.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener!=null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            // The grid passes its own context and the row's full URL list, so the preview can page
            // through every image of that row.
            view.nineGrid.setOnImageItemClickListener(new NineGridLayout.OnImageItemClickListener() {
                @Override
                public void onImageItemClick(Context context, NineGridLayout nineGridLayout, int index, ArrayList<String> imageUrls) {
                    PreViewImageIntent intent = new PreViewImageIntent(context);
                    intent.setCurrentItem(index);
                    intent.setPhotoPaths(imageUrls);
                    intent.setIsShowDeleteMenu(false);
                    context.startActivity(intent);
                }
            });
        }
    }
}
