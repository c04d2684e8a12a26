/*
 * Shows MedicalFileEntity records as rows with a date and a button. Row taps and button taps are
 * reported through two separate OnItemClickListener callbacks, each given the row position. The
 * adapter removes nothing itself: the caller must change the list and pass it back through
 * setDatas for the screen to update.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.databinding.MedicalFileItemBinding;
import com.alrora.rhpopular.entity.MedicalFileEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.StringUtils;

import java.util.List;

public class MedicalFileAdapter extends RecyclerView.Adapter<MedicalFileAdapter.ViewHolder> {

    private Context mContext;
    private List<MedicalFileEntity> datas;
    private OnItemClickListener onItemClickListener;
    /**
     * Called with the row position when the item's button is tapped, separately from the listener
     * for taps on the whole row.
     */
    private OnItemClickListener onItemDeleteClickListener;

    public MedicalFileAdapter(Context context){
        this.mContext = context;
    }
    public MedicalFileAdapter(Context context, List<MedicalFileEntity> list){
        this.mContext = context;
        this.datas = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemDeleteClickListener(OnItemClickListener onItemDeleteClickListener) {
        this.onItemDeleteClickListener = onItemDeleteClickListener;
    }

    /**
     * Keeps the given list rather than a copy and redraws every row.
     */
    public void setDatas(List<MedicalFileEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MedicalFileItemBinding view = MedicalFileItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        MedicalFileEntity entity = datas.get(position);

        // Both click handlers read this field, so they report the position from the holder's most
        // recent bind.
        holder.position = position;
        MedicalFileItemBinding binding = holder.binding;
        // Shows time when StringUtils.isEmpty reports it as filled, and falls back to createtime
        // otherwise.
        binding.time.setText(StringUtils.isEmpty(entity.getTime()) ? entity.getCreatetime() : entity.getTime());
    }

    @Override
    public int getItemCount() {
        return (datas != null && datas.size() > 0) ? datas.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private MedicalFileItemBinding binding;
        private int position;

        public ViewHolder(MedicalFileItemBinding view) {
            super(view.getRoot());
            this.binding = view;
            view.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });

            // Only the button reaches the delete listener; taps elsewhere on the row go to
            // onItemClickListener.
            view.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemDeleteClickListener != null) {
                        onItemDeleteClickListener.onItemClick(position);
                    }
                }
            });
        }
    }
}
