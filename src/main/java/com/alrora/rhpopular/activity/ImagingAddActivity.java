/*
 * Collects a new imaging record (spinner category, name, remarks, a date-time and up to nine
 * images) and posts it to imaging/create under the type from the launching intent. save(int)
 * drives a chain: mode 1 uploads the next image not yet uploaded, found by how many URLs
 * imageUrlList holds, and the upload callback posts message 1 or 2 to a main-looper Handler, which
 * calls save again with that mode. Mode 2 joins the URLs with commas into info and sends the form.
 * The saving flag blocks repeat clicks while the chain runs and is cleared at each validation stop
 * or failure.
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

/**
 * 新增影像学记录
 */
public class ImagingAddActivity extends BaseActivity<ActivityAssayInspectAddBinding> {

    private String title;
    private int type;

    /**
     * One minute-precision pattern serves the shown date, the value stored in info and the
     * dialog's message format.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    /**
     * Request code of the photo picker; the only code onActivityResult acts on.
     */
    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_PREVIEW_CODE = 20;
    // 图片最大数量
    private static final int INT_MAXSIZE_IMG = 9;
    /**
     * Local paths from the picker, in upload order; replaced as a whole by each picker result.
     */
    private ArrayList<String> imagePathsList = new ArrayList<>();
    /**
     * Server URLs in the same order as imagePathsList; its size is the index of the next path to
     * upload, e.g. 2 URLs with 4 paths means path index 2 goes next.
     */
    private ArrayList<String> imageUrlList = new ArrayList<>();
    /**
     * Filled by several listeners (spinner category, date) before save reads it.
     */
    private MedEntity info = new MedEntity();
    private String[] list;
    private ArrayAdapter<String> adapter;
    // True while an upload chain or the record post is in flight.
    private volatile boolean saving = false;
    /**
     * Message what is the next save mode; routing through the main looper lets save read the views
     * on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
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
        Bundle variable = this.getIntent().getExtras();
        if (variable != null) {
            title = variable.getString("title");
            type = variable.getInt("type");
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
                // Ignores clicks while an upload or post is pending.
                if (saving) {
                    return;
                }
                saving = true;
                // Always starts in upload mode; save switches to posting itself when every image
                // already has a URL.
                save(1);
            }
        });
    }

    // 初始化spinner
    private void initSpinner() {
        list = getResources().getStringArray(R.array.imaging);
        adapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        binding.spinner.setAdapter(adapter);
        binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the position index within R.array.imaging, not the item text.
                info.setCategory(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    // 初始化日期
    private void initDate() {
        // Default time is now, shown and stored before any dialog is opened.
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
                        // Updates both label and info so the posted time matches what is shown.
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

    // 初始化图片组件
    private void initImage() {
        // Grid limit of 9 equals INT_MAXSIZE_IMG given to the picker.
        binding.multiply.getAdapter().setCountLimit(9);
        binding.multiply.getAdapter().setOnItemClickListener(new MultiImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                PreViewImageIntent previewIntent = new PreViewImageIntent(mContext);
                previewIntent.setCurrentItem(position);
                previewIntent.setPhotoPaths(imagePathsList);
                previewIntent.setIsShowDeleteMenu(false);
                startActivityForResult(previewIntent, REQUEST_PREVIEW_CODE);
            }

            @Override
            public void onItemDelClick(int position) {

            }

            @Override
            public void onTakePhotoClick() {
                Intent intent = new Intent(mContext, PhotosActivity.class);
                intent.putExtra("photo_type", 2);
                intent.putExtra("selected_count", INT_MAXSIZE_IMG);
                // Current selection is handed to the picker, whose result replaces it in
                // onActivityResult.
                intent.putStringArrayListExtra("photo_paths", imagePathsList);
                startActivityForResult(intent, REQUEST_CAMERA_CODE);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    // 保存
    private void save(int type) {
        // Form fields are read again on every pass of the chain, including handler re-entries.
        info.setName(binding.checkItem.getText().toString().trim());
        info.setRemarks(binding.remarks.getText().toString().trim());
        // Images are checked before the name, so with neither filled only the image toast shows.
        if (imagePathsList.isEmpty()) {
            showToast(getString(R.string.please_upload_pictures));
            saving = false;
            return;
        }
        if (StringUtils.isEmpty(info.getName())) {
            showToast(getString(R.string.check_item_hint));
            saving = false;
            return;
        }
        // 图片已全部上传时直接提交
        if (type == 1 && imageUrlList.size() >= imagePathsList.size()) {
            info.setImgurl(String.join(",", imageUrlList));
            // Only the parameter changes; the field this.type, the record type, is what goes into
            // the request.
            type = 2;
        }
        if (type == 1) {
            // Uploads one file per call, at the index equal to the URLs held so far.
            Api.config(mContext).uploadFile(imagePathsList.get(imageUrlList.size()), new ApiCallback() {
                @Override
                public void onSuccess(String res, String msg) {
                    // The message string of a successful upload is kept as that image's URL.
                    imageUrlList.add(msg);
                    // E.g. with 3 paths, URL counts 1 and 2 post message 1 for the next upload,
                    // and count 3 joins the URLs and posts message 2.
                    if (imageUrlList.size() >= imagePathsList.size()) {
                        info.setImgurl(String.join(",", imageUrlList));
                        handler.sendEmptyMessage(2);
                    } else {
                        handler.sendEmptyMessage(1);
                    }

                }

                @Override
                public void onFail(String err) {
                    // URLs already received are kept, so the next save resumes at the image that
                    // failed.
                    saving = false;
                    showToastSync(err);
                }

                @Override
                public void onFailure(Exception e) {
                    saving = false;
                    showToastSync(getString(R.string.network_anomaly));
                }
            });
        } else {
            HashMap<String, Object> map = new HashMap<>();
            // Record type from the intent, not the save mode.
            map.put("type", this.type);
            map.put("category", info.getCategory());
            map.put("imgurl", info.getImgurl());
            map.put("name", info.getName());
            map.put("remarks", info.getRemarks());
            map.put("time", info.getTime());
            Api.config(this, "imaging/create", map).postRequest(new ApiCallback() {
                @Override
                public void onSuccess(String res, String msg) {
                    // saving stays true on success because the screen closes.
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
        // 处理图片选择结果
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == REQUEST_CAMERA_CODE) {
            ArrayList<String> selectPaths = data.getStringArrayListExtra("photo_result");
            if (selectPaths != null) {
                // A new selection replaces the paths and clears the URLs, whose order would no
                // longer match, so every image is uploaded again.
                imagePathsList = selectPaths;
                imageUrlList.clear();
                binding.multiply.setData(imagePathsList);
            }
        }
    }

}
