/*
 * Renders ArticleEntity rows with an optional cover image, a title, an author-and-day line and a
 * divider, and reports taps as row positions to an OnItemClickListener. Each row's layout depends
 * on whether an image URL is present, and the divider depends on whether the row is last, so
 * setDatas redraws every row after swapping the list.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.databinding.ArticleItemBinding;
import com.alrora.rhpopular.entity.ArticleEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.ViewHolder> {


    private List<ArticleEntity> datas;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public ArticleAdapter(Context context) {
        mContext = context;
    }

    public ArticleAdapter(Context context, List<ArticleEntity> datas) {
        mContext = context;
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setDatas(List<ArticleEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ArticleItemBinding  binding = ArticleItemBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        return new ViewHolder(binding);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ArticleEntity articleEntity = datas.get(position);

        ArticleItemBinding binding = holder.binding;
        holder.position = position;

        // Without a cover, the image is removed from layout and the title needs only one line.
        // With one, Picasso loads the URL and the title is held to at least two lines.
        if(StringUtils.isEmpty(articleEntity.getImgurl()) ){  //无封面图
            binding.imageView.setVisibility(View.GONE);
            binding.tvTitle.setMinLines(1);
        }else{  //有封面图
            binding.imageView.setVisibility(View.VISIBLE);
            Picasso.with(mContext).load(articleEntity.getImgurl()).into(binding.imageView);
            binding.tvTitle.setMinLines(2);
        }

        binding.tvTitle.setText(articleEntity.getName());  // 标题
        // Only the part of createtime before its first space is shown. For a value "D T" the line
        // reads "author · D", and a value without a space is shown whole.
        binding.tvContent.setText(String.format("%s · %s", articleEntity.getAuthor(), articleEntity.getCreatetime().split(" ")[0])); // 作者&时间
        binding.tvContent.setMinLines(1);

        // The separator is hidden only on the final row; with three articles, position 2 hides it
        // and positions 0 and 1 show it. Both branches set visibility so recycled holders never
        // keep a stale state.
        if ((datas.size() -1) == position) {
            binding.view.setVisibility(View.GONE);
        }else{
            binding.view.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private ArticleItemBinding binding;
        private int position;

        public ViewHolder(ArticleItemBinding view) {
            super(view.getRoot());
            binding = view;
            view.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnItemClickListener != null){
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

}
