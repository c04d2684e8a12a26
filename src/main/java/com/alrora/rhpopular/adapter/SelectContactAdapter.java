/*
 * Shows selectable contacts, each with a check mark, a name and a rounded icon, and keeps each
 * contact's checked flag on the entity itself. Tapping the row box flips that flag and reports the
 * new state to the OnCheckedChangeListener. It then redraws all rows so each checkbox matches its
 * entity again. The checkbox's own change callback also flips the flag, but it reports the state
 * the checkbox passed in. Both handlers locate the contact through the position stored on the
 * holder in onBindViewHolder.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.databinding.SelectContactItemBinding;
import com.alrora.rhpopular.entity.SelectContactEntity;
import com.alrora.rhpopular.listener.OnCheckedChangeListener;
import com.alrora.rhpopular.view.HookCheckBox;
import com.alrora.rhpopular.view.RoundTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SelectContactAdapter extends RecyclerView.Adapter<SelectContactAdapter.ViewHolder> {

    private OnCheckedChangeListener onCheckedChangeListener;
    /**
     * Shared with the click handlers, which change entities in this list directly.
     */
    private List<SelectContactEntity> datas;
    private Context mContext;

    public SelectContactAdapter(Context context) {
        this.mContext = context;
    }

    public SelectContactAdapter(Context context, List<SelectContactEntity> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public void setDatas(List<SelectContactEntity> datas) {
        this.datas = datas;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SelectContactItemBinding binding = SelectContactItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SelectContactEntity entity = datas.get(position);
        SelectContactItemBinding binding = holder.binding;
        // Both handlers index datas with this value, so it must match the contact this row shows.
        holder.position = position;

        // The check state is read from the entity on every bind, so any redraw brings the box back
        // in line with the data.
        binding.checkBox.setCheck(entity.isCheck());
        binding.name.setText(entity.getName());
        Picasso.with(mContext)
                .load(entity.getIcon())
                .transform(new RoundTransform())
                .into(binding.icon);

        // With three items, position 2 meets 2 >= 2 and hides the divider, while positions 0 and 1
        // show it.
        if(position >= getItemCount() - 1) {
            binding.view.setVisibility(View.GONE);
        } else {
            binding.view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        if(datas != null && datas.size() > 0) {
            return datas.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private SelectContactItemBinding binding;
        private int position;

        public ViewHolder(SelectContactItemBinding view) {
            super(view.getRoot());
            this.binding = view;
            // Order is flip, report, redraw, so the listener already receives the flipped value.
            view.box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    datas.get(position).setCheck(!datas.get(position).isCheck());
                    if(onCheckedChangeListener!=null) {
                        onCheckedChangeListener.onCheckedChanged(position, datas.get(position).isCheck());
                    }
                    // A full redraw rebinds every row, which also repeats the last-row divider
                    // check.
                    notifyDataSetChanged();
                }
            });
            // Passes on isCheck as the checkbox delivered it rather than reading the entity again,
            // and does not redraw the list.
            view.checkBox.setOnCheckChangeListener(new HookCheckBox.OnCheckChangeListener() {
                @Override
                public void onCheckChange(boolean isCheck) {
                    datas.get(position).setCheck(!datas.get(position).isCheck());
                    if(onCheckedChangeListener!=null) {
                        onCheckedChangeListener.onCheckedChanged(position, isCheck);
                    }
                }
            });
        }
    }
}
