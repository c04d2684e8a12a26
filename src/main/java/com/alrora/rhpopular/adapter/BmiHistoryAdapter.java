/*
 * Shows BMI history records grouped under date headers. setDatas() or the two-argument constructor
 * passes the records to resetGroups(), which builds a flat items list. That list holds a header
 * entry before the first record of each date, followed by the records, and the adapter binds from
 * it. Row clicks are mapped back from the bound record to its index in the original list by id, so
 * listeners receive positions in datas rather than in items.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.databinding.BmiHistoryItemBinding;
import com.alrora.rhpopular.entity.BmiEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BmiHistoryAdapter extends RecyclerView.Adapter<BmiHistoryAdapter.ViewHolder> {
    private OnItemClickListener onItemClickListener;
    private OnItemClickListener onItemButtonClickListener;

    private Context mContext;
    /**
     * Source records as supplied by the caller; click handlers report indices into this list.
     */
    private List<BmiEntity> datas;
    /**
     * Flattened display list of header entries (id 0) and records, rebuilt by resetGroups().
     */
    private List<BmiEntity> items = new ArrayList<>();

    public BmiHistoryAdapter(Context context) {
        mContext = context;
    }

    public BmiHistoryAdapter(Context context, List<BmiEntity> datas) {
        mContext = context;
        this.datas = datas;
        resetGroups();
    }

    public void setDatas(List<BmiEntity> datas) {
        this.datas = datas;
        resetGroups();
    }

    /**
     * Splits each record's time on a space into a date part and a time part, so every time string
     * needs at least one space. A date gets a header only the first time it is seen, so later
     * records of the same date follow without a new header. The record's name is overwritten with
     * the time part, which changes the caller's objects.
     */
    protected void resetGroups() {
        items.clear();
        Map<String, String> map = new HashMap<>();
        for (BmiEntity entity : datas) {
            String[] dateTimeArr = entity.getTime().split(" ");
            String date = dateTimeArr[0];
            if (StringUtils.isEmpty(map.get(date))) {
                map.put(date, date);
                // Header placeholder; id 0 is how onBindViewHolder() tells headers from records,
                // so real records need non-zero ids.
                items.add(new BmiEntity(0, date));
            }
            entity.setName(dateTimeArr[1]);
            items.add(entity);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemButtonClickListener(OnItemClickListener onItemButtonClickListener) {
        this.onItemButtonClickListener = onItemButtonClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BmiHistoryItemBinding binding = BmiHistoryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BmiEntity entity = items.get(position);
        // Remembered so the click listeners set up once in the holder act on whichever record is
        // currently bound.
        holder.entity = entity;
        BmiHistoryItemBinding binding = holder.binding;
        // Headers hide the record box, which also means they have no clickable area.
        if (entity.getId() == 0) {
            binding.dateGroup.setVisibility(View.VISIBLE);
            binding.groupBox.setVisibility(View.GONE);
            binding.dateGroup.setText(entity.getName());
        } else {
            binding.dateGroup.setVisibility(View.GONE);
            binding.groupBox.setVisibility(View.VISIBLE);
            binding.name.setText(entity.getName());
            binding.weight.setText(entity.getWeight() + "");
            binding.fat.setText(entity.getBodyFatPercent() + "");
            binding.bmi.setText(entity.getBmi() + "");
        }
    }

    @Override
    public int getItemCount() {
        if (items != null && items.size() > 0) return items.size();
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private BmiHistoryItemBinding binding;
        private BmiEntity entity;

        public ViewHolder(BmiHistoryItemBinding view) {
            super(view.getRoot());
            binding = view;
            binding.groupBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Searches datas by id because the adapter position counts header rows;
                        // the first record with a matching id wins.
                        for (int i = 0; i < datas.size(); i++) {
                            if (entity.getId() == datas.get(i).getId()) {
                                onItemClickListener.onItemClick(i);
                                break;
                            }
                        }
                    }
                }
            });
            binding.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemButtonClickListener != null) {
                        // Same id lookup as the row click, so the button listener also receives
                        // the index in datas.
                        for (int i = 0; i < datas.size(); i++) {
                            if (entity.getId() == datas.get(i).getId()) {
                                onItemButtonClickListener.onItemClick(i);
                                break;
                            }
                        }
                    }
                }
            });
        }
    }
}
