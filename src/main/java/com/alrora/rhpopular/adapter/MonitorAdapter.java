/*
 * Shows a table of MonitorEntity readings with a header row. Adapter position 0 is the header, and
 * data rows are shifted down by one. The header reuses the item layout and only recolors its text
 * to the main color. Data rows show the name, a trimmed timestamp split over two lines, a value
 * formatted with its unit by getValue, and the evaluation text with commas turned into line
 * breaks. Clicks report the data index and are ignored for the header.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.databinding.MonitorItemBinding;
import com.alrora.rhpopular.entity.MonitorEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;

import java.util.List;

/**
 * 监测结果
 *
 */
public class MonitorAdapter extends RecyclerView.Adapter<MonitorAdapter.ViewHolder> {

    private Context mContext;


    private List<MonitorEntity> datas;

    private OnItemClickListener onItemClickListener;

    public MonitorAdapter(Context context){
        this.mContext = context;
    }

    public MonitorAdapter(Context context, List<MonitorEntity> datas){
        this.mContext = context;
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener = listener;
    }
    public void setDatas(List<MonitorEntity> datas){
        this.datas = datas;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MonitorItemBinding binding = MonitorItemBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent,false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Converts the adapter position into a data index, so the header becomes -1; for example,
        // adapter position 3 reads datas.get(2).
        position--;
        final MonitorItemBinding binding = holder.binding;
        holder.position = position;
        // Header row: only the four text colors are set, and the data lookup below is skipped.
        if(position == -1){
            binding.name.setTextColor(mContext.getColor(R.color.main));
            binding.time.setTextColor(mContext.getColor(R.color.main));
            binding.value.setTextColor(mContext.getColor(R.color.main));
            binding.eval.setTextColor(mContext.getColor(R.color.main));
            return;
        }
        final MonitorEntity data = datas.get(position);
        binding.name.setText(data.getName());
        // Drops the last three characters of the update time and then puts the space-separated
        // parts on separate lines. For example, a 19-character time keeps its first 16 characters.
        // A string shorter than 3 characters makes substring throw.
        String time = data.getUpdatetime().substring(0, data.getUpdatetime().length() -3);
        binding.time.setText(time.replace(" ", "\n"));
        binding.value.setText(getValue(data.getType(), data.getValue()));
        String eval = data.getEval().replace(",", "\n");
        binding.eval.setText(eval);
        // Compared against the data index, so the divider is hidden under the last data row rather
        // than under the last adapter position.
        if(datas.size() -1 == position){
            binding.view.setVisibility(View.GONE);
        }else binding.view.setVisibility(View.VISIBLE);
    }

    /**
     * Picks a unit suffix by type. Pressure needs exactly two comma-separated parts: "120,80"
     * becomes two lines carrying 120 and 80, and any other count yields an empty string. Unknown
     * types just put each comma-separated part on its own line.
     */
    private String getValue(String type, String value){
        String[] values = value.split(",");
        switch (type){
            case "weight"://体重
                return value + "kg";
            case "bmifat"://体脂率
                return value + "%";
            case "pressure"://血压
                if(values.length == 2){
                    return String.format("收縮壓%sHg\n舒張壓%sHg", values[0], values[1]);
                }else return "";
            case "chol"://胆固醇
            case "sugar"://血糖
            case "ua"://尿酸
                return value + "mmol/L";
            case "pulse"://脉搏
                return value + "次/分";
            default:
                return value.replace(",", "\n");
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header, so a null or empty list still shows the header alone.
        if(datas != null && datas.size() > 0)
            return datas.size()+1;
        else return 1;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private MonitorItemBinding binding;
        private int position;

        public ViewHolder(MonitorItemBinding view) {
            super(view.getRoot());
            binding = view;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is -1 on the header, so header taps never reach the listener.
                    if(position >= 0 && onItemClickListener != null){
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

}
