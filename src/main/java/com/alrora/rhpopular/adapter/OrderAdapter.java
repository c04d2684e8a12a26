/*
 * Renders OrderEntity rows from OrderItemBinding: an icon, a "fullname-name" title, a description,
 * the payment formatted with two decimals, a unit label, remarks and a status badge. The badge
 * starts as the entity's status text. Status 40 switches it to either a fixed prefix plus the unit
 * label or an expiry-time string, with main colors; every other status gets golden colors. The
 * list comes from the constructor or setDatas, and null counts as empty. Taps report the bound
 * index to an optional listener.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.databinding.OrderItemBinding;
import com.alrora.rhpopular.entity.OrderEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {
    /**
     * Held by reference; null until provided.
     */
    private List<OrderEntity> datas;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private int type = 1;

    /**
     * Always prints two decimals and at least one integer digit: 5 gives "5.00" and 1234.5 gives
     * "1234.50". One instance per adapter, reused on every bind.
     */
    private DecimalFormat mFormat = new DecimalFormat("##0.00");
    public OrderAdapter(Context context) {
        mContext = context;
    }
    public OrderAdapter(Context context, List<OrderEntity> datas ) {
        mContext = context;
        this.datas = datas;
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Swaps in the list and rebinds every visible row.
     */
    public void setDatas(List<OrderEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public OrderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OrderItemBinding binding = OrderItemBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false);
        return new ViewHolder(binding);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OrderEntity entity = datas.get(position);
        OrderItemBinding binding = holder.binding;

        holder.position = position;
        Picasso.with(mContext).load(entity.getIcon()).into(binding.icon);
        // Joins two names with a hyphen, so "A" and "B" display as "A-B".
        binding.name.setText(entity.getFullname()+"-"+entity.getName());
        binding.dsec.setText(entity.getDesc());
        binding.price.setText(mFormat.format(entity.getPayment()));
        binding.unit.setText(entity.getUnitCn());
        // The remarks text is inserted into the R.string.remarks format resource as its argument.
        binding.remarks.setText(mContext.getString(R.string.remarks, entity.getRemarks()));

        // This is the default badge text; the status 40 branch below overwrites it.
        binding.status.setText(entity.getStatusCn());
        if(entity.getStatus() == 40){
            // With no expiretime and a unit of "second", the badge shows a fixed prefix character
            // followed by the unit label; otherwise it fills the expiretime resource with the
            // expiry value.
            if(StringUtils.isEmpty(entity.getExpiretime()) && entity.getUnit().equals("second")){
                binding.status.setText("一"+entity.getUnitCn());
            }else {
                binding.status.setText(mContext.getString(R.string.expiretime, entity.getExpiretime()));
            }
            // Both branches set the text and background colors, so a recycled row never keeps the
            // other state's colors.
            binding.status.setTextColor(mContext.getColor(R.color.main));
            binding.status.setBackgroundColor(mContext.getColor(R.color.main_hint));
        }else{
            binding.status.setTextColor(mContext.getColor(R.color.golden));
            binding.status.setBackgroundColor(mContext.getColor(R.color.golden_hint));
        }
    }

    @Override
    public int getItemCount() {
        if(datas != null && datas.size() > 0){
            return datas.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private int position;
        private OrderItemBinding binding;

        public ViewHolder(OrderItemBinding view) {
            super(view.getRoot());
            this.binding = view;

            // Reports the index stored by the most recent bind of this holder.
            view.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mOnItemClickListener != null){
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }
}
