/*
 * Shows a single-choice list of RadioEntity rows, each with an optional round icon, a name, a
 * value and a radio button. index holds the position of the checked row, or -1 for none. Both
 * onBindViewHolder and setIndex keep at most one entity checked by unchecking the entity at the
 * old index. Taps on a row or on its radio button go through setIndex. setIndex notifies the
 * listener first, then moves the check and refreshes all rows.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.databinding.ItemRadioSelectBinding;
import com.alrora.rhpopular.entity.RadioEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.view.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RadioAdapter extends RecyclerView.Adapter<RadioAdapter.ViewHolder> {

    private Context mContext;
    private List<RadioEntity> datas;
    private OnItemClickListener mOnItemClickListener;

    /**
     * -1 means no checked row has been recorded; any other value is a position in datas.
     */
    private int index = -1;

    public RadioAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public RadioAdapter(Context mContext, List<RadioEntity> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * The list is kept by reference. index is reset here and picked up again from checked rows.
     */
    public void setDatas(List<RadioEntity> data) {
        this.datas = data;
        index = -1;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemRadioSelectBinding binding = ItemRadioSelectBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RadioEntity re = datas.get(position);
        ItemRadioSelectBinding binding = holder.binding;
        holder.position = position;

        // A zero icon skips loading and hides the view. Otherwise the resource is loaded through
        // Picasso with CircleTransform.
        if (re.getIcon() != 0) {
            Picasso.with(mContext).load(re.getIcon()).transform(new CircleTransform()).into(binding.icon);
            binding.icon.setVisibility(View.VISIBLE);
        } else {
            binding.icon.setVisibility(View.GONE);
        }

        binding.name.setText(re.getName());
        binding.value.setText(re.getValue());

        // A checked row met during binding becomes the selection, and the previously recorded
        // entity is unchecked in the model. Example: index is 1 and row 4 binds as checked, so
        // entity 1 is unchecked and index becomes 4.
        if (re.isChecked()) {
            if (index >= 0 && index != position) {
                RadioEntity old_re = datas.get(index);
                old_re.setChecked(false);
            }
            index = position;
        }

        // Set on every bind so a recycled holder does not keep another row's checked state.
        binding.radioButton.setChecked(re.isChecked());
    }

    @Override
    public int getItemCount() {
        if (datas != null && datas.size() > 0) {
            return datas.size();
        }
        return 0;
    }

    public void setIndex(int position) {
        // The listener runs before the model changes, so during the call index and the checked
        // flags still describe the previous choice.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(position);
        }

        // Example: index is 2 and row 5 is tapped. Entity 2 is unchecked, index becomes 5, entity
        // 5 is checked, and all rows rebind. Tapping the row that is already checked leaves it
        // checked.
        if (index >= 0 && index != position) {
            RadioEntity old_re = datas.get(index);
            old_re.setChecked(false);
        }

        RadioEntity _re = datas.get(position);
        index = position;
        _re.setChecked(true);
        // A full refresh redraws both the old and the new radio buttons.
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ItemRadioSelectBinding binding;
        /**
         * Set on each bind and read by both click handlers.
         */
        private int position;

        public ViewHolder(ItemRadioSelectBinding view) {
            super(view.getRoot());
            this.binding = view;

            view.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setIndex(position);
                }
            });

            view.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setIndex(position);
                }
            });
        }
    }
}
