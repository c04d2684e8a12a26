/*
 * Lists ItemEntity rows as a name plus a value. In edit mode it swaps the value label for an input
 * field and writes the typed text back into the entity's desc. onBindViewHolder picks the views
 * for the mode, resets the field's input type and filters to the values captured when the holder
 * was built, and then applies per-type rules in setInputType. Each holder's text watcher cleans
 * numeric input and stores it in the row at the holder's recorded position. The edit flag is read
 * at bind time and in the watcher, so after setEdit the list must be rebound before the views
 * change.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.databinding.FoodEditItemBinding;
import com.alrora.rhpopular.entity.ItemEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.StringUtils;

import java.util.List;

/**
 * 饮食编辑列表适配器
 */
public class FoodEditAdapter extends RecyclerView.Adapter<FoodEditAdapter.ViewHolder> {
    private Context context;
    private List<ItemEntity> datas;
    private boolean edit = false;
    private OnItemClickListener onItemClickListener;
    private static final int DECIMAL_DIGITS = 1;//小数点前5位后1位

    //限制小数点后的位数
    private InputFilter lengthfilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // dest:要添加到的目标字符串(前一次文字)   source:要添加到dest的新的字符串(新输入的文字)
            if ("".equals(source.toString())) {
                // An empty source means a deletion. Returning null lets it through unchanged.
                return null;
            }

            // The decimal count is judged from the text before the edit (dest). With
            // DECIMAL_DIGITS 1 and dest "12.3", typing "4" gives dlength 1 + 1 - 1 = 1 and returns
            // source.subSequence(0, 0), an empty string, so the key is dropped. With dest "12.",
            // split drops the trailing empty part and leaves one piece, so the first decimal digit
            // is allowed.
            String[] splits = dest.toString().split("\\.");//获取小数点
            if (splits.length > 1) {
                //判断小数位数
                int dlength = splits[1].length() + 1 - DECIMAL_DIGITS;
                if (dlength > 0) {
                    int removeNum = dlength;
                    return source.subSequence(start, end - removeNum);
                }
            }
            return null;
        }
    };

    public FoodEditAdapter(Context mContext) {
        this.context = mContext;
    }

    public FoodEditAdapter(Context mContext, List<ItemEntity> data) {
        this.context = mContext;
        this.datas = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Only stores the flag. Views change at the next bind, and the text watchers check the flag
     * before storing anything.
     */
    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public void setDatas(List<ItemEntity> data) {
        this.datas = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FoodEditItemBinding itemBinding = FoodEditItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ItemEntity entity = datas.get(position);
        FoodEditItemBinding binding = holder.binding;
        // Set before setText below, because setText fires this holder's watcher, which writes into
        // the row at this position.
        holder.position = position;
        // With a subname, both parts are shown together: name "Weight" and subname "kg" give
        // "Weight(kg)".
        if (StringUtils.isEmpty(entity.getSubname())) {
            binding.name.setText(entity.getName());
        } else {
            String text = String.format("%s(%s)", entity.getName(), entity.getSubname());
            binding.name.setText(text);
        }
        binding.desc.setText(entity.getDesc());
        if (edit) {
            binding.edit.setVisibility(View.VISIBLE);
            binding.desc.setVisibility(View.GONE);
            binding.view.setVisibility(View.GONE);
            // Restores the input type and filters this field had when the holder was built, so a
            // recycled holder does not keep settings from another row type. setInputType then
            // overrides them only where its case does.
            binding.edit.setInputType(holder.inputType);
            binding.edit.setFilters(holder.filters);
            setInputType(binding.edit, entity.getType());
            // Called after the filters are set so they also apply to this text. It also triggers
            // the watcher, which stores the cleaned value back into desc.
            binding.edit.setText(entity.getDesc());
        } else {
            binding.edit.setVisibility(View.GONE);
            binding.desc.setVisibility(View.VISIBLE);
            binding.view.setVisibility(View.VISIBLE);
        }
        // The first row always hides view, whatever the mode.
        if (position == 0) {
            binding.view.setVisibility(View.GONE);
        }

    }

    /**
     * Type 1 is free text up to 20 characters. Type 2 keeps the restored filters and only switches
     * to a number keypad. Every other type keeps the restored input type and gets the one-decimal
     * filter plus a 6-character limit.
     */
    private void setInputType(EditText desc, int type) {
        switch (type) {
            case 1:
                //文本
                desc.setInputType(InputType.TYPE_CLASS_TEXT);
                desc.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                break;
            case 2:
                desc.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 3:
                desc.setFilters(new InputFilter[]{lengthfilter, new InputFilter.LengthFilter(6)});
                break;
            case 4:
                desc.setFilters(new InputFilter[]{lengthfilter, new InputFilter.LengthFilter(6)});
                break;
            default:
                desc.setFilters(new InputFilter[]{lengthfilter, new InputFilter.LengthFilter(6)});
                break;
        }
    }

    @Override
    public int getItemCount() {
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private FoodEditItemBinding binding;
        private int position;
        /**
         * Input type and filters read from the freshly inflated field, used to reset it on every
         * edit-mode bind.
         */
        private int inputType;
        private InputFilter[] filters;

        public ViewHolder(@NonNull FoodEditItemBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
            inputType = itemBinding.edit.getInputType();
            filters = itemBinding.edit.getFilters();
            itemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            itemBinding.edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Outside edit mode, nothing typed is stored.
                    if (!edit) {
                        return;
                    }
                    String clearSpace = s.toString().trim();
                    // Text rows store the trimmed text as it is and skip every numeric check.
                    if (datas.get(position).getType() == 1) {
                        //文本形式
                        datas.get(position).setDesc(clearSpace);
                        return;
                    }
                    try {
                        // A lone "." becomes "0.". Each s.replace re-enters this watcher with the
                        // new text, so the return keeps the old text from being stored. The second
                        // pass then stores 0.0.
                        if (clearSpace.trim().equals(".")) {
                            String leftString = "0" + clearSpace;
                            s.replace(0, s.length(), leftString.trim());
                            return;
                        }
                        // A leading zero followed by anything but a dot collapses the field to
                        // "0": "05" becomes "0", while "0.5" passes.
                        if (clearSpace.startsWith("0")
                                && clearSpace.length() > 1) {
                            String leftString = clearSpace.substring(1, 2);
                            if (!leftString.equals(".")) {
                                s.replace(0, s.length(), "0");
                                return;
                            }
                        }
                        double value = 0;
                        if (StringUtils.isEmpty(clearSpace)) {
                            value = 0;
                        } else {
                            // Text that is not a number, such as "-", throws here. The catch below
                            // leaves desc unchanged.
                            value = Double.parseDouble(clearSpace);
                        }
                        // Text longer than 5 characters that ends in a dot is rewritten through
                        // convertByPattern. The re-entered watcher then handles the rewritten
                        // text.
                        if (clearSpace.length() > 5) {
                            if (".".equals(clearSpace.substring(clearSpace.length() - 1))) {
                                s.replace(0, s.length(), StringUtils.convertByPattern(value));
                                return;
                            }
                        }
                        double max = 99999;
                        // Values above 99999 are replaced by 99999 formatted with
                        // convertByPattern, and the re-entered watcher stores that.
                        if (value > max) {
                            s.replace(0, s.length(), StringUtils.convertByPattern(max));//不能大于99999
                            return;
                        }
                        // Stores the parsed double's string form, so "12" is saved as "12.0".
                        // Empty text stores an empty string.
                        datas.get(position).setDesc(StringUtils.isEmpty(clearSpace) ? "" : String.valueOf(
                                value));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
