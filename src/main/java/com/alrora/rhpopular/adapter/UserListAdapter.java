/*
 * Shows a list of UserEntity rows in a RecyclerView, each with a circular avatar loaded by
 * Picasso, a full name and a line joining type, sex and birthday. Each row's holder remembers the
 * adapter position it was last bound to. Three click targets in the row (the label box, the edit
 * icon and the delete icon) report that position to whichever of three separately set listeners is
 * present. The list is held by reference and is supplied through the constructor or setDatas.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.databinding.UserItemBinding;
import com.alrora.rhpopular.entity.UserEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.view.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.ViewHolder> {

    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    private OnItemClickListener mOnItemEditClickListener;

    private OnItemClickListener mOnItemDeleteClickListener;

    /**
     * Held by reference; a null or empty list both give a count of zero, so no rows are bound.
     */
    private List<UserEntity> datas;

    public UserListAdapter(Context context) {
        mContext = context;
    }

    public UserListAdapter(Context context, List<UserEntity> datas) {
        mContext = context;
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemEditClickListener(OnItemClickListener onItemClickListener) {
        mOnItemEditClickListener = onItemClickListener;
    }

    public void setOnItemDeleteClickListener(OnItemClickListener onItemClickListener) {
        mOnItemDeleteClickListener = onItemClickListener;
    }

    /**
     * Only swaps the reference and makes no notify call, so the rows on screen change only after
     * the caller notifies the adapter.
     */
    public void setDatas(List<UserEntity> datas) {
        this.datas = datas;
    }

    @NonNull
    @Override
    public UserListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        UserItemBinding binding = UserItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new UserListAdapter.ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull UserListAdapter.ViewHolder holder, int position) {
        UserEntity entity = datas.get(position);
        UserItemBinding binding = holder.binding;
        // Stored so the click listeners, which are created once per holder, can report the row the
        // holder currently shows; a holder reused for another row picks up the new position here.
        holder.position = position;

        Picasso.with(mContext)
                .load(entity.getHeadurl())
                .transform(new CircleTransform())
                .into(binding.headurl);
        binding.fullname.setText(entity.getFullname());
        // The parts are joined with a full-width comma, so type, sex and birthday values A, B and
        // C give "A，B，C".
        binding.desc.setText(entity.getTypeCn() + "，" + entity.getSexCn() + "，" + entity.getBirthdayCn());
    }

    @Override
    public int getItemCount() {
        if (datas != null && datas.size() > 0) {
            return datas.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private UserItemBinding binding;
        private int position;

        public ViewHolder(UserItemBinding view) {
            super(view.getRoot());

            binding = view;

            // Each listener field is read at click time, so a listener set after the holder exists
            // still receives clicks, and an unset one makes that click do nothing.
            view.labelBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });

            view.icEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemEditClickListener != null) {
                        mOnItemEditClickListener.onItemClick(position);
                    }
                }
            });

            view.icDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemDeleteClickListener != null) {
                        mOnItemDeleteClickListener.onItemClick(position);
                    }
                }
            });

        }
    }
}
