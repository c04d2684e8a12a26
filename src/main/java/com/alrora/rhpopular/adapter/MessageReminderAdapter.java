/*
 * Shows a list of RadioEntity toggles, each row with a name and a compound button reflecting the
 * entity's checked flag. Changes are forwarded with the row position to an optional
 * OnCheckedChangeListener; the adapter itself never writes the new state back into the entity. The
 * position is stored on the holder at bind time, so the listener, attached once in the holder
 * constructor, reports the row currently shown.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.databinding.ItemMessageReminderBinding;
import com.alrora.rhpopular.entity.RadioEntity;
import com.alrora.rhpopular.listener.OnCheckedChangeListener;

import java.util.List;

/**
 * 信息提醒
 */
public class MessageReminderAdapter  extends RecyclerView.Adapter<MessageReminderAdapter.ViewHolder> {

    private Context mContext;

    private List<RadioEntity> datas;
    private OnCheckedChangeListener onCheckedChangeListener;

    public MessageReminderAdapter(Context context){
        this.mContext = context;
    }

    public MessageReminderAdapter(Context context, List<RadioEntity> datas){
        this.mContext = context;
        this.datas = datas;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener){
        this.onCheckedChangeListener = onCheckedChangeListener;
    }
    /**
     * Replaces the list reference and redraws all rows.
     */
    public void setDatas(List<RadioEntity> datas){
        this.datas = datas;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public MessageReminderAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemMessageReminderBinding binding = ItemMessageReminderBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent,false);
        return new MessageReminderAdapter.ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final MessageReminderAdapter.ViewHolder holder, final int position) {
        RadioEntity data = datas.get(position);
        ItemMessageReminderBinding binding = holder.binding;
        // Must come before setChecked below, so that any callback the bind triggers already
        // carries this row's position.
        holder.position = position;
       binding.name.setText(data.getName());
       // setChecked fires the listener attached in the holder whenever the button's state actually
       // changes, so the external callback can also run during binding, not only on user taps.
       binding.sv.setChecked(data.isChecked());
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        if(datas != null && datas.size() > 0)
            return datas.size();
        else return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ItemMessageReminderBinding binding;
        private int position;

        public ViewHolder(ItemMessageReminderBinding view) {
            super(view.getRoot());
            binding = view;
            binding.sv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Without a listener the toggle only changes the button; the entity is not
                    // updated.
                    if(onCheckedChangeListener != null){
                        onCheckedChangeListener.onCheckedChanged(position, isChecked);
                    }
                }
            });
        }
    }
}
