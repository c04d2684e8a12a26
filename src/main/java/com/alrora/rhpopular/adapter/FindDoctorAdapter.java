/*
 * Binds DoctorEntity search results to RecyclerView rows built from DoctorItemFindBinding. Each
 * row shows a round head image loaded by Picasso, the doctor's name, post, department and title,
 * and optional badges. The badges are for duty status, consultation and signing. A tap anywhere on
 * a row reports its position to the listener set through setOnItemClickListener. Data comes from
 * the constructor or setDatas, and a null list yields zero rows.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.databinding.DoctorItemFindBinding;
import com.alrora.rhpopular.entity.DoctorEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.view.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FindDoctorAdapter extends RecyclerView.Adapter<FindDoctorAdapter.ViewHolder> {

    private Context mContext;
    private List<DoctorEntity> datas;

    public FindDoctorAdapter(Context context) {
        this.mContext = context;
    }

    public FindDoctorAdapter(Context context, List<DoctorEntity> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setDatas(List<DoctorEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        DoctorItemFindBinding binding = DoctorItemFindBinding.inflate(
                LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DoctorEntity data = datas.get(position);
        DoctorItemFindBinding binding = holder.binding;
        // The position is saved for the row click handler, which passes it to the listener as the
        // doctor's index.
        holder.position = position;

        // The image is fetched asynchronously and cropped round by CircleTransform before it fills
        // headurl.
        Picasso.with(mContext).load(data.getHeadurl())
                .transform(new CircleTransform())
                .into(binding.headurl);
        binding.fullname.setText(data.getFullname());
        binding.pfd.setText(data.getPfdName());//职务
        binding.depa.setText(data.getDepaName());//科室
        binding.job.setText(data.getJobName());//职称

        // Only a directClass value of 1 shows the two duty views together. Every other value hides
        // both.
        if (data.getDirectClass() == 1) {
            binding.onduty.setVisibility(View.VISIBLE);
            binding.duty.setVisibility(View.VISIBLE);
        } else {
            binding.onduty.setVisibility(View.GONE);
            binding.duty.setVisibility(View.GONE);
        }

        // A badge is shown whenever its field is non-null, whatever the value. Every branch sets
        // visibility so recycled holders do not keep a badge from an earlier row.
        if (data.getConsult() != null) {
            binding.consult.setVisibility(View.VISIBLE);
        } else {
            binding.consult.setVisibility(View.GONE);
        }

        if (data.getSign() != null) {
            binding.sign.setVisibility(View.VISIBLE);
        } else {
            binding.sign.setVisibility(View.GONE);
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
        private DoctorItemFindBinding binding;
        private int position;

        //构造方法，获取子项控件对象
        public ViewHolder(DoctorItemFindBinding view) {
            super(view.getRoot());
            binding = view;
            // The listener is read at click time, so one set after holders exist still receives
            // taps.
            view.getRoot().setOnClickListener(new View.OnClickListener() {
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
