/*
 * Lets the user record an assay or inspection entry with a category, a check item, remarks, a
 * date-time and one to nine photos, then posts it to the server. Tapping save uploads the photos
 * one at a time. Each upload callback sends a message to a main-thread handler, which calls save
 * again for the next photo, and once every photo has a URL it sends the create request. The flag
 * `saving` blocks new taps while that chain runs, and every failure path clears it.
 */
package com.alrora.rhpopular.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.MultiImageAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityAssayInspectAddBinding;
import com.alrora.rhpopular.entity.MedEntity;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.TitleBar;
import com.elvevik.photopicker.intent.PreViewImageIntent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AssayInspectAddActivity extends BaseActivity<ActivityAssayInspectAddBinding> {
    /**
     * Read from the launching intent's "type" extra and sent unchanged as the "type" field of the
     * create request; it stays 0 when there are no extras.
     */
    private int type;
    /**
     * The date row and the request's "time" field both use this one pattern, so what the user sees
     * is exactly what is sent.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    Calendar calendar = Calendar.getInstance(Locale.CHINA);

    private final static int INT_MAXSIZE_IMG = 9;
    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_PREVIEW_CODE = 20;

    /**
     * Local paths of the chosen photos, replaced as a whole by the picker result. Each upload
     * reads its path at index `imageUrlList.size()`, so this list must not change while an upload
     * chain is running.
     */
    private ArrayList<String> imagePathsList = new ArrayList<>();
    /**
     * Server URLs in upload order. Its size is both the count of finished uploads and the index of
     * the next path to send.
     */
    private ArrayList<String> imageUrlList = new ArrayList<>();
    /**
     * Set by the click handler and cleared from the API callbacks, which may run off the main
     * thread, so the field is volatile.
     */
    private volatile boolean saving = false;

    private String[] list;
    private ArrayAdapter<String> adapter;

    /**
     * Collects the form values as they change (category on spinner selection, time on date pick,
     * name and remarks on each save call) and supplies the request fields.
     */
    private MedEntity info = new MedEntity();

    /**
     * Runs each save step on the main thread. Message 1 uploads the next photo and message 2 sends
     * the create request, so upload callbacks never call save directly.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            switch (msg.what){
                case 1: save(1);
                        break;

                case 2: save(2);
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

        // The order of the next three calls does not matter, because none of them reads what
        // another sets.
        initSpinner();

        initImage();

        initDate();

        binding.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // start the upload from the first image on every save attempt
                if(saving){
                    return;
                }
                saving = true;
                imageUrlList.clear();
                save(1);
            }
        });
    }

    private void initSpinner(){
        list = getResources().getStringArray(R.array.assay_inspect);
        adapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        binding.spinner.setAdapter(adapter);
        binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The category sent is the item's position in `R.array.assay_inspect`, not its
                // text.
                info.setCategory(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void initDate(){
        // Starts with the current time, so a record saved without opening the picker still carries
        // a time.
        binding.date.setText(format.format(calendar.getTime()));
        info.setTime(format.format(calendar.getTime()));
        binding.dateGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                        // The picked date is stored in the shared calendar, so reopening the
                        // dialog does not reset what is shown.
                        calendar.setTime(date);
                        binding.date.setText(format.format(calendar.getTime()));
                        info.setTime(format.format(calendar.getTime()));
                    }
                });
                //显示
                dialog.show();
            }
        });
    }

    private void initImage() {
        binding.multiply.getAdapter().setCountLimit(INT_MAXSIZE_IMG);
        binding.multiply.getAdapter().setOnItemClickListener(new MultiImageAdapter.OnItemClickListener() {
            @Override
            public void onTakePhotoClick() {
                Intent intent = new Intent(mContext,PhotosActivity.class);
                // The picker gets the current paths, so an earlier choice is shown as already
                // selected.
                intent.putExtra("photo_type",2);
                intent.putExtra("selected_count",9);
                intent.putStringArrayListExtra("photo_paths",imagePathsList);
                startActivityForResult(intent,REQUEST_CAMERA_CODE);
            }

            @Override
            public void onItemClick(int position) {
                PreViewImageIntent previewIntent = new PreViewImageIntent(mContext);
                previewIntent.setCurrentItem(position);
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
        });
    }

    /**
     * The parameter decides the step (1 uploads one photo, 2 creates the record) and hides the
     * `type` field, which is why the request uses `this.type`. Both checks run again at every step
     * and clear `saving` before returning.
     */
    private void save(int type){
        info.setName(binding.checkItem.getText().toString().trim());
        info.setRemarks(binding.remarks.getText().toString().trim());

        if(imagePathsList.isEmpty()){
            showToast(getString(R.string.please_upload_pictures));
            saving = false;
            return;
        }

        if(StringUtils.isEmpty(info.getName())){
            showToast(getString(R.string.check_item_hint));
            saving = false;
            return;
        }

        if(type == 1){
            // Example with 3 photos: the first call uploads index 0; on success the URL list holds
            // 1 item, which is fewer than 3, so message 1 uploads index 1, and so on. After the
            // third success the size is 3, the URLs are joined with commas into imgurl, and
            // message 2 sends the create request.
            Api.config(mContext).uploadFile(imagePathsList.get(imageUrlList.size()), new ApiCallback() {
                @Override
                public void onSuccess(String res, String msg) {
                    imageUrlList.add(msg);

                    if(imageUrlList.size() >= imagePathsList.size()){
                        info.setImgurl(String.join(",",imageUrlList));
                        handler.sendEmptyMessage(2);
                    }
                    else{
                        handler.sendEmptyMessage(1);
                    }
                }

                @Override
                public void onFail(String msg) {
                    // Clearing the flag lets the next tap start again from the first photo,
                    // because the click handler empties the URL list.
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
        else{
            Map<String,Object> param = new HashMap<>();
            param.put("type", this.type);
            param.put("category", info.getCategory());
            param.put("imgurl", info.getImgurl());
            param.put("name", info.getName());
            param.put("remarks", info.getRemarks());
            param.put("time", info.getTime());

            Api.config(AssayInspectAddActivity.this,"assay/create",param).postRequest(new ApiCallback() {
                @Override
                public void onSuccess(String res, String msg) {
                    // On success the flag is not reset, because the screen is closing.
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
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the camera/picker request is handled. A result from the preview screen is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CAMERA_CODE){
            if (data != null){
                ArrayList<String> selectedPhotos = data.getStringArrayListExtra("photo_result");
                if (selectedPhotos != null){
                    // Replaces the list instead of merging into it, so photos deselected in the
                    // picker drop out. The grid is given the same list object.
                    imagePathsList = selectedPhotos;
                    binding.multiply.setData(imagePathsList);
                }
            }
        }
    }
}
