/*
 * Binds questionnaire rows from QuesEntity into QuesItemBinding views. The name and score are
 * always shown; the average and result are shown only when non-empty. The texts are then colored.
 * Title rows use the main color throughout. Other rows use black for name, score and average, and
 * choose between main and red for the result. setDatas replaces the list by reference and
 * refreshes every row.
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
import com.alrora.rhpopular.databinding.QuesItemBinding;
import com.alrora.rhpopular.entity.QuesEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.StringUtils;

import java.util.Arrays;
import java.util.List;

public class QuesAdapter extends RecyclerView.Adapter<QuesAdapter.ViewHolder> {

    private Context context;
    private List<QuesEntity> datas;
    private OnItemClickListener onItemClickListener;
    /**
     * Fixed result texts. A non-title row whose result equals one of them exactly is drawn in the
     * main color instead of red.
     */
    private List<String> result = Arrays.asList("無症狀", "不符合", "關係良好", "正常範圍", "無明顯特徵");

    public QuesAdapter(Context mContext) {
        this.context = mContext;
    }

    public QuesAdapter(Context mContext, List<QuesEntity> datas) {
        this.context = mContext;
        this.datas = datas;
    }

    public void setDatas(List<QuesEntity> data) {
        this.datas = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public QuesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        QuesItemBinding binding = QuesItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull QuesAdapter.ViewHolder holder, int position) {
        QuesEntity ques = datas.get(position);
        holder.position = position;
        QuesItemBinding binding = holder.binding;
        binding.name.setText(ques.getName());
        binding.score.setText(ques.getScore());

        // Each branch sets the visibility both ways because a recycled holder may still carry the
        // state of another row.
        if (StringUtils.isEmpty(ques.getAverage())) {
            binding.average.setVisibility(View.GONE);
        } else {
            binding.average.setText(ques.getAverage());
            binding.average.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isEmpty(ques.getResult())) {
            binding.result.setVisibility(View.GONE);
        } else {
            binding.result.setText(ques.getResult());
            binding.result.setVisibility(View.VISIBLE);
        }

        // Colors are set on every bind, including on hidden views, so a recycled holder never
        // keeps a previous row's color.
        if (ques.isTitle()) {
            setMainColor(binding.name);
            setMainColor(binding.score);
            setMainColor(binding.average);
            setMainColor(binding.result);
        } else {
            setBlackColor(binding.name);
            setBlackColor(binding.score);
            setBlackColor(binding.average);

            // The result is drawn in the main color when it matches a listed text or the entity is
            // flagged main, and in red otherwise. An empty result that is not flagged main also
            // gets red, although its view is hidden.
            if (result.contains(ques.getResult()) || ques.isMain()) {
                setMainColor(binding.result);
            } else {
                setRedColor(binding.result);
            }
        }

    }

    private void setMainColor(TextView view) {
        view.setTextColor(context.getColor(R.color.main));
    }

    private void setBlackColor(TextView view) {
        view.setTextColor(context.getColor(R.color.black_2c));
    }

    private void setRedColor(TextView view) {
        view.setTextColor(context.getColor(R.color.btn_negative_hover));
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the list is null or empty.
        if (datas != null && datas.size() > 0) {
            return datas.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private QuesItemBinding binding;
        /**
         * Written on each bind.
         */
        private int position;

        public ViewHolder(QuesItemBinding view) {
            super(view.getRoot());
            this.binding = view;
        }
    }
}
