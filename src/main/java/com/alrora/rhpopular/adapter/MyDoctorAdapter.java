/*
 * Binds a list of DoctorEntity records to RecyclerView rows inflated from DoctorItemMyBinding,
 * showing a head image, full name, a combined description line and the organization for each. The
 * list comes from the constructor or from setDatas, and getItemCount treats a null list as empty,
 * so the adapter can be attached before data arrives. Each ViewHolder keeps one inflated binding
 * and a click listener on its root view. onBindViewHolder stores the bound index in the holder so
 * that a tap reports that index to the listener set by setOnItemClickListener.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.databinding.DoctorItemMyBinding;
import com.alrora.rhpopular.entity.DoctorEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.view.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyDoctorAdapter extends RecyclerView.Adapter<MyDoctorAdapter.ViewHolder> {
    /**
     * The caller's list is kept by reference and may stay null until setDatas is called.
     */
    private List<DoctorEntity> datas;
    private Context mContext;
    /**
     * Optional; while it is null, taps on a row do nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    public MyDoctorAdapter(Context context) {
        mContext = context;
    }
    public MyDoctorAdapter(Context context, List<DoctorEntity> datas ) {
        mContext = context;
        this.datas = datas;
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Swaps in the whole list and has RecyclerView rebind every visible row, because no finer
     * change is reported.
     */
    public void setDatas(List<DoctorEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout params resolve against it.
        DoctorItemMyBinding binding = DoctorItemMyBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false);
        return new ViewHolder(binding);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DoctorEntity entity = datas.get(position);
        DoctorItemMyBinding binding = holder.binding;

        // Records the index this recycled holder now shows, which its click listener reports.
        holder.position = position;

        // Picasso loads the head URL asynchronously, runs the bitmap through CircleTransform and
        // puts the result into the headurl view.
        Picasso.with(mContext).load(entity.getHeadurl()).transform(new CircleTransform()).into(binding.headurl);
        binding.fullname.setText(entity.getFullname());
        // Joins three fields with three spaces between each, so values A, B and C display as "A
        // B   C".
        binding.desc.setText(entity.getPfdName()+"   "+entity.getJobName()+"   "+entity.getDepaName());
        binding.hospital.setText(entity.getOrganization());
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
        private DoctorItemMyBinding binding;

        public ViewHolder(DoctorItemMyBinding view) {
            super(view.getRoot());
            this.binding = view;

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
