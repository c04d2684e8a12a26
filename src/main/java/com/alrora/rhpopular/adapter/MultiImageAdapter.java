/*
 * Backs an image grid of path strings. Entries that StringUtils.isHttp accepts load from the
 * network through Picasso, and the rest load as local files. While editable and below countLimit,
 * an extra trailing cell shows an add icon that triggers onTakePhotoClick. Image cells show a
 * delete button that removes the entry from the caller's list in place. All events go to the
 * nested OnItemClickListener, whose handlers are reattached on every bind because one holder can
 * switch between being the add cell and an image cell.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.databinding.ItemMultiImageBinding;
import com.alrora.rhpopular.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

/**
 * 多图支持
 *
 */
public class MultiImageAdapter extends RecyclerView.Adapter<MultiImageAdapter.ViewHolder> {

    private Context mContext;

    private List<String> datas;

    /**
     * When false, no add cell and no delete buttons appear; setEditable does not redraw by itself.
     */
    private boolean editable = true;
    /**
     * Maximum number of images, 9 by default. At or above it, getItemCount caps rows at this value
     * and the add cell disappears. setCountLimit does not redraw either.
     */
    private int countLimit = 9;

    private OnItemClickListener mOnItemClickListener;

    public MultiImageAdapter(Context context){
        this.mContext = context;
    }

    public MultiImageAdapter(Context context, List<String> datas){
        this.mContext = context;
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setDatas(List<String> datas){
        this.datas = datas;
        notifyDataSetChanged();
    }
    public void setEditable(boolean editable){
        this.editable = editable;
    }
    public int getCountLimit(){return countLimit;}
    public void setCountLimit(int countLimit){this.countLimit = countLimit;}

    @NonNull
    @Override
    public MultiImageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemMultiImageBinding binding = ItemMultiImageBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent,false);
        return new MultiImageAdapter.ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final MultiImageAdapter.ViewHolder holder, final int position) {

        ItemMultiImageBinding binding = holder.binding;
        // Reset on every bind, because the add-cell branch below hides the delete button on
        // recycled holders.
        if(editable){
            binding.delete.setVisibility(View.VISIBLE);
        }else binding.delete.setVisibility(View.GONE);
        // The last cell becomes the add button only while editing and under the limit. With limit
        // 9, 3 images give 4 rows and position 3 is the add cell. With 9 images there are 9 rows,
        // datas.size() < 9 fails, and position 8 shows the ninth image.
        if(editable && position == getItemCount()-1 && (datas == null || datas.size() < countLimit)){
            binding.delete.setVisibility(View.GONE);
            // Cleared so that a holder previously used for an image does not keep its long-press
            // handler on the add cell.
            binding.imageView.setOnLongClickListener(null);
            binding.imageView.setImageResource(R.drawable.ic_multiple_image_view_add);
            binding.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null)
                        mOnItemClickListener.onTakePhotoClick();
                }
            });
        }else {
            if (StringUtils.isHttp(datas.get(position))) {
                Picasso.with(mContext).load(datas.get(position)).into(binding.imageView);
            } else {
                Picasso.with(mContext).load(new File(datas.get(position))).into(binding.imageView);
            }
            binding.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null)
                        mOnItemClickListener.onItemClick(position);
                }
            });
            binding.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mutates the list passed in by the caller and then redraws all rows, so every
                    // captured position is rebound. The listener is called only after the entry is
                    // already gone.
                    datas.remove(position);
                    notifyDataSetChanged();
                    if (mOnItemClickListener != null)
                        mOnItemClickListener.onItemDelClick(position);
                }
            });
            binding.imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnItemClickListener != null)
                        mOnItemClickListener.onItemLongClick(v, position);
                    // Returning true consumes the long press even when no listener is set.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Applied before the editable check. For example, 11 entries with limit 9 give 9 rows and
        // no add cell.
        if(datas != null && datas.size() >= countLimit){
            return countLimit;
        }
        // Editable lists get one extra row for the add cell; a null list gives just that single
        // cell.
        if(editable) {
            return datas != null ? datas.size() + 1 : 1;
        }else {
            return datas == null ? 0 : datas.size();
        }
    }

    /**
     * 图片项单击处理
     */
    public interface OnItemClickListener{

        /**
         * Fired from the add cell.
         */
        void onTakePhotoClick();

        void onItemClick(int position);

        /**
         * Receives the former index after the entry has been removed and a redraw requested.
         */
        void onItemDelClick(int position);

        /**
         * Receives the image view that was long-pressed.
         */
        void onItemLongClick(View view, int position);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ItemMultiImageBinding binding;

        public ViewHolder(ItemMultiImageBinding view) {
            super(view.getRoot());
            binding = view;
        }
    }
}
