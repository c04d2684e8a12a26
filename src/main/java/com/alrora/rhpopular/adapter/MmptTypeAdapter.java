/*
 * Single-selection list of MmptAreaEntity categories. The selected row shows an indicator view,
 * main-colored text and a white background; other rows hide the indicator and use a transparent
 * background. Selection is held both in each entity's isSelectd flag and in the adapter's index
 * field. A click on a different row moves the flag from the old index to the new one, notifies the
 * listener and redraws the list. index is never read from the data, so it assumes position 0 is
 * the selected entry when a list is first shown.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.databinding.MmptTypeItemBinding;
import com.alrora.rhpopular.entity.MmptAreaEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;

import java.util.List;

/**
 * 服务类型
 *
 */
public class MmptTypeAdapter extends RecyclerView.Adapter<MmptTypeAdapter.ViewHolder> {

    private Context mContext;

    private List<MmptAreaEntity> datas;

    /**
     * Position of the currently selected row; it starts at 0 and setDatas does not reset it.
     */
    private int index = 0;

    private OnItemClickListener onItemClickListener;

    public MmptTypeAdapter(Context context){
        this.mContext = context;
    }

    public MmptTypeAdapter(Context context, List<MmptAreaEntity> datas){
        this.mContext = context;
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener = listener;
    }
    /**
     * Replaces the list reference and redraws; selection flags come from the new entities, while
     * index keeps its old value.
     */
    public void setDatas(List<MmptAreaEntity> datas){
        this.datas = datas;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MmptTypeItemBinding binding = MmptTypeItemBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent,false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final MmptAreaEntity data = datas.get(position);
        holder.position = position;
        final MmptTypeItemBinding binding = holder.binding;
        binding.name.setText(data.getName());
        // The row look is derived only from the entity flag, so the redraw after a click is what
        // moves the highlight.
        if(data.isSelectd()){
            binding.view.setVisibility(View.VISIBLE);
            binding.name.setTextColor(mContext.getColor(R.color.main));
            binding.getRoot().setBackgroundColor(mContext.getColor(R.color.white));
        }else {
            binding.view.setVisibility(View.GONE);
            binding.name.setTextColor(mContext.getColor(R.color.black_2c));
            // Color 0 is fully transparent, so unselected rows show whatever lies behind the list.
            binding.getRoot().setBackgroundColor(0);
        }
    }



    @Override
    public int getItemCount() {
        if(datas != null && datas.size() > 0)
            return datas.size();
        else return 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private MmptTypeItemBinding binding;
        private int position;

        public ViewHolder(MmptTypeItemBinding view) {
            super(view.getRoot());
            binding = view;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the already selected row, or tapping with no listener set, does
                    // nothing at all, not even a selection change. For example, with index 0,
                    // tapping row 2 clears row 0, sets row 2, makes index 2, sends 2 to the
                    // listener and then redraws both rows.
                    if(index != position && onItemClickListener != null){
                        datas.get(index).setSelectd(false);
                        datas.get(position).setSelectd(true);
                        index = position;
                        onItemClickListener.onItemClick(position);
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

}
