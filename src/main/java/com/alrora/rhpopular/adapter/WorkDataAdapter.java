/*
 * Edits a list of WorkDataEntity time slots in place: each row shows a start and end time and a
 * content field, and changes made through the row go straight into the bound entity. Tapping the
 * time opens a start-time picker that chains into an end-time picker, which rejects any end less
 * than ten minutes after the start. Typing in the content field writes the trimmed text back to
 * the entity. A nested option picker over HospitalEntity lists can also fill the content,
 * deferring to an OnSelectListener to decide whether to descend into children, and the disable
 * flag blocks time picking and text writes.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.databinding.WorkDataItemBinding;
import com.alrora.rhpopular.entity.HospitalEntity;
import com.alrora.rhpopular.entity.WorkDataEntity;
import com.alrora.rhpopular.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WorkDataAdapter extends RecyclerView.Adapter<WorkDataAdapter.ViewHolder> {

    private Context context;

    /**
     * When true, time taps and text edits leave the entities unchanged, and content fields bound
     * while it is set lose focusability.
     */
    private boolean disable = false;

    /**
     * Shared by all rows, as are the two calendars below; the start calendar carries the chosen
     * start from the first dialog into the end check of the second.
     */
    private SimpleDateFormat format =  new SimpleDateFormat("HH:mm");
    private Calendar startCalendar = Calendar.getInstance(Locale.CHINA);
    private Calendar endCalendar = Calendar.getInstance(Locale.CHINA);

    private List<WorkDataEntity> datas;

    private List<HospitalEntity> options;

    /**
     * Answer from the OnSelectListener: true sends the user into the chosen option's children,
     * while false applies the option to the row.
     */
    public interface PickerCallback {
        void callback(boolean has);
    }

    public interface OnSelectListener {
        /**
         * Receives the list on screen and the chosen index, and must call the callback for the
         * selection to take effect.
         */
        void onOptionsSelect(List<HospitalEntity> options, int option, PickerCallback callback);
    }

    private OnSelectListener onSelectListener;

    public WorkDataAdapter(Context context) {
        this.context = context;
    }

    public WorkDataAdapter(Context context, List<WorkDataEntity> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setDatas(List<WorkDataEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setOptions(List<HospitalEntity> options) {
        this.options = options;
    }

    /**
     * Focus is only removed in onBindViewHolder, so rows already on screen keep it until they are
     * bound again.
     */
    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        WorkDataItemBinding binding = WorkDataItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WorkDataEntity entity = datas.get(position);
        // Assigned before the content text is set below, because setText fires the text watcher,
        // which writes into holder.entity; if it were assigned later, the previous row's entity
        // would receive this row's text.
        holder.entity = entity;
        holder.position = position;
        WorkDataItemBinding binding = holder.binding;

        if (!StringUtils.isEmpty(entity.getStartTime()) && !StringUtils.isEmpty(entity.getEndTime())) {
            // Shows the first five characters of each time on its own line, so "08:30:00" becomes
            // "08:30"; both times need at least five characters.
            binding.time.setText(entity.getStartTime().substring(0, 5) + "\n" + entity.getEndTime().substring(0, 5));
            binding.time.setTextColor(context.getColor(R.color.black_2c));
        } else {
            // Cleared so that a recycled holder does not keep another row's time.
            binding.time.setText("");
        }

        if (!StringUtils.isEmpty(entity.getContent())) {
            binding.content.setText(entity.getContent());
            binding.content.setTextColor(context.getColor(R.color.black_2c));
        } else {
            // Clearing also runs the text watcher, which stores an empty content in the entity
            // unless the adapter is disabled.
            binding.content.setText("");
        }

        if (disable) {
            binding.content.setFocusable(false);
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
        private int position;
        private WorkDataEntity entity;
        private WorkDataItemBinding binding;

        public ViewHolder(WorkDataItemBinding view) {
            super(view.getRoot());

            binding = view;

            view.time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (disable) {
                        return;
                    }
                    showStartTime();
                }
            });

            view.content.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (disable) {
                        return;
                    }
                    // The trimmed text replaces the entity's content on each change.
                    entity.setContent(s.toString().trim());
                }
            });
        }

        /**
         * The start time is stored in the entity straight away but is shown only once an end time
         * is accepted in the dialog that follows.
         */
        private void showStartTime() {
            DatePickDialog dialog = new DatePickDialog(context);
            dialog.setTitle("選擇開始時間");
            dialog.setType(DateType.TYPE_HM);
            dialog.setMessageFormat("HH:mm");
            dialog.setOnSureLisener(new OnSureLisener() {
                @Override
                public void onSure(Date date) {
                    startCalendar.setTime(date);
                    entity.setStartTime(format.format(startCalendar.getTime()));
                    showEndTime();
                }
            });
            dialog.show();
        }

        private void showEndTime() {
            DatePickDialog dialog = new DatePickDialog(context);
            dialog.setTitle("選擇結束時間");
            dialog.setType(DateType.TYPE_HM);
            dialog.setMessageFormat("HH:mm");
            dialog.setOnSureLisener(new OnSureLisener() {
                @Override
                public void onSure(Date date) {
                    // 600000 ms is ten minutes, and the check compares full millisecond times from
                    // the two pickers. With a start of 08:00, an end of 08:10 reduces to 08:00 and
                    // is rejected, while 08:11 is accepted; a rejection reopens this dialog.
                    long end = date.getTime() - 600000;
                    long start = startCalendar.getTime().getTime();
                    if (end <= start) {
                        Toast.makeText(context, "結束時間至少大於開始時間10分鐘", Toast.LENGTH_SHORT).show();
                        showEndTime();
                        return;
                    }
                    endCalendar.setTime(date);
                    binding.time.setText(entity.getStartTime() + "\n" + format.format(endCalendar.getTime()));
                    // Checked before the end time is stored below, so the colour is set only the
                    // first time a row gets an end time.
                    if (StringUtils.isEmpty(entity.getEndTime())) {
                        binding.time.setTextColor(context.getColor(R.color.black_2c));
                    }
                    entity.setEndTime(format.format(endCalendar.getTime()));
                }
            });
            dialog.show();
        }

        private void showPicker(List<HospitalEntity> options) {
            if (options == null) {
                return;
            }
            WorkDataEntity entity = datas.get(position);
            // A null work id selects 0; the loop keeps the last index whose id equals it and falls
            // back to index 0 when none does.
            int selectOption = entity.getWorkId() == null ? 0 : entity.getWorkId().intValue();
            List<String> labels = new ArrayList<>();
            int option = 0;
            for (int i = 0; i < options.size(); i++) {
                if (selectOption == options.get(i).getId()) {
                    option = i;
                }
                labels.add(options.get(i).getName());
            }

            OptionsPickerView pickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // An option that has children opens a new picker over those children instead
                    // of being selected, so selection descends one level at a time.
                    if (options.get(options1).getChildren() != null && !options.get(options1).getChildren().isEmpty()) {
                        showPicker(options.get(options1).getChildren());
                        return;
                    }
                    // Without a listener, a choice of an option with no children is dropped.
                    if (onSelectListener != null) {
                        onSelectListener.onOptionsSelect(options, options1, new PickerCallback() {
                            @Override
                            public void callback(boolean has) {
                                if (!has) {
                                    binding.content.setText(options.get(options1).getName());
                                    binding.content.setTextColor(context.getColor(R.color.black_2c));
                                    // This entity is the one read from datas at the stored
                                    // position when this picker was opened.
                                    entity.setWorkId(options.get(options1).getId());
                                    entity.setContent(options.get(options1).getName());
                                } else {
                                    showPicker(options.get(options1).getChildren());
                                }
                            }
                        });
                    }
                }
            })
                    .setSubmitColor(context.getColor(R.color.main))
                    .setCancelColor(context.getColor(R.color.hint))
                    .setLineSpacingMultiplier(3)
                    .setSelectOptions(option)
                    .build();
            pickerView.setPicker(labels);
            pickerView.show();
        }
    }
}
