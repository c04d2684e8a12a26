/*
 * Shows one advice record read-only when it arrives in the "data" extra; otherwise it sets up an
 * empty form whose start date defaults to now and can be changed with a date-time picker. initData
 * picks the mode, sets the labels, then calls setDataView, which fills and locks the fields only
 * for a record that has an id. The chosen date is kept both in the date text and in info's start
 * date.
 */
package com.alrora.rhpopular.activity;

import android.os.Bundle;
import android.view.View;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.databinding.ActivityAdviceDetailsBinding;
import com.alrora.rhpopular.entity.AdviceEntity;
import com.alrora.rhpopular.view.TitleBar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AdviceDetailsActivity extends BaseActivity<ActivityAdviceDetailsBinding> {
    /**
     * The pattern yyyy-MM-dd HH:mm matches the picker's message format, and the start date is
     * stored in this form.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    Calendar calendar = Calendar.getInstance(Locale.CHINA);

    private AdviceEntity info=new AdviceEntity();

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // A passed record skips initDate, so its date row gets no picker listener and keeps the
        // stored date.
        if (bundle!=null&&bundle.getSerializable("data")!=null){
            info= (AdviceEntity) bundle.getSerializable("data");
        } else {
            initDate();
        }
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        // The label is the first two characters of the remarks string formatted with an empty
        // argument; the resource must be at least two characters long or substring throws.
        binding.remarkTitle.setText(getString(R.string.remarks,"").substring(0,2));
        // The hint joins the first three characters of the prompt string with that label, so that
        // resource needs at least three characters.
        binding.remarks.setHint(getString(R.string.please_enter_content).substring(0,3)+binding.remarkTitle.getText().toString());
        setDataView();
    }

    private void initDate() {
        binding.date.setText(format.format(calendar.getTime()));
        info.setStartDate(format.format(calendar.getTime()));

        binding.dateGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickDialog dialog=new DatePickDialog(mContext);
                dialog.setYearLimt(5);
                dialog.setTitle("選擇時間");
                dialog.setType(DateType.TYPE_ALL);
                dialog.setMessageFormat("yyyy-MM-dd HH:mm");
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        // The shared calendar holds the pick, so the text and info's start date
                        // are formatted from the same instant.
                        calendar.setTime(date);
                        binding.date.setText(format.format(calendar.getTime()));
                        info.setStartDate(format.format(calendar.getTime()));
                    }
                });
                dialog.show();
            }
        });
    }

    private void setDataView() {
        // Records without an id, including the blank one made for a new entry, keep their fields
        // empty and editable.
        if(info.getId()==null){
            return;
        }
        binding.content.setText(info.getContent());
        binding.date.setText(info.getStartDate());
        binding.remarks.setText(info.getRemarks());
        // Existing records are locked so their content and remarks cannot be edited.
        binding.content.setFocusable(false);
        binding.remarks.setFocusable(false);

    }
}
