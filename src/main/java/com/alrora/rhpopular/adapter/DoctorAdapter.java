/*
 * Binds DoctorServiceEntity records to RecyclerView rows built from DoctorItemBinding. Each row
 * shows a round icon, a name, an optional description and an action button. The button's text and
 * enabled state depend on whether the service is activated. Presses on the button report the row's
 * adapter position to the listener set through setOnItemClickListener. The list comes from the
 * constructor or setDatas, and a null list yields zero rows.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.databinding.DoctorItemBinding;
import com.alrora.rhpopular.entity.DoctorServiceEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DoctorAdapter extends RecyclerView.Adapter<DoctorAdapter.ViewHolder> {

    private Context mContext;
    private List<DoctorServiceEntity> datas;

    public DoctorAdapter(Context context) {
        this.mContext = context;
    }

    public DoctorAdapter(Context context, List<DoctorServiceEntity> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setDatas(List<DoctorServiceEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        DoctorItemBinding binding = DoctorItemBinding.inflate(
                LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DoctorServiceEntity data = datas.get(position);
        DoctorItemBinding binding = holder.binding;
        // The bound position is stored on the holder because the button's click handler reports
        // this index, not the entity.
        holder.position = position;

        // Picasso loads the icon asynchronously, and CircleTransform crops it round before it is
        // placed in headurl.
        Picasso.with(mContext).load(data.getIcon())
                .transform(new CircleTransform())
                .into(binding.headurl);
        binding.name.setText(data.getName());
        binding.desc.setText(data.getDesc());

        // Rows with an empty description hide that view. It is set visible again otherwise, since
        // recycled holders keep their previous state.
        if (StringUtils.isEmpty(data.getDesc())) {
            binding.desc.setVisibility(View.GONE);
        } else {
            binding.desc.setVisibility(View.VISIBLE);
        }

        // Only an activate value of 1 shows the value text on an enabled button. Any other value
        // shows unvalue and disables the button, so clicks reach the listener only for activated
        // services.
        if (data.getActivate() == 1) {
            binding.button.setText(data.getValue());
            binding.button.setEnabled(true);
        } else {
            binding.button.setText(data.getUnvalue());
            binding.button.setEnabled(false);
        }

    }

    @Override
    public int getItemCount() {
        if (datas != null && datas.size() > 0) {
            return datas.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private DoctorItemBinding binding;
        private int position;

        //构造方法，获取子项控件对象
        public ViewHolder(DoctorItemBinding view) {
            super(view.getRoot());
            binding = view;
            // Only the button is clickable. Taps elsewhere on the row do nothing.
            view.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }
}
