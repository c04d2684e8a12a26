/*
 * Form that creates one record of the type passed in the intent, made of a category chosen from a
 * spinner, a date-time, remarks and up to nine images. Saving runs in two steps. Step 1 uploads
 * the picked images one at a time, and each success posts a message to a main-looper handler that
 * calls save again until every path has a URL. Step 2 posts all fields to "diagnose/create" and
 * closes the screen on success. imagePathsList and imageUrlList stay in index order, so the URL at
 * index i belongs to path i, and the saving flag blocks a second save while a chain is running.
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

import androidx.annotation.NonNull;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.MultiImageAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityDiagnoseAddBinding;
import com.alrora.rhpopular.entity.MedEntity;
import com.alrora.rhpopular.view.TitleBar;
import com.elvevik.photopicker.intent.PreViewImageIntent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 *   诊断列表   用药日志    检验日志    检查日志  保存
 */
public class DiagnoseAddActivity extends BaseActivity<ActivityDiagnoseAddBinding> {

    private String title;
    private int type;
    private String[] list;
    private ArrayAdapter<String> adapter;
    /**
     * One pattern at minute precision serves both the visible label and the time value sent to the
     * server, so the two always match.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    // 当前日期
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    private static final int INT_MAXSIZE_IMG=9;
    /**
     * Local paths from the photo picker; each picker result replaces the whole list.
     */
    private ArrayList<String> imagePathsList=new ArrayList<>();
    /**
     * URLs returned by uploads, in upload order. Its size is the index of the next path to upload,
     * so with 3 paths and 1 URL the next upload is path 1.
     */
    private ArrayList<String> imageUrlList=new ArrayList<>();
    /**
     * Collects the form values as they change; the create request reads them from here.
     */
    private MedEntity info = new MedEntity();
    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_PREVIEW_CODE = 20;
    /**
     * Set when save starts and cleared on every failure path and when no images are chosen. It
     * stays set after success because the screen then finishes.
     */
    private volatile boolean saving;

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("title");
            type = bundle.getInt("type");
            binding.titleBar.setTitle(title);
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
        binding.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while an upload chain or create request is still pending.
                if (saving) {
                    return;
                }
                saving = true;
                save(1);
            }
        });
    }
    private void initSpinner(){
        //获取到所定义的字符串数组
        list = getResources().getStringArray(R.array.diagnose);
        //为Adapter设置数据源
        adapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        binding.spinner.setAdapter(adapter);
        binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The category sent to the server is the spinner position, an index into the
                // diagnose string array.
                info.setCategory(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initDate(){
        // The time defaults to now, so a record can be saved without opening the dialog.
        binding.date.setText(format.format(calendar.getTime()));
        info.setTime(format.format(calendar.getTime()));
        binding.dateGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickDialog dialog = new DatePickDialog(mContext);
                // 设置上下年分限制
                dialog.setYearLimt(5);
                // 设置标题
                dialog.setTitle("選擇時間");
                // 设置类型
                dialog.setType(DateType.TYPE_ALL);
                // 设置消息体的显示格式，日期格式
                dialog.setMessageFormat("yyyy-MM-dd HH:mm");
                // 设置选择回调
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        // Updating the calendar keeps the label, info's time and the next
                        // formatting call in step.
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
        // Limits the grid to 9 images, matching the count given to the picker.
        binding.multiply.getAdapter().setCountLimit(INT_MAXSIZE_IMG);
        binding.multiply.getAdapter().setOnItemClickListener(new MultiImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                PreViewImageIntent previewIntent = new PreViewImageIntent(mContext);
                previewIntent.setCurrentItem(position);
                // The preview shows the local paths, not the uploaded URLs.
                previewIntent.setPhotoPaths(imagePathsList);
                previewIntent.setIsShowDeleteMenu(false);
                startActivityForResult(previewIntent, REQUEST_PREVIEW_CODE);
            }

            @Override
            public void onItemDelClick(int position) {
            }
            @Override
            public void onItemLongClick(View itemView, int position) { }

            @Override
            public void onTakePhotoClick() {
                Intent intent = new Intent(mContext, PhotosActivity.class);
                intent.putExtra("photo_type", 2);
                intent.putExtra("selected_count", INT_MAXSIZE_IMG);
                // Passes the current selection to the picker; its result is handled in
                // onActivityResult under REQUEST_CAMERA_CODE.
                intent.putStringArrayListExtra("photo_paths", imagePathsList);
                startActivityForResult(intent, REQUEST_CAMERA_CODE);
            }
        });

    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Re-enters save on the main looper, so each following upload and the final
                    // create request start from the main thread.
                    save(1);
                    break;
                case 2:
                    save(2);
                    break;
            }
        }
    };

    /**
     * @param step 1:图片处理   2：数据处理
     */
    private void save(int step){

        // Remarks are read again on every step, so the value posted in step 2 is the text at the
        // time of that call.
        info.setRemarks(binding.remarks.getText().toString().trim());
        // Checked on every step: with no images the save stops, shows a prompt and releases the
        // saving flag.
        if (imagePathsList.isEmpty()){
            saving = false;
            showToast(getString(R.string.please_upload_pictures));
            return;
        }
        if(step == 1){
            // When every path already has a URL, for example on a retry after the create request
            // failed with 2 paths and 2 URLs, the images are not uploaded again and the data is
            // submitted directly.
            if (imageUrlList.size() >= imagePathsList.size()) {
                // 图片已全部上传，直接提交数据
                info.setImgurl(String.join(",", imageUrlList));
                save(2);
                return;
            }
            // 逐张上传图片，全部上传后提交数据
            Api.config(mContext).uploadFile(imagePathsList.get(imageUrlList.size()),new ApiCallback() {
                @Override
                public void onSuccess(String res, String msg) {
                    // The message string of a successful upload is stored as that image's URL.
                    imageUrlList.add(msg);
                    if(imageUrlList.size() >= imagePathsList.size()){
                        info.setImgurl(String.join(",",imageUrlList));
                        handler.sendEmptyMessage(2);
                    }else{
                        handler.sendEmptyMessage(1);
                    }
                }

                @Override
                public void onFail(String err) {
                    // URLs gathered so far are kept, so the next save resumes from the first image
                    // without a URL.
                    saving = false;
                    showToastSync(err);
                }

                @Override
                public void onFailure(Exception e) {
                    saving = false;
                    showToastSync(getString(R.string.network_anomaly));
                }
            });
        }else{
            // The body holds the intent's type, the spinner index, the comma-joined URLs, the
            // remarks and the formatted time.
            HashMap<String, Object> map = new HashMap<>();
            map.put("type", type);
            map.put("category", info.getCategory());
            map.put("imgurl", info.getImgurl());
            map.put("remarks", info.getRemarks());
            map.put("time", info.getTime());
            Api.config(this, "diagnose/create", map).postRequest( new ApiCallback() {
                @Override
                public void onSuccess(String res, String msg) {
                    // The saving flag is left set because the activity is closing.
                    finish();
                    showToastSync(msg);
                }

                @Override
                public void onFail(String err) {
                    saving = false;
                    showToastSync(err);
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
        // Only picker results are handled; results from the preview are ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CAMERA_CODE) {
            if (data != null){
                ArrayList<String> pathsList = data.getStringArrayListExtra("photo_result");
                if (pathsList!=null){
                    // A new selection replaces the paths and clears the URLs, since they matched
                    // the old paths by index; every image is then uploaded again on the next save.
                    imagePathsList = pathsList;
                    imageUrlList.clear();
                    binding.multiply.setData(imagePathsList);
                }
            }
        }
    }
}
