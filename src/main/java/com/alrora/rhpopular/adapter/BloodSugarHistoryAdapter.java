/*
 * Shows check results of one kind, picked by the type passed to the constructor, grouped by date
 * in a RecyclerView. setDatas hands the raw list to resetGroups, which builds a separate items
 * list with a header entry before each new date and stores each entry's time-of-day as its name.
 * The RecyclerView counts and binds from items. onBindViewHolder draws a header as a date label,
 * and any other row with a title, a value formatted for the type, a manual-entry marker, a warning
 * arrow and a warning icon. A click is mapped from the grouped row back to the entry's index in
 * the raw list before it reaches the listener.
 */
package com.alrora.rhpopular.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.databinding.BloodSugarHistoryItemBinding;
import com.alrora.rhpopular.entity.BeneCheckEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class BloodSugarHistoryAdapter extends RecyclerView.Adapter<BloodSugarHistoryAdapter.ViewHolder> {
    private List<BeneCheckEntity> datas;
    /**
     * These are the rows actually displayed: the raw entries with date headers inserted, so their
     * indices differ from those of datas.
     */
    private List<BeneCheckEntity> items = new ArrayList<>();
    private Context mContext;
    /**
     * Picks the title and the number format in onBindViewHolder: 1, 2, or any other value.
     */
    private int type;
    private OnItemClickListener onItemClickListener;

    public BloodSugarHistoryAdapter(Context mContext, int type) {
        this.mContext = mContext;
        this.type = type;
    }

    public void setDatas(List<BeneCheckEntity> datas) {
        this.datas = datas;
        // datas must be non-null, because resetGroups iterates it directly.
        resetGroups();
    }

    // Groups entries by date, inserting a header item (id 0) before the first entry of each date
    protected void resetGroups() {
        // Cleared first so that repeated calls rebuild the rows rather than appending to them.
        items.clear();
        // Records the dates that already have a header. A header is added only where a date first
        // appears, so each date's entries must be listed together: "A 08:00", "A 12:00", "B 09:00"
        // give header A, two entries, header B, one entry (five rows), but a later "A 18:00" would
        // land under header B.
        Map<String, String> map = new HashMap<>();
        for (BeneCheckEntity entity : datas) {
            // Each time must hold a date and a time-of-day separated by a space; without a space,
            // reading s[1] throws.
            String[] s = entity.getTime().split(" ");
            String date = s[0];
            if (StringUtils.isEmpty(map.get(date))) {
                map.put(date, date);
                BeneCheckEntity tempEntity = new BeneCheckEntity(0, date);
                items.add(tempEntity);
            }
            // Overwrites the name on the caller's own entity objects with the time-of-day, which
            // the row then shows as its label.
            entity.setName(s[1]);
            items.add(entity);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(BloodSugarHistoryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BeneCheckEntity entity = items.get(position);
        // Kept so that the click handler can look this entry up again in datas.
        holder.entity = entity;

        BloodSugarHistoryItemBinding binding = holder.binding;
        // Id 0 marks a header, so real entries need non-zero ids to be drawn as entries.
        if (entity.getId() == 0) {
            // Both branches set both visibilities because a recycled row may switch between header
            // and entry.
            binding.dateGroup.setVisibility(View.VISIBLE);
            binding.groupBox.setVisibility(View.GONE);
            binding.dateGroup.setText(entity.getName());
        } else {
            binding.dateGroup.setVisibility(View.GONE);
            binding.groupBox.setVisibility(View.VISIBLE);
            binding.name.setText(entity.getName());

            DecimalFormat format;
            // For a value of 5.678, type 1 shows "5.7", type 2 shows "6" and any other type shows
            // "5.68".
            switch (type) {
                case 1:
                    format = new DecimalFormat("#0.0");
                    binding.title.setText(entity.getCategoryCn());
                    break;
                case 2:
                    format = new DecimalFormat("#0");
                    binding.title.setText(mContext.getString(R.string.blood_ua));
                    break;
                default:
                    format = new DecimalFormat("#0.00");
                    binding.title.setText(mContext.getString(R.string.chol));
                    break;
            }
            binding.value.setText(format.format(entity.getValue()));

            // Any type other than 1 shows the manual-entry marker.
            if (entity.getType() != 1) {
                binding.manualEntry.setVisibility(View.VISIBLE);
            } else {
                binding.manualEntry.setVisibility(View.GONE);
            }

            // A null level is replaced with 0 on the entity itself, so the switches below, which
            // unbox it, get a value and take their default branches.
            if (entity.getWarningLevel() == null) {
                entity.setWarningLevel(0);
            }

            // Sets the direction: levels 1 and 2 point down, 3 and 4 point up, and any other level
            // hides the arrow.
            switch (entity.getWarningLevel()) {
                case 1:
                case 2:
                    binding.valueWarn.setText("↓");
                    binding.valueWarn.setVisibility(View.VISIBLE);
                    break;
                case 3:
                case 4:
                    binding.valueWarn.setText("↑");
                    binding.valueWarn.setVisibility(View.VISIBLE);
                    break;
                default:
                    binding.valueWarn.setVisibility(View.GONE);
                    break;
            }

            // Sets the severity: levels 1 and 3 load the yellow icon and levels 2 and 4 the red
            // one through Picasso into the warn view; any other level hides it.
            switch (entity.getWarningLevel()) {
                case 1:
                case 3:
                    Picasso.with(mContext).load(R.mipmap.yellow_warn).into(binding.warn);
                    binding.warn.setVisibility(View.VISIBLE);
                    break;
                case 2:
                case 4:
                    Picasso.with(mContext).load(R.mipmap.red_warn).into(binding.warn);
                    binding.warn.setVisibility(View.VISIBLE);
                    break;
                default:
                    binding.warn.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // items starts empty, so the count stays zero until setDatas runs.
        if (items != null && items.size() > 0) {
            return items.size();
        } else {
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private BloodSugarHistoryItemBinding binding;
        private BeneCheckEntity entity;

        public ViewHolder(@NonNull BloodSugarHistoryItemBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;

            // Attached once per holder, it reads the entity field when the click fires, so it
            // follows whichever entry was last bound.
            itemView.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Report the index in the original data list, not in the grouped items
                        for (int i = 0; i < datas.size(); i++) {
                            // The first entry in datas with an equal id is reported; if none
                            // matches, the listener is not called.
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
