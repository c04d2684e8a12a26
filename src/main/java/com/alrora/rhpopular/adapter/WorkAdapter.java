/*
 * Lists WorkEntity rows that show a full name and a creation time, and reports the position of a
 * tapped row to an optional OnItemClickListener. Each holder stores the position it was last bound
 * to, so the listener receives the row currently shown. setDatas replaces the list and refreshes
 * every row.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.databinding.WorkItemBinding;
import com.alrora.rhpopular.entity.WorkEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;

import java.util.List;

public class WorkAdapter extends RecyclerView.Adapter<WorkAdapter.ViewHolder> {

    private Context context;

    private OnItemClickListener onItemClickListener;

    private List<WorkEntity> datas;

    public WorkAdapter(Context context) {
        this.context = context;
    }

    public WorkAdapter(Context context, List<WorkEntity> data) {
        this.context = context;
        this.datas = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDatas(List<WorkEntity> datas) {
        this.datas = datas;
        // Refreshes every row at once; a null or empty list shows nothing, because getItemCount
        // then returns zero.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        WorkItemBinding binding = WorkItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WorkEntity entity = datas.get(position);
        // Read by the click listener, which is created only once per holder and therefore needs
        // the position of the row currently bound.
        holder.position = position;
        WorkItemBinding binding = holder.binding;

        binding.name.setText(entity.getFullname());
        binding.time.setText(entity.getCreatetime());
    }

    @Override
    public int getItemCount() {
        if (datas != null && datas.size() > 0) {
            return datas.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private int position;
        private WorkItemBinding binding;

        public ViewHolder(WorkItemBinding view) {
            super(view.getRoot());

            binding = view;

            view.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it can be set after rows exist;
                    // without one, a tap does nothing.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }
}
