/*
 * Holds blood pressure readings in memory and shows each one as time, systolic, diastolic and
 * pulse. Entries arrive one at a time through addData, and getData hands back the same list the
 * adapter draws from.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.databinding.DbpTempItemBinding;
import com.alrora.rhpopular.entity.BloodPressureEntity;

import java.util.ArrayList;
import java.util.List;

public class DbpTempAdapter extends RecyclerView.Adapter<DbpTempAdapter.ViewHolder> {

    private List<BloodPressureEntity> data = new ArrayList<>();
    private Context mContext;

    public List<BloodPressureEntity> getData(){return data;}

    /**
     * Appends the entry and announces only the new last row. Example: with two readings, the third
     * lands at index 2 and notifyItemInserted(2) animates just that row.
     */
    public void addData(BloodPressureEntity entity){
        data.add(entity);
        notifyItemInserted(data.size()-1);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private DbpTempItemBinding binding;

        public ViewHolder(DbpTempItemBinding view) {
            super(view.getRoot());
            binding = view;
        }
    }

    public DbpTempAdapter(Context context) {
        this.mContext = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 实例化展示的view
        DbpTempItemBinding binding = DbpTempItemBinding.inflate(LayoutInflater.from(
                parent.getContext()), parent, false);
        // 实例化viewholder
        ViewHolder viewHolder = new ViewHolder(binding);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DbpTempItemBinding binding = holder.binding;
        BloodPressureEntity entity = data.get(position);
        binding.time.setText(entity.getTime());
        // Concatenating with an empty string turns each reading into text before setText.
        binding.systolicPressure.setText(entity.getSystolicPressure()+"");
        // The suitableTension view displays the diastolic value.
        binding.suitableTension.setText(entity.getDiastolicPressure()+"");
        binding.heartRate.setText(entity.getPulse()+"");
    }

    @Override
    public int getItemCount() {
        return data==null||data.size()<=0?0:data.size();
    }
}
