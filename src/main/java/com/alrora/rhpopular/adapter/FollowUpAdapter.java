/*
 * Binds FollowUpEntity appointments to RecyclerView rows showing type, status, a time range and a
 * name. The type number is turned into text through the menu_appoin string array loaded when the
 * adapter is built. A separator is shown under every row but the last. A tap on a row reports its
 * position to the listener set through setOnItemClickListener, and a null list yields zero rows.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.databinding.FollowUpItemBinding;
import com.alrora.rhpopular.entity.FollowUpEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;

import java.util.List;

public class FollowUpAdapter extends RecyclerView.Adapter<FollowUpAdapter.ViewHolder> {

    private Context mContext;
    private List<FollowUpEntity> datas;
    private OnItemClickListener onItemClickListener;
    /**
     * Type labels indexed from zero, while entity types start at 1, so getTypeCn shifts by one.
     */
    private String[] typeCn;

    public FollowUpAdapter(Context context) {
        this.mContext = context;
        typeCn = context.getResources().getStringArray(R.array.menu_appoin);
    }

    public FollowUpAdapter(Context context, List<FollowUpEntity> datas) {
        this.mContext = context;
        typeCn = context.getResources().getStringArray(R.array.menu_appoin);
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setDatas(List<FollowUpEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        FollowUpItemBinding binding = FollowUpItemBinding.inflate(
                LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FollowUpEntity data = datas.get(position);
        FollowUpItemBinding binding = holder.binding;
        holder.position = position;

        binding.type.setText(getTypeCn(data.getType()));
        binding.status.setText(data.getStatusCn());
        // substring(11) drops the first 11 characters of the end value. For the form yyyy-MM-dd
        // HH:mm only HH:mm remains, so the range reads as full start "~" end time. End values
        // shorter than 11 characters cannot be shown this way.
        binding.time.setText(data.getStartDate() + "~" + data.getEndDate().substring(11));
        binding.fullname.setText(data.getFullname());
        // The comparison against getItemCount() - 1 hides the separator on the last row only. With
        // four rows, only position 3 hides it.
        if (position >= getItemCount() - 1) {
            binding.view.setVisibility(View.GONE);
        } else {
            binding.view.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Type 1 maps to the first label. A type past the end of the array, for example 5 with four
     * labels, yields an empty string.
     */
    private String getTypeCn(int t) {
        int index = t - 1;
        if (index >= typeCn.length) return "";
        return typeCn[index];
    }

    @Override
    public int getItemCount() {
        if (datas != null && datas.size() > 0) {
            return datas.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private FollowUpItemBinding binding;
        private int position;

        public ViewHolder(FollowUpItemBinding view) {
            super(view.getRoot());
            binding = view;
            // The whole row is clickable, and the listener is read at click time.
            view.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }
}
