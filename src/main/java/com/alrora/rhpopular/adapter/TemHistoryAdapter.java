/*
 * Shows temperature readings grouped by day. setDatas keeps the source list, and resetGroups
 * builds the items list that is actually displayed. In items, a header entity with id 0 and the
 * date part as its name comes before each date's first reading, and each reading's name is set to
 * its time part. Binding reads items and shows a date header for id-0 entities and a reading row
 * for all others. A reading's button maps that reading back to its index in the source list by
 * matching ids before calling the OnItemClickListener.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.databinding.BloodSugarHistoryItemBinding;
import com.alrora.rhpopular.entity.TemEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TemHistoryAdapter extends RecyclerView.Adapter<TemHistoryAdapter.ViewHolder> {

    /**
     * The caller's list as given; click positions are indexes into this list, not into items.
     */
    private List<TemEntity> datas;
    /**
     * The flattened headers and readings the adapter displays; rebuilt on every setDatas.
     */
    private List<TemEntity> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private Context mContext;

    public TemHistoryAdapter(Context context) {
        this.mContext = context;
    }

    public void setDatas(List<TemEntity> datas) {
        this.datas = datas;
        resetGroups();
    }

    /**
     * A header is added only at a date's first appearance, so input order matters: readings on
     * dates A, A, B, A give A, r1, r2, B, r3, r4, which places the last A reading under B's
     * header.
     */
    protected void resetGroups() {
        items.clear();
        Map<String, String> keyMap = new HashMap<>();
        // 清空所有数据，并从新组装组
        for (TemEntity entity: datas) {
            // Each time string must contain a space; the part before the first space is the group
            // key.
            String groupString = entity.getTime().split(" ")[0];
            String groupValue = keyMap.get(groupString);
            // keyMap stores each key as its own value, so a non-empty lookup means that date's
            // header already exists.
            if (StringUtils.isEmpty(groupValue)) {
                keyMap.put(groupString, groupString);// 如果该组不在，则新增组名称
                // Id 0 marks a header; onBindViewHolder treats any id-0 entity as a header, so
                // readings need non-zero ids.
                TemEntity group = new TemEntity(0,groupString);
                items.add(group);
            }
            // Changes the caller's entities in place: each one's name becomes the part of its time
            // after the first space.
            entity.setName(entity.getTime().split(" ")[1]);
            items.add(entity);
        }
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BloodSugarHistoryItemBinding binding = BloodSugarHistoryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TemEntity entity = items.get(position);
        holder.entity = entity;
        BloodSugarHistoryItemBinding binding = holder.binding;

        // Header entries show only the date text; readings show only the reading box.
        if(entity.getId() == 0) {
            binding.dateGroup.setVisibility(View.VISIBLE);
            binding.groupBox.setVisibility(View.GONE);
            binding.dateGroup.setText(entity.getName());
        } else {
            binding.dateGroup.setVisibility(View.GONE);
            binding.groupBox.setVisibility(View.VISIBLE);

            binding.name.setText(entity.getName());
            binding.title.setText(mContext.getString(R.string.temperature));
            // Appends the Celsius sign to the raw value with no formatting.
            binding.value.setText(entity.getValue() + "°C");
            // The warning view is hidden for every reading.
            binding.warn.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        if(items != null && items.size() > 0) {
            return items.size();
        }

        return 0;
    }

    /**
     * Types 0–1, 2–3 and 4–5 each share one label, and any other type falls through to the default
     * label.
     */
    private String getConCn(int type) {
        switch (type) {
            case 0:
            case 1:
                return "耳溫";
            case 2:
            case 3:
                return "額溫";
            case 4:
            case 5:
                return "物溫";
            default:
                return "室溫";
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TemEntity entity;
        private BloodSugarHistoryItemBinding binding;

        public ViewHolder(BloodSugarHistoryItemBinding view) {
            super(view.getRoot());
            binding = view;
            // Searches datas for the first entity with the same id as the bound reading and
            // reports that index; for datas [r1, r2] shown as [header, r1, r2], tapping r2 reports
            // 1. Nothing is reported when the listener is null or no id matches.
            view.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = 0;
                    if(onItemClickListener != null) {
                        for (int i = 0; i < datas.size(); i++) {
                            if(entity.getId() == datas.get(i).getId()) {
                                position = i;
                                onItemClickListener.onItemClick(position);
                                return;
                            }
                        }
                    }
                }
            });
        }
    }
}
