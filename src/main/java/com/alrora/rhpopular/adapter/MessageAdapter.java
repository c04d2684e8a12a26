/*
 * Renders a chat list of MessageEntity items. User messages are aligned right with one bubble
 * background, and other messages get a different gravity and background. Non-user text is rendered
 * as Markdown through a Markwon instance that is built once per adapter. setMessages swaps the
 * list and redraws every row. The bound position is stored on the holder, so the row click
 * listener, attached once when the holder is created, reports the current row to the optional
 * OnItemClickListener.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.databinding.MessageItemBinding;
import com.alrora.rhpopular.entity.MessageEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;

import io.noties.markwon.Markwon;

import java.util.List;

/**
 * AI对话消息
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    private Context mContext;

    private List<MessageEntity> messages;
    private OnItemClickListener mOnItemClickListener;

    private Markwon markwon;//md解析

    public MessageAdapter(Context context){
        this.mContext = context;
        init();
    }

    public MessageAdapter(Context context, List<MessageEntity> messages){
        this.mContext = context;
        this.messages = messages;
        init();
    }


    /**
     * Both constructors call this, so the Markdown renderer exists before any row is bound.
     */
    private void init() {
        markwon = Markwon.builder(mContext).build();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Keeps the caller's list reference and redraws every row; passing null makes getItemCount
     * return 0.
     */
    public void setMessages(List<MessageEntity> messages){
        this.messages = messages;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MessageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MessageItemBinding binding = MessageItemBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent,false);
        return new MessageAdapter.ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final MessageEntity data = messages.get(position);
        final MessageItemBinding binding = holder.binding;
        // Stored so the click listener, created once per holder, reports the row currently bound
        // rather than the row the holder was first used for.
        holder.position = position;
        // Both branches set gravity and background on every bind because a recycled holder keeps
        // whatever the previous row applied.
        if (data.isUser()){
            binding.getRoot().setGravity(Gravity.RIGHT);
            binding.messageText.setBackgroundResource(R.drawable.user_message_bg);
        }else {
            binding.getRoot().setGravity(6);
            binding.messageText.setBackgroundResource(R.drawable.ai_message_bg);
        }
        if(!data.isLoading()) {
            // Only non-user messages go through Markdown; user text is set literally, so any
            // markup the user typed is shown as typed.
            if(!data.isUser() && markwon != null){
                markwon.setMarkdown(binding.messageText, data.getContent());
            }else {
                binding.messageText.setText(data.getContent());
            }
        }else {
            // While loading, two spaces are appended and the spinner image covers only the last
            // one. For example, content "Hi" gives length 4 and the span covers index 3 to 4,
            // which leaves one plain space as a gap before the image.
            final SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(data.getContent());
            builder.append("  ");
            builder.setSpan(new ImageSpan(mContext, R.mipmap.ic_loading_spinner), builder.length()-1, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            binding.messageText.setText(builder);
        }
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give zero rows.
        if(messages != null && messages.size() > 0)
            return messages.size();
        else return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private MessageItemBinding binding;
        private int position;

        public ViewHolder(MessageItemBinding view) {
            super(view.getRoot());
            binding = view;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null){
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }
}
