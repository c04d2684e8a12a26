/*
 * Binds ArticleEntity warning items to RecyclerView rows showing name, description and creation
 * time. A separator view is shown under every row except the last. A tap anywhere on a row reports
 * its position to the listener set through setOnItemClickListener. Data comes from the constructor
 * or setDatas, and a null list yields zero rows.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.databinding.EarlyWarningItemBinding;
import com.alrora.rhpopular.entity.ArticleEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;

import java.util.List;

public class EarlyWarningAdapter extends RecyclerView.Adapter<EarlyWarningAdapter.ViewHolder> {

    private Context mContext;
    private List<ArticleEntity> datas;

    public EarlyWarningAdapter(Context context) {
        this.mContext = context;
    }

    public EarlyWarningAdapter(Context context, List<ArticleEntity> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setDatas(List<ArticleEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        EarlyWarningItemBinding binding = EarlyWarningItemBinding.inflate(
                LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ArticleEntity data = datas.get(position);
        EarlyWarningItemBinding binding = holder.binding;
        // The position is saved for the row click handler, which reports it to the listener.
        holder.position = position;

        binding.name.setText(data.getName());
        binding.desc.setText(data.getDesc());

        binding.time.setText(data.getCreatetime());
        // The separator is hidden on the last row only. With three items, positions 0 and 1 show
        // it and position 2 hides it. Both branches are needed because holders are recycled.
        if (datas.size() - 1 == position) {
            binding.view.setVisibility(View.GONE);
        } else {
            binding.view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        if (datas != null && datas.size() > 0) {
            return datas.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private EarlyWarningItemBinding binding;
        private int position;

        //构造方法，获取子项控件对象
        public ViewHolder(EarlyWarningItemBinding view) {
            super(view.getRoot());
            binding = view;
            // The whole row is the click target. The listener is checked at click time, so taps
            // before one is set are ignored.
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
}
