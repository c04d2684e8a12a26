/*
 * Shows blood-lipid readings grouped under day headers, with an arrow per measured value and a red
 * or yellow warning icon. resetGroups turns the flat datas list into items, inserting a header
 * entry with id 0 the first time each day is seen. Binding, counting and view types all read
 * items, while clicks translate a row back to its index in datas by id. The reading entries are
 * changed in place: their name is overwritten with the time-of-day part of createtime.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.databinding.BloodFatHistoryItemBinding;
import com.alrora.rhpopular.entity.BloodFatEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class BloodFatHistoryAdapter extends RecyclerView.Adapter<BloodFatHistoryAdapter.ViewHolder> {
    /**
     * Display list of datas entries plus header entries, rebuilt from scratch by resetGroups.
     */
    private List<BloodFatEntity> items;
    private List<BloodFatEntity> datas;
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    /**
     * Levels 1 and 3 give the yellow icon, and 2 and 4 the red one. Separately, setWarningLevel
     * maps 1 and 2 to a down arrow and 3 and 4 to an up arrow.
     */
    private List<Integer> lower = Arrays.asList(1, 3);
    private List<Integer> senior = Arrays.asList(2, 4);

    public BloodFatHistoryAdapter(Context context) {
        items = new ArrayList<>();
        mContext = context;
    }

    public BloodFatHistoryAdapter(Context context, List<BloodFatEntity> datas) {
        items = new ArrayList<>();
        mContext = context;
        this.datas = datas;
        resetGroups();
    }

    public void setDatas(List<BloodFatEntity> datas) {
        this.datas = datas;
        resetGroups();
    }

    /**
     * Each createtime must contain a space, since time[1] is read. For entries "D1 T1", "D1 T2",
     * "D2 T3", items becomes header D1, T1, T2, header D2, T3. The map only remembers days already
     * headed, so a day that reappears after another day gets no second header.
     */
    protected void resetGroups() {
        items.clear();
        Map<String, String> map = new HashMap<>();
        for (BloodFatEntity entity : datas) {
            String[] time;
            String date;
            time = entity.getCreatetime().split(" ");
            date = time[0];
            if (StringUtils.isEmpty(map.get(date))) {
                map.put(date, date);
                items.add(new BloodFatEntity(0, date));
            }
            entity.setName(time[1]);
            items.add(entity);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Headers are type 1 and readings type 2. onCreateViewHolder still inflates the same
        // layout for both, and onBindViewHolder chooses what to show.
        return items.get(position).getId() == 0 ? 1 : 2;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BloodFatHistoryItemBinding binding = BloodFatHistoryItemBinding.
                inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BloodFatEntity entity = items.get(position);
        holder.entity = entity;
        BloodFatHistoryItemBinding binding = holder.binding;

        // Id 0 marks a header made in resetGroups; its name holds the date.
        if (entity.getId() == 0) {
            binding.dateGroup.setVisibility(View.VISIBLE);
            binding.groupBox.setVisibility(View.GONE);
            binding.dateGroup.setText(entity.getName());
        } else {
            binding.dateGroup.setVisibility(View.GONE);
            binding.groupBox.setVisibility(View.VISIBLE);
            // The manual-entry mark shows for every type except 1.
            if (entity.getType() != 1) {
                binding.manualEntry.setVisibility(View.VISIBLE);
            } else {
                binding.manualEntry.setVisibility(View.GONE);
            }

            binding.name.setText(entity.getName());
            binding.chol.setText(entity.getChol());
            binding.hdl.setText(entity.getHdl());
            binding.trig.setText(entity.getTrig());
            // An empty LDL is shown as three dashes rather than left blank.
            binding.ldl.setText(StringUtils.isEmpty(entity.getLdl()) ? "---" : entity.getLdl());

            setWarningLevel(entity.getCholLevel(), binding.cholIncrease);
            setWarningLevel(entity.getHdlLevel(), binding.hdlIncrease);
            setWarningLevel(entity.getTrigLevel(), binding.trigIncrease);
            setWarningLevel(entity.getLdlLevel(), binding.ldlIncrease);

            // Red is checked first, so one field at level 2 or 4 gives red even when another
            // field is at 1 or 3.
            if (senior.contains(entity.getLdlLevel()) ||
                    senior.contains(entity.getCholLevel()) ||
                    senior.contains(entity.getHdlLevel()) ||
                    senior.contains(entity.getTrigLevel())) {
                Picasso.with(mContext).load(R.mipmap.red_warn).into(binding.warn);
                binding.warn.setVisibility(View.VISIBLE);
            } else if (
                    lower.contains(entity.getLdlLevel()) ||
                            lower.contains(entity.getCholLevel()) ||
                            lower.contains(entity.getHdlLevel()) ||
                            lower.contains(entity.getTrigLevel())) {
                Picasso.with(mContext).load(R.mipmap.yellow_warn).into(binding.warn);
                binding.warn.setVisibility(View.VISIBLE);
            } else {
                binding.warn.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Levels other than 1 to 4, including 0, hide the arrow. For example, level 4 shows an up
     * arrow, and its red colour comes from the senior check in onBindViewHolder.
     */
    private void setWarningLevel(int level, TextView ui) {
        if (level == 1 || level == 2) {
            ui.setText("↓");
            ui.setVisibility(View.VISIBLE);
        } else if (level == 3 || level == 4) {
            ui.setText("↑");
            ui.setVisibility(View.VISIBLE);
        } else {
            ui.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Counts items, so headers are included; 3 readings over 2 days give 5 rows.
        return items != null && items.size() > 0 ? items.size() : 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private BloodFatHistoryItemBinding binding;
        private BloodFatEntity entity;

        public ViewHolder(BloodFatHistoryItemBinding view) {
            super(view.getRoot());
            binding = view;
            view.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Positions in items include headers, so the listener gets the index in
                        // datas found by the first equal id. With items header, A, B, header, C,
                        // tapping C reports 2.
                        for (int i = 0; i < datas.size(); i++) {
                            if (Objects.equals(entity.getId(), datas.get(i).getId())) {
                                onItemClickListener.onItemClick(i);
                                break;
                            }
                        }
                    }
                }
            });
        }
    }

}
