/*
 * Shows ECG records grouped by day, with a date header row inserted before the first record of
 * each day. setDatas stores the source list and rebuilds a flat display list of headers and
 * records, and the RecyclerView binds from that display list. Because headers shift positions, a
 * row tap is mapped back to the record's index in the source list by matching ids before the
 * listener is called. Header and record rows share one layout, and visibility toggling picks which
 * part is shown.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.databinding.EcgHistoryItemBinding;
import com.alrora.rhpopular.entity.EcgEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EcgHistoryAdapter extends RecyclerView.Adapter<EcgHistoryAdapter.ViewHolder> {
    private List<EcgEntity> datas;
    /**
     * Display list of headers and records. It is rebuilt from datas on each setDatas and is never
     * null, so getItemCount works before any data arrives.
     */
    private List<EcgEntity> items = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public EcgHistoryAdapter(Context context) {
        this.mContext = context;
    }

    public void setDatas(List<EcgEntity> datas) {
        this.datas = datas;
        resetGroups();
    }

    // Insert a date header entry (id 0) before the first record of each day
    protected void resetGroups() {
        items.clear();
        // Records days already given a header. Only the presence of a key matters, so a day seen
        // again adds no second header even if its records are not adjacent.
        Map<String, String> map = new HashMap<>();
        for (EcgEntity data : datas) {
            // Each time must contain a space: the part before it is the day key, and the part
            // after it becomes the row's displayed name.
            String[] split = data.getTime().split(" ");
            String key = split[0];
            if (StringUtils.isEmpty(map.get(key))) {
                map.put(key, key);
                items.add(new EcgEntity(0, key));
            }
            // This overwrites the name on the caller's own entity, so the source list also carries
            // the time-of-day text afterwards.
            data.setName(split[1]);
            items.add(data);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        EcgHistoryItemBinding binding = EcgHistoryItemBinding.inflate(
                LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        EcgEntity data = items.get(position);
        holder.entity = data;
        EcgHistoryItemBinding binding = holder.binding;
        // Id 0 marks a header entry created in resetGroups, which shows only the date text.
        if (data.getId() == 0) {
            binding.dateGroup.setVisibility(View.VISIBLE);
            binding.groupBox.setVisibility(View.GONE);
            binding.dateGroup.setText(data.getName());
        } else {
            binding.dateGroup.setVisibility(View.GONE);
            binding.groupBox.setVisibility(View.VISIBLE);
            binding.name.setText(data.getName());
            binding.title.setText(data.getResultCn());
        }

    }

    @Override
    public int getItemCount() {
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private EcgHistoryItemBinding binding;
        private EcgEntity entity;

        public ViewHolder(EcgHistoryItemBinding view) {
            super(view.getRoot());
            binding = view;
            view.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Suppose datas is [r1 day A, r2 day A, r3 day B]. Then items is [hA, r1,
                        // r2, hB, r3], and tapping r3 at display position 4 reports index 2. A
                        // header tap compares id 0 against record ids and reports nothing unless a
                        // record also has id 0.
                        for (int j = 0; j < datas.size(); j++) {
                            if (entity.getId().equals(datas.get(j).getId())) {
                                onItemClickListener.onItemClick(j);
                                break;
                            }
                        }
                    }
                }
            });
        }
    }
}
