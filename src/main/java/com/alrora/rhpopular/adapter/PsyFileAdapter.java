/*
 * Binds PsyFileEntity records into rows built from PsyFileItemBinding, showing a name and a
 * creation time. Each ViewHolder wires its click handlers once, in its constructor, and reads the
 * position stored by the latest bind. A tap on the row goes to onItemClickListener and a tap on
 * the button goes to onItemDeleteClickListener. Each call is skipped while its listener is null.
 * setDatas swaps in a new list by reference and refreshes every row.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.databinding.PsyFileItemBinding;
import com.alrora.rhpopular.entity.PsyFileEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.StringUtils;

import java.util.List;

public class PsyFileAdapter extends RecyclerView.Adapter<PsyFileAdapter.ViewHolder> {

    private Context context;
    private List<PsyFileEntity> datas;
    private OnItemClickListener onItemClickListener;
    private OnItemClickListener onItemDeleteClickListener;

    public PsyFileAdapter(Context context) {
        this.context = context;
    }

    public PsyFileAdapter(Context context, List<PsyFileEntity> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemDeleteClickListener(OnItemClickListener listener) {
        this.onItemDeleteClickListener = listener;
    }

    public void setDatas(List<PsyFileEntity> data) {
        this.datas = data;
        this.notifyDataSetChanged();
    }

    @Override
    public PsyFileAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PsyFileItemBinding binding = PsyFileItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull PsyFileAdapter.ViewHolder holder, int position) {
        PsyFileEntity psyFile = this.datas.get(position);
        // Kept on the holder because the click handlers are created only once and must report
        // whichever row the holder currently shows.
        holder.position = position;
        PsyFileItemBinding binding = holder.binding;

        // Without a name, the creation time takes the name slot and the separate time view is
        // hidden so the time is not shown twice. The else branch restores the time view's
        // visibility for recycled rows.
        if (StringUtils.isEmpty(psyFile.getName())) {
            binding.name.setText(psyFile.getCreatetime());
            binding.time.setVisibility(View.GONE);
        } else {
            binding.name.setText(psyFile.getName());
            binding.time.setText(psyFile.getCreatetime());
            binding.time.setVisibility(View.VISIBLE);
        }

        // Hidden on every bind, whatever the entity holds.
        binding.button.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list.
        if (this.datas != null && this.datas.size() > 0) {
            return this.datas.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private PsyFileItemBinding binding;
        /**
         * Set in onBindViewHolder and read by both click handlers.
         */
        private int position;

        public ViewHolder(PsyFileItemBinding view) {
            super(view.getRoot());
            this.binding = view;

            view.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });

            view.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemDeleteClickListener != null) {
                        onItemDeleteClickListener.onItemClick(position);
                    }
                }
            });
        }
    }
}
