/*
 * Binds OrganEntity search results to RecyclerView rows showing the organisation name, its
 * category and an area path. A tap anywhere on a row reports its position to the listener set
 * through setOnItemClickListener. Data comes from the constructor or setDatas, and a null list
 * yields zero rows.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.databinding.OrganItemFindBinding;
import com.alrora.rhpopular.entity.OrganEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;

import java.util.List;

public class FindOrganAdapter extends RecyclerView.Adapter<FindOrganAdapter.ViewHolder> {

    private Context mContext;
    private List<OrganEntity> datas;

    public FindOrganAdapter(Context context) {
        this.mContext = context;
    }

    public FindOrganAdapter(Context context, List<OrganEntity> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setDatas(List<OrganEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        OrganItemFindBinding binding = OrganItemFindBinding.inflate(
                LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OrganEntity data = datas.get(position);
        OrganItemFindBinding binding = holder.binding;
        // The position is saved for the row click handler, which passes it to the listener.
        holder.position = position;

        binding.name.setText(data.getName());
        binding.category.setText(data.getCategoryName());
        // When province and city are equal, the city is left out to avoid repeating a name.
        // Province "A", city "A", district "B" gives "A/B", while city "C" instead gives "A/C/B".
        String address = data.getProvince().equals(data.getCity())
                ? String.format("%s/%s", data.getProvince(), data.getDistrict())
                : String.format("%s/%s/%s", data.getProvince(), data.getCity(), data.getDistrict());
        binding.area.setText(address);
    }

    @Override
    public int getItemCount() {
        if (datas != null && datas.size() > 0) {
            return datas.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private OrganItemFindBinding binding;
        private int position;

        //构造方法，获取子项控件对象
        public ViewHolder(OrganItemFindBinding view) {
            super(view.getRoot());
            binding = view;
            // The whole row is the click target. Taps are ignored while no listener is set.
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
