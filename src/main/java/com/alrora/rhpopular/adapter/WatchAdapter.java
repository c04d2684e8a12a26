/*
 * Displays one card per WatchEntity reading type (heart rate, blood pressure, temperature, blood
 * oxygen, pressure, sleep and activity) and lets callers push fresh readings into it. Each set
 * method formats its numbers as strings and hands a Callback to update. update finds the first
 * entity whose type matches, writes into it and refreshes only that row. onBindViewHolder then
 * hides every optional layout section and shows the one that fits the entity's type, filling empty
 * values with "--", and a row click passes the bound entity to the listener.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.databinding.ItemWatchBinding;
import com.alrora.rhpopular.entity.WatchEntity;
import com.alrora.rhpopular.entity.WatchEnum;
import com.alrora.rhpopular.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class WatchAdapter extends RecyclerView.Adapter<WatchAdapter.ViewHolder> {

    private Context mContext;

    private OnItemClickListener mOnItemClickListener;

    private List<WatchEntity> datas;

    /**
     * Receives the whole bound entity rather than a position; because a WatchEntity is passed here
     * as a Serializable, that class has to implement the interface.
     */
    public interface OnItemClickListener {
        void onItemClick(Serializable obj);
    }

    /**
     * Lets update apply a type-specific write to the entity it has matched.
     */
    public interface Callback {
        void onItemCallback(WatchEntity entity);
    }

    public WatchAdapter(Context context) {
        mContext = context;
    }

    public WatchAdapter(Context context, List<WatchEntity> datas) {
        mContext = context;
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setDatas(List<WatchEntity> datas) {
        this.datas = datas;
    }

    /**
     * 心率
     * @param heartrate
     * @param createtime
     */
    public void setHeartRate(int heartrate, String createtime) {
        update(WatchEnum.HEART_RATE, entity -> {
            entity.setVar1(String.valueOf(heartrate));
            entity.setTime(createtime);
        });
    }

    /**
     * 血压
     * @param sbp
     * @param dbp
     * @param createtime
     */
    public void setBloodPressure(int sbp, int dbp, String createtime) {
        update(WatchEnum.BLOOD_PRESSURE, entity -> {
            entity.setVar1(String.valueOf(sbp));
            entity.setVar2(String.valueOf(dbp));
            entity.setTime(createtime);
        });
    }

    /**
     * 体温
     * @param temperature
     * @param createtime
     */
    public void setTemperature(double temperature, String createtime) {
        update(WatchEnum.TEMPERATURE, entity -> {
            entity.setVar1(String.valueOf(temperature));
            entity.setTime(createtime);
        });
    }

    /**
     * 血氧
     * @param bloodoxygen
     * @param createtime
     */
    public void setBloodOxygen(int bloodoxygen, String createtime) {
        update(WatchEnum.BLOOD_OXYGEN, entity -> {
            entity.setVar1(String.valueOf(bloodoxygen));
            entity.setTime(createtime);
        });
    }

    /**
     * 压力
     * @param pressure
     * @param createtime
     */
    public void setPressure(int pressure, String createtime) {
        update(WatchEnum.PRESSURE, entity -> {
            entity.setVar1(String.valueOf(pressure));
            entity.setTime(createtime);
        });
    }

    /**
     * 睡眠
     * @param h
     * @param m
     * @param createtime
     */
    public void setSleep(int h, int m, String createtime) {
        // Keeps only the first ten characters of a longer timestamp, so a 19-character "yyyy-MM-dd
        // HH:mm:ss" value becomes "yyyy-MM-dd"; a null createtime throws here.
        if (createtime.length() > 10) {
            createtime = createtime.substring(0, 10);
        }
        // The lambda needs an effectively final copy because createtime may have been reassigned
        // above.
        String finalCreatetime = createtime;
        update(WatchEnum.SLEEP, entity -> {
            entity.setVar1(String.valueOf(h));
            entity.setVar2(String.valueOf(m));
            entity.setTime(finalCreatetime);
        });
    }

    /**
     * 活动
     * @param step
     * @param kcal
     * @param distance
     */
    public void setActivity(int step, int kcal, int distance) {
        // A zero step count is ignored, which leaves the previous activity values on screen.
        if (step == 0) {
            return;
        }
        update(WatchEnum.ACTIVITY, entity -> {
            entity.setVar1(String.valueOf(step));
            entity.setVar2(String.valueOf(kcal));
            // Converts metres to kilometres and cuts the result to one decimal place, so 2567
            // gives 2.567 and then "2.5". No time is set for activity, because its row shows the
            // distance in the time view.
            entity.setVar3(BigDecimal.valueOf(distance / 1000.0).setScale(1, RoundingMode.DOWN).toString());
        });
    }

    /**
     * Stops at the first match, so only one entity per type is updated. With no list, getItemCount
     * is zero and nothing happens, and a type that is absent from the list drops the reading.
     */
    public void update(WatchEnum type, Callback callback) {
        for (int i = 0; i < getItemCount(); i++) {
            if (datas.get(i).getType() == type) {
                callback.onItemCallback(datas.get(i));
                notifyItemChanged(i);
                break;
            }
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemWatchBinding binding = ItemWatchBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WatchEntity entity = datas.get(position);
        // Kept for the click listener, which reports whichever entity this holder was bound to
        // last.
        holder.entity = entity;
        ItemWatchBinding binding = holder.binding;
        Picasso.with(mContext).load(entity.getIcon()).into(binding.icon);
        binding.name.setText(entity.getName());
        if (!StringUtils.isEmpty(entity.getTime())) {
            // A 19-character timestamp is cut to 16 characters and written back into the entity,
            // so "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd HH:mm" and the seconds are gone for
            // later binds; other lengths are shown unchanged.
            if (entity.getTime().length() == 19) {
                entity.setTime(entity.getTime().substring(0, 16));
            }
        }
        binding.time.setText(getValue(entity.getTime()));

        // Holders are recycled between reading types, so every optional section is hidden first
        // and only the branch for this type turns one back on.
        binding.valueBox.setVisibility(View.GONE);
        binding.bloodPressure.setVisibility(View.GONE);
        binding.sleep.setVisibility(View.GONE);
        binding.activity.setVisibility(View.GONE);

        switch (entity.getType()) {
            case HEART_RATE:
            case TEMPERATURE:
            case BLOOD_OXYGEN:
                binding.valueBox.setVisibility(View.VISIBLE);
                // Made visible here because the PRESSURE branch hides the unit, and this view may
                // have shown a pressure row before.
                binding.unit.setVisibility(View.VISIBLE);
                binding.value.setText(getValue(entity.getVar1()));
                binding.unit.setText(getUnit(entity.getType()));
                break;
            case PRESSURE:
                binding.valueBox.setVisibility(View.VISIBLE);
                binding.value.setText(getValue(entity.getVar1()));
                binding.unit.setVisibility(View.GONE);
                break;
            case BLOOD_PRESSURE:
                binding.bloodPressure.setVisibility(View.VISIBLE);
                binding.bloodPressureSbp.setText(getValue(entity.getVar1()));
                binding.bloodPressureDbp.setText(getValue(entity.getVar2()));
                break;
            case SLEEP:
                binding.sleep.setVisibility(View.VISIBLE);
                binding.sleepH.setText(getValue(entity.getVar1()));
                binding.sleepM.setText(getValue(entity.getVar2()));
                break;
            case ACTIVITY:
                binding.activity.setVisibility(View.VISIBLE);
                binding.activityStep.setText(getValue(entity.getVar1()));
                binding.activityKcal.setText(getValue(entity.getVar2()));
                // For activity the time text is overwritten with the distance, giving e.g. "2.5
                // Km", or "-- Km" when no distance has been set.
                binding.time.setText(getValue(entity.getVar3()));
                binding.time.append(" Km");
                break;
        }
    }

    /**
     * Any value that StringUtils treats as empty is shown as "--".
     */
    private String getValue(String v) {
        return StringUtils.isEmpty(v) ? "--" : v;
    }

    /**
     * Only the three single-value types that carry a unit get one; any other type gets an empty
     * string.
     */
    private String getUnit(WatchEnum type) {
        switch (type) {
            case HEART_RATE:
                return "BPM";
            case TEMPERATURE:
                return "℃";
            case BLOOD_OXYGEN:
                return "%";
        }
        return "";
    }

    @Override
    public int getItemCount() {
        if (datas != null && datas.size() > 0) {
            return datas.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ItemWatchBinding binding;
        private WatchEntity entity;

        public ViewHolder(ItemWatchBinding view) {
            super(view.getRoot());

            binding = view;

            view.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(entity);
                    }
                }
            });
        }
    }
}
