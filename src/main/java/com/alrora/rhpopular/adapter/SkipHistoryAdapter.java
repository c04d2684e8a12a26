/*
 * Lists history records, each showing its time, a mode label, a value, a burned amount and an
 * elapsed time. The mode label comes from the menu_skip_mode string array, which the constructor
 * loads once and which is indexed by the record's type. A tapped row reports its bound position to
 * the OnItemClickListener. setDatas must supply a list before any row is bound.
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
import com.alrora.rhpopular.databinding.SkipHistoryItemBinding;
import com.alrora.rhpopular.entity.SkipEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.StringUtils;

import java.util.List;

public class SkipHistoryAdapter extends RecyclerView.Adapter<SkipHistoryAdapter.ViewHolder> {

    private List<SkipEntity> datas;
    private OnItemClickListener onItemClickListener;
    /**
     * Loaded once in the constructor; the record's type is used as the index.
     */
    private String[] skipModeCn;
    private Context mContext;

    public SkipHistoryAdapter(Context context) {
        this.mContext = context;
        // The context's resources must define this array, or construction fails.
        skipModeCn = mContext.getResources().getStringArray(R.array.menu_skip_mode);
    }

    public void setDatas(List<SkipEntity> datas) {
        this.datas = datas;
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SkipHistoryItemBinding binding = SkipHistoryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SkipEntity entity = datas.get(position);
        holder.position = position;
        SkipHistoryItemBinding binding = holder.binding;

        // Drops the last three characters of the time, so "10:15:30" becomes "10:15"; a string
        // shorter than three characters makes substring throw.
        binding.time.setText(entity.getTime().substring(0, entity.getTime().length() - 3));
        // A null type, or one at or past the array's length, shows an empty label; with a
        // three-entry array, type 3 gives "" and type 1 gives the second entry.
        binding.mode.setText(entity.getType() == null || skipModeCn.length <= entity.getType() ? "" : skipModeCn[entity.getType()]);
        binding.value.setText(String.valueOf(entity.getValue()));
        // getBurned is unboxed through doubleValue, so it must not be null.
        binding.burned.setText(StringUtils.convertByPattern(entity.getBurned().doubleValue()));
        binding.elapsedTime.setText(StringUtils.secondToTime(entity.getElapsedTime()));
    }

    /**
     * Picks a text color from the level: 1 and 3 get golden, 2 and 4 get read_dot_bg, and any
     * other level gets black_2c.
     */
    private void setWarningLevel(int level, TextView tv) {
        switch (level) {
            case 1:
            case 3:
                tv.setTextColor(mContext.getColor(R.color.golden));
                break;
            case 2:
            case 4:
                tv.setTextColor(mContext.getColor(R.color.read_dot_bg));
                break;
            default:
                tv.setTextColor(mContext.getColor(R.color.black_2c));
                break;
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

        private SkipHistoryItemBinding binding;
        private int position;

        public ViewHolder(SkipHistoryItemBinding view) {
            super(view.getRoot());
            binding = view;
            view.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // There is no null check here, so setOnItemClickListener must be called before
                    // rows can be tapped.
                    onItemClickListener.onItemClick(position);
                }
            });
        }
    }
}
