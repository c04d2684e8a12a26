/*
 * Renders a form of InputEntity fields and writes what the user enters straight back into the
 * entities of the held list. Each field is a label plus either read-only text, a text box or a
 * yes/no radio group. setEdit switches the whole form between read and edit mode and redraws it,
 * and a field stays read-only while its entity is disabled. The ViewHolder's text watcher and
 * radio listener look up their entity by the position recorded at bind time, so binding must set
 * that position before it fills the controls.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.databinding.ItemInputBinding;
import com.alrora.rhpopular.entity.InputEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.StringUtils;

import java.util.List;

public class InputAdapter extends RecyclerView.Adapter<InputAdapter.ViewHolder> {

    private Context context;
    private List<InputEntity> datas;
    private OnItemClickListener mOnItemClickListener;
    /**
     * False shows every field as plain text. The text watcher also checks this flag before saving
     * any typed input.
     */
    private boolean edit = false;

    public InputAdapter(Context context){
        this.context = context;
    }

    public InputAdapter(Context context, List<InputEntity> list){
        this.context = context;
        this.datas = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setDatas(List<InputEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemInputBinding view = ItemInputBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        InputEntity entity = datas.get(position);

        ItemInputBinding binding = holder.binding;
        // Set before any control is filled, because setText and setChecked below fire the holder's
        // listeners, which store into datas.get(position). A stale position would write this row's
        // value into another entity.
        holder.position = position;
        binding.name.setText(entity.getName() + "：");

        if(!entity.isDisable() && edit){
            if("radio".equals(entity.getType())){
                binding.value.setVisibility(View.GONE);
                binding.edit.setVisibility(View.GONE);
                binding.radioGroup.setVisibility(View.VISIBLE);
                // Clearing first drops a check left over from a recycled row; the listener then
                // gets an id with no matching button and ignores it. A value equal to neither the
                // yes nor the no string leaves both buttons unchecked.
                binding.radioGroup.clearCheck();
                if(context.getString(R.string.yes).equals(entity.getValue())){
                    binding.yes.setChecked(true);
                }else if(context.getString(R.string.no).equals(entity.getValue())){
                    binding.no.setChecked(true);
                }
            }else {
                // This fires afterTextChanged, which stores the trimmed text back, so a value of "
                // 12 " becomes "12" in the entity as soon as the row is bound.
                binding.edit.setText(entity.getValue());
                binding.value.setVisibility(View.GONE);
                binding.edit.setVisibility(View.VISIBLE);
                binding.radioGroup.setVisibility(View.GONE);
            }
        }else{
            binding.value.setText(entity.getValue());
            binding.value.setVisibility(View.VISIBLE);
            binding.edit.setVisibility(View.GONE);
            binding.radioGroup.setVisibility(View.GONE);
        }

        // Runs in every mode. An empty value shows the entity's hint in the hint colour, or the
        // default string when the hint is empty too. A filled value resets the colour a recycled
        // row may still carry.
        if(StringUtils.isEmpty(entity.getValue())){
            binding.value.setText(StringUtils.isEmpty(entity.getHint()) ? context.getString(R.string.pitera) : entity.getHint());
            binding.edit.setHint(context.getString(R.string.please_enter,""));
            binding.value.setTextColor(context.getColor(R.color.hint));
        }else{
            binding.value.setTextColor(context.getColor(R.color.black_2c));
        }
    }

    @Override
    public int getItemCount() {
        return (datas != null && datas.size() > 0) ? datas.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ItemInputBinding binding;
        private int position;

        public ViewHolder(ItemInputBinding view) {
            super(view.getRoot());
            this.binding = view;

            view.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });

            binding.edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Typed text is kept only in edit mode and only for enabled fields.
                    if(edit && !datas.get(position).isDisable()) {
                        datas.get(position).setValue(s.toString().trim());
                    }
                }
            });

            binding.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // For the id sent when clearCheck empties the group, findViewById finds no
                    // button, so that case stores nothing.
                    RadioButton selectButton = group.findViewById(checkedId);
                    if(selectButton == null){
                        return;
                    }
                    // Stores the chosen button's label as the value. A later bind finds the
                    // checked button by comparing that value with the yes and no string resources.
                    datas.get(position).setValue(selectButton.getText().toString());
                }
            });
        }
    }
}
