/*
 * Binds a list of PhysicaEntity records into RecyclerView rows built from PhysicaItemBinding. Each
 * row shows a labelled name and category, the remarks, the time, a NineGridLayout of images and an
 * attachment link. setDatas replaces the list and refreshes every row, and getItemCount treats a
 * null list as empty. Image taps and attachment taps go to two optional listeners that the caller
 * sets. Each ViewHolder keeps the position from its last bind so that the attachment click can
 * report it.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.databinding.PhysicaItemBinding;
import com.alrora.rhpopular.entity.PhysicaEntity;
import com.alrora.rhpopular.listener.OnItemClickImageListener;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.NineGridLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PhysicaAdapter extends RecyclerView.Adapter<PhysicaAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference, not copied, and null until a constructor or setDatas supplies it.
     */
    private List<PhysicaEntity> datas;
    private OnItemClickImageListener onItemClickImageListener;
    private OnItemClickListener onItemClickListener;

    public PhysicaAdapter(Context context) {
        this.mContext = context;
    }

    public PhysicaAdapter(Context context, List<PhysicaEntity> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    public void setOnItemClickImageListener(OnItemClickImageListener onItemClickImageListener) {
        this.onItemClickImageListener = onItemClickImageListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setDatas(List<PhysicaEntity> data) {
        this.datas = data;
        notifyDataSetChanged();
    }

    @Override
    public PhysicaAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PhysicaItemBinding binding = PhysicaItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull PhysicaAdapter.ViewHolder holder, int position) {
        // Only reached while datas is non-null and non-empty, because getItemCount returns 0
        // otherwise.
        PhysicaEntity psEntity = datas.get(position);
        PhysicaItemBinding binding = holder.binding;
        // Stored on the holder because the attachment click handler is wired once in the
        // ViewHolder constructor and must report the row this holder currently shows.
        holder.position = position;

        // A new list is built on each bind, so the image listener below captures this row's URLs.
        // An empty imgurl leaves the list empty, and "a.jpg,b.jpg" gives two entries.
        ArrayList<String> list = new ArrayList<>();
        if (!StringUtils.isEmpty(psEntity.getImgurl())) {
            String[] imgs = psEntity.getImgurl().split(",");
            list.addAll(Arrays.asList(imgs));
        }

        // Produces two lines: a label and the name, then a label and the category, each pair
        // joined by a full-width colon.
        String title = String.format("%s：%s\n%s：%s", mContext.getString(R.string.physica_item), psEntity.getName(), mContext.getString(R.string.physica_category), psEntity.getCategoryCn());
        binding.title.setText(title);

        binding.remarks.setText(psEntity.getRemarks());
        binding.time.setText(psEntity.getTime());

        binding.nineGrid.setImagesData(list);
        binding.nineGrid.notifyDataSetChanged();
        binding.nineGrid.setOnImageItemClickListener(new NineGridLayout.OnImageItemClickListener() {
            @Override
            public void onImageItemClick(Context context, NineGridLayout nineGridLayout, int index, ArrayList<String> imageList) {
                if (onItemClickImageListener != null) {
                    // Passes the list built for this row, not the imageList argument.
                    onItemClickImageListener.onItemClick(index, list);
                }
            }
        });

        if (StringUtils.isEmpty(psEntity.getFileurl())) {
            binding.annex.setVisibility(View.GONE);
        } else {
            // setFlags replaces every paint flag with the underline flag alone, so anti-aliasing
            // has to be switched back on afterwards.
            binding.annex.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            binding.annex.getPaint().setAntiAlias(true);
            binding.annex.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0.
        if (datas != null && datas.size() > 0) {
            return datas.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private PhysicaItemBinding binding;
        /**
         * Updated on each bind and read by the attachment click handler.
         */
        private int position;

        public ViewHolder(PhysicaItemBinding view) {
            super(view.getRoot());
            binding = view;

            binding.annex.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });


        }
    }
}
