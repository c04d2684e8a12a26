/*
 * Form for creating a medical or check record: a category spinner, a date and time picker, up to
 * nine photos, and text fields for the item name and remarks. Photos are chosen through
 * PhotosActivity and come back in onActivityResult as local paths. Tapping save runs save(1),
 * which validates the form and uploads the photos one at a time, each success queuing the next
 * step through the main-looper handler. Once every path has a URL, save(2) posts the record to
 * medical/create and closes the screen. The saving flag blocks further taps while an upload or
 * post is pending.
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

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.MultiImageAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityMedicalAddBinding;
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

//添加病历/检查记录
public class MedicalAddActivity extends BaseActivity<ActivityMedicalAddBinding> {

    /**
     * Shared by the initial date, the picker result and the value sent as "time", so all three use
     * the same minute-precision pattern.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    private String[] list;
    private ArrayAdapter<String> adapter;

    //相册预览
    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_PREVIEW_CODE = 20;
    private static final int INT_MAXSIZE_IMG = 9;

    //病例类型
    private String title;
    /**
     * Record type from the intent; sent as "type" and distinct from the step number passed to
     * save.
     */
    private int type;

    /**
     * Local paths of the selected photos, in display order.
     */
    private ArrayList<String> imagePathsList = new ArrayList<>();
    /**
     * Server URLs of the photos uploaded so far; entry i belongs to imagePathsList entry i, so its
     * size is also the index of the next path to upload.
     */
    private ArrayList<String> imageUrlList = new ArrayList<>();

    //上传或提交进行中
    private volatile boolean saving = false;

    private MedEntity info = new MedEntity();

    /**
     * Message 1 continues the upload chain with save(1); message 2 submits the record with
     * save(2). Routing through the main looper lets save read the views.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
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
        if (bundle != null){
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
                // A tap while saving is ignored, so only one chain of uploads and one post run at
                // a time.
                if (saving){
                    return;
                }
                save(1);
            }
        });
    }

    private void initSpinner() {
        list = getResources().getStringArray(R.array.medical);
        adapter = new ArrayAdapter<String>(this,R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        binding.spinner.setAdapter(adapter);
        binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The stored category is the zero-based position in the array resource, not the
                // displayed text.
                info.setCategory(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void initDate() {
        // The date defaults to the current time, so a record can be saved without opening the
        // picker.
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
                        // The picked date is also kept in calendar, so the label and the stored
                        // time come from the same value.
                        calendar.setTime(date);
                        binding.date.setText(format.format(calendar.getTime()));
                        info.setTime(format.format(calendar.getTime()));
                    }
                });
                dialog.show();
            }
        });
    }

    private void initImage() {
        //设置最大图片数
        binding.multiply.getAdapter().setCountLimit(INT_MAXSIZE_IMG);
        binding.multiply.getAdapter().setOnItemClickListener(new MultiImageAdapter.OnItemClickListener() {
            @Override
            public void onTakePhotoClick() {
                //拍照
                Intent intent = new Intent(mContext, PhotosActivity.class);
                intent.putExtra("photo_type", 2);
                intent.putExtra("selected_count", INT_MAXSIZE_IMG);
                // The current selection is passed in so the picker can show it; the result
                // replaces it in onActivityResult.
                intent.putStringArrayListExtra("photo_paths", imagePathsList);
                startActivityForResult(intent, REQUEST_CAMERA_CODE);

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }

            @Override
            public void onItemClick(int position) {
                //查看大图
                PreViewImageIntent intent = new PreViewImageIntent(mContext);
                intent.setCurrentItem(position);
                intent.setPhotoPaths(imagePathsList);
                intent.setIsShowDeleteMenu(false);
                startActivityForResult(intent, REQUEST_PREVIEW_CODE);
            }

            @Override
            public void onItemDelClick(int position) {

            }
        });
    }

    /**
     * Validates the form and advances one step: with step 1 it uploads the next photo that has no
     * URL yet; with step 2, or once every photo has a URL, it posts the record. Example with three
     * photos: save(1) uploads path 0, and the success adds URL 1 of 3 and sends message 1. The
     * same happens for paths 1 and 2. After the third URL the list is joined as "u1,u2,u3" and
     * message 2 runs save(2).
     */
    private void save(int type) {
        // Cleared first so a validation failure below leaves the save button usable.
        saving = false;
        // Name and remarks are re-read from the views on every step, so edits made during an
        // upload are used.
        info.setName(binding.checkItem.getText().toString().trim());
        info.setRemarks(binding.remarks.getText().toString().trim());

        if (imagePathsList.isEmpty()){
            //上传图片
            showToast(getString(R.string.please_upload_pictures));
            return;
        }

        if (StringUtils.isEmpty(info.getName())){
            //检查项目不可为空
            showToast(getString(R.string.check_item_hint));
            return;
        }

        // If save(1) runs after every photo already has a URL, such as a retry after a failed
        // post, it skips straight to the post.
        if (type == 1 && imageUrlList.size() < imagePathsList.size()){
            //先上传图片
            saving = true;
            Api.config(mContext).uploadFile(imagePathsList.get(imageUrlList.size()),new ApiCallback() {
                @Override
                public void onSuccess(String res, String msg) {
                    // The server's URL for the uploaded file arrives in msg; res is not used here.
                    imageUrlList.add(msg);
                    if (imageUrlList.size() < imagePathsList.size()){
                        handler.sendEmptyMessage(1);
                    }else {
                        String urls = String.join(",", imageUrlList);
                        info.setImgurl(urls);
                        handler.sendEmptyMessage(2);
                    }
                }

                @Override
                public void onFail(String errMsg) {
                    // On a failed upload the URLs gathered so far are kept, so the next tap
                    // resumes with the photo that failed.
                    saving = false;
                    showToastSync(errMsg);
                }

                @Override
                public void onFailure(Exception e) {
                    saving = false;
                    showToastSync(getString(R.string.network_anomaly));
                }
            });
        }else {
            //保存数据
            saving = true;
            HashMap<String,Object> params = new HashMap<>();
            // this.type is the record type; the parameter type is only the step number.
            params.put("type",this.type);
            params.put("category",info.getCategory());
            params.put("imgurl",info.getImgurl());
            params.put("name",info.getName());
            params.put("remarks",info.getRemarks());
            params.put("time",info.getTime());
            Api.config(this,"medical/create", params).postRequest(new ApiCallback() {
                @Override
                public void onSuccess(String res, String msg) {
                    // The toast uses the server's message and is shown after finish.
                    finish();
                    showToastSync(msg);
                }

                @Override
                public void onFail(String errMsg) {
                    saving = false;
                    showToastSync(errMsg);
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
        //上传图片回调
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CAMERA_CODE){
            if (data == null){
                return;
            }
            ArrayList<String> result = data.getStringArrayListExtra("photo_result");
            if (result != null){
                // A new selection replaces the paths and drops all uploaded URLs, because their
                // indexes no longer line up; the next save uploads every photo again.
                imagePathsList = result;
                imageUrlList.clear();
                binding.multiply.setData(imagePathsList);
            }
        }
    }
}
