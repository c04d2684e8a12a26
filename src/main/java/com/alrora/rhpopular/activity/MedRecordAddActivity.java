/*
 * Collects a new medication record (category, drug name, dosage and frequency with units, time,
 * remarks and up to nine photos) and posts it to "med/create". Spinner and date-picker callbacks
 * write straight into the shared MedEntity info, while name, counts and remarks are read from the
 * views at submit time. Saving is a two-phase chain driven through the main-looper handler.
 * save(1) uploads one photo per call and collects the returned URLs in order, and once every path
 * has a URL, save(2) sends the form. The saving flag blocks repeat taps while the chain runs and
 * is cleared when a request fails.
 */
package com.alrora.rhpopular.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.MultiImageAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityMedRecordAddBinding;
import com.alrora.rhpopular.entity.MedEntity;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.TitleBar;
import com.elvevik.photopicker.intent.PreViewImageIntent;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class MedRecordAddActivity extends BaseActivity<ActivityMedRecordAddBinding> {
    /**
     * Request code for the photo picker; it is the only code whose result onActivityResult reads.
     */
    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_PREVIEW_CODE = 20;
    /**
     * Upper bound on attached photos, applied both to the image grid and to the picker's selection
     * count.
     */
    private static final int INT_MAXSIZE_IMG = 9;
    private int type;
    /**
     * Used for both the on-screen time and the time sent to the server, so both carry minute
     * precision in year-month-day hour:minute form.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Holds the chosen moment, starting at the time the screen opens and overwritten when the date
     * dialog is confirmed.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA); // 日历
    private String[] list;
    private ArrayAdapter<String> adapter;
    private String[] dosageUnit;
    private ArrayAdapter<String> dosageAdapter;
    private String[] frequencyUnit;
    private ArrayAdapter<String> frequencyAdapter;
    // 图片列表
    private ArrayList<String> imagePathsList = new ArrayList<>();
    // 已上传图片地址列表
    private ArrayList<String> imageUrlList = new ArrayList<>();
    // 上传或提交进行中
    private volatile boolean saving = false;
    /**
     * Accumulates the form as the user edits: spinner listeners and the date picker fill it, and
     * save(2) fills the remaining fields before building the request.
     */
    private MedEntity info = new MedEntity();

    /**
     * Message 1 uploads the next photo and message 2 submits the form; routing each step through
     * the main looper keeps its view reads and validation on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    save(1);
                    break;
                case 2:
                    save(2);
                    break;
            }
        }
    };

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            type = bundle.getInt("type");
        }

        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        initSpinner();
        initImage();
        initDate();

        binding.dosage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label holds the last number picked in the sheet, so parsing it and
                // subtracting one gives the row to tick, e.g. "3" gives index 2; an empty label
                // gives -1 and no tick.
                String dosage = (String) binding.dosage.getText();
                int index = -1;
                if(!StringUtils.isEmpty(dosage)){
                    index = Integer.parseInt(dosage) - 1;
                }
                // Dosage offers the choices 1 to 100, and frequency below offers 1 to 20.
                showSimpleBottomSheetList(getString(R.string.dosage), binding.dosage, 100, index);
            }
        });

        binding.frequency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String frequency= (String) binding.frequency.getText();
                int index = -1;
                if(!StringUtils.isEmpty(frequency)){
                    index = Integer.parseInt(frequency) - 1;
                }
                showSimpleBottomSheetList(getString(R.string.frequency), binding.frequency, 20, index);
            }
        });

        binding.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored while an upload or submit is in progress; the flag is volatile
                // so a reset made in a request callback is seen here.
                if (saving) {
                    return;
                }
                // 每次保存都重新上传全部图片
                imageUrlList.clear();
                // With the URL list emptied, the chain starts again from the first photo, because
                // save(1) uploads the path at index imageUrlList.size().
                save(1);
            }
        });
    }

    private void initSpinner(){
        list = getResources().getStringArray(R.array.med_record);

        adapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        binding.spinner.setAdapter(adapter);
        binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Category is stored as the row position, not as the label text.
                info.setCategory(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        dosageUnit = getResources().getStringArray(R.array.dosage_unit);
        dosageAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, dosageUnit);
        dosageAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        binding.dosageUnit.setAdapter(dosageAdapter);
        binding.dosageUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Both unit fields store the label text from their string array rather than the
                // position.
                info.setDosageUnit(dosageUnit[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        frequencyUnit = getResources().getStringArray(R.array.frequency_unit);
        frequencyAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, frequencyUnit);
        frequencyAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        binding.frequencyUnit.setAdapter(frequencyAdapter);
        binding.frequencyUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                info.setFrequencyUnit(frequencyUnit[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Lists the numbers 1 to maxSize, ticks row index when it is non-negative, and on a pick
     * writes position + 1 into view, so the first row becomes "1".
     */
    private void showSimpleBottomSheetList(CharSequence title, TextView view, int maxSize, int index) {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this);
        builder.setGravityCenter(true)
            .setSkinManager(QMUISkinManager.defaultInstance(this))
            .setTitle(title)
            .setAddCancelBtn(true)
            .setAllowDrag(true)
            .setNeedRightMark(index >= 0)
            .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                @Override
                public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                    dialog.dismiss();
                    view.setText(String.valueOf(position + 1));
                }
            });

        if (index >= 0){
            builder.setCheckedIndex(index);
        }
        for (int i = 1; i <= maxSize; i++) {
            builder.addItem(String.valueOf(i));
        }
        builder.build().show();
    }

    private void initDate(){
        // The time defaults to the moment the screen opens, both shown and stored, so a record can
        // be saved without opening the picker.
        binding.date.setText(format.format(calendar.getTime()));
        info.setTime(format.format(calendar.getTime()));

        binding.dateGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog spans five years either side; on confirm, the calendar takes the
                // chosen date and the formatted value updates the label and info together.
                DatePickDialog dialog = new DatePickDialog(mContext);
                //设置上下年分限制
                dialog.setYearLimt(5);
                //设置标题
                dialog.setTitle("選擇時間");
                //设置类型
                dialog.setType(DateType.TYPE_ALL);
                //设置消息体的显示格式，日期格式
                dialog.setMessageFormat("yyyy-MM-dd HH:mm");
                //设置选择回调
                dialog.setOnSureLisener(new OnSureLisener() {

                    @Override
                    public void onSure(Date date) {
                        calendar.setTime(date);
                        binding.date.setText(format.format(calendar.getTime()));
                        info.setTime(format.format(calendar.getTime()));
                    }
                });
                dialog.show();
            }
        });
    }

    private void initImage(){
        binding.multiply.getAdapter().setCountLimit(INT_MAXSIZE_IMG);
        binding.multiply.getAdapter().setOnItemClickListener(new MultiImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                PreViewImageIntent previewIntent = new PreViewImageIntent(mContext);
                previewIntent.setCurrentItem(position);
                // The preview starts at the tapped photo with deletion hidden; its result is not
                // handled in onActivityResult, so it cannot change the list.
                previewIntent.setPhotoPaths(imagePathsList);
                previewIntent.setIsShowDeleteMenu(false);
                startActivityForResult(previewIntent, REQUEST_PREVIEW_CODE);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }

            @Override
            public void onItemDelClick(int position) {

            }

            @Override
            public void onTakePhotoClick() {
                Intent intent = new Intent(mContext, PhotosActivity.class);
                intent.putExtra("photo_type", 2);
                intent.putExtra("selected_count", INT_MAXSIZE_IMG);
                // The current paths go to the picker so it can show them as already chosen; its
                // result replaces the whole list.
                intent.putStringArrayListExtra("photo_paths", imagePathsList);
                startActivityForResult(intent, REQUEST_CAMERA_CODE);
            }
        });
    }

    private void save(int status){
        // The flag is cleared before validation so a failed check leaves the button usable, and it
        // is set again only after every check passes.
        saving = false;
        // Checks run in order (photos, drug name, dosage, frequency), and the first one missing
        // shows its hint and stops the save, so nothing is uploaded.
        if (imagePathsList.isEmpty()){
            showToast(getString(R.string.please_upload_pictures));
            return;
        }
        if (StringUtils.isEmpty(binding.drugName.getText().toString().trim())){
            showToast(getString(R.string.drug_name_hint));
            return;
        }
        if (StringUtils.isEmpty(binding.dosage.getText().toString())){
            showToast(getString(R.string.dosage_hint));
            return;
        }
        if (StringUtils.isEmpty(binding.frequency.getText().toString())){
            showToast(getString(R.string.frequency_hint));
            return;
        }
        saving = true;

        if (status == 1){
            // Uploads the path whose index equals the number of URLs already collected, so
            // successive calls send the next photo; with three photos the calls send indexes 0, 1
            // and 2.
            Api.config(mContext).uploadFile(imagePathsList.get(imageUrlList.size()), new ApiCallback() {
                @Override
                public void onSuccess(String res, String msg) {
                    // The uploaded file's URL arrives in msg, not in res.
                    imageUrlList.add(msg);
                    if (imageUrlList.size() >= imagePathsList.size()) {
                        // Once every photo has a URL, they are joined in upload order with commas,
                        // e.g. three URLs become "a,b,c", and message 2 starts the submit.
                        info.setImgurl(String.join(",", imageUrlList));
                        handler.sendEmptyMessage(2);
                    } else {
                        // 重复上传图片
                        handler.sendEmptyMessage(1);
                    }
                }

                @Override
                public void onFail(String msg) {
                    // URLs gathered before the failure stay in the list until the next save tap
                    // clears it.
                    saving = false;
                    showToastSync(msg);
                }

                @Override
                public void onFailure(Exception e) {
                    saving = false;
                    showToastSync(getString(R.string.network_anomaly));
                }
            });
        }else {
            // Dosage and frequency labels are set by the bottom sheet to plain numbers, and
            // validation ensured they are non-empty, so the parses receive digits.
            info.setName(binding.drugName.getText().toString().trim());
            info.setDosage(Integer.parseInt(binding.dosage.getText().toString()));
            info.setFrequency(Integer.parseInt(binding.frequency.getText().toString()));
            info.setRemarks(binding.remarks.getText().toString().trim());

            HashMap<String, Object> params = new HashMap<>();
            params.put("type", type);
            params.put("category", info.getCategory());
            params.put("imgurl", info.getImgurl());
            params.put("name", info.getName());
            params.put("frequency", info.getFrequency());
            params.put("frequency_unit", info.getFrequencyUnit());
            params.put("dosage", info.getDosage());
            params.put("dosage_unit", info.getDosageUnit());
            params.put("remarks", info.getRemarks());
            params.put("time", info.getTime());

            Api.config(MedRecordAddActivity.this, "med/create", params).postRequest(new ApiCallback() {
                @Override
                public void onSuccess(String res, String msg) {
                    // On success the screen closes, and saving is left set because the activity is
                    // finishing.
                    finish();
                    showToastSync(msg);
                }

                @Override
                public void onFail(String msg) {
                    saving = false;
                    showToastSync(msg);
                }

                @Override
                public void onFailure(Exception e) {
                    saving = false;
                    showToastSync(getString(R.string.network_anomaly));
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, leaving the current photos unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA_CODE:
                if (data != null) {
                    ArrayList<String> images = data.getStringArrayListExtra("photo_result");
                    if (images != null) {
                        // The returned list replaces the old one and refreshes the grid; a missing
                        // extra leaves the previous selection in place.
                        imagePathsList = images;
                        binding.multiply.setData(imagePathsList);
                    }
                }
                break;
        }
    }
}
