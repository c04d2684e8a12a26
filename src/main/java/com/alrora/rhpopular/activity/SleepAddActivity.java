/*
 * Creates a sleep record from a spinner type, a date and time, free remarks and up to nine photos.
 * initData sets the title and hint, then initSpinner, initImage and initDate keep the info entity
 * in step with each control, and the save button starts save(1). save uploads the picked image
 * paths one at a time, and each success sends message 1 through the main-looper handler to upload
 * the next. After the last upload it joins the returned URLs into imgurl and sends message 2,
 * which posts "sleep/create". The saving flag blocks a second save while this chain runs and is
 * cleared on failure so the user can retry.
 */
package com.alrora.rhpopular.activity;

import android.content.Intent;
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
import com.alrora.rhpopular.databinding.ActivityDietAddBinding;
import com.alrora.rhpopular.entity.DietEntity;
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

public class SleepAddActivity extends BaseActivity<ActivityDietAddBinding> {

    /**
     * This cap goes both to the grid adapter and to the photo picker as selected_count.
     */
    private static final int INT_MAXSIZE_IMG = 9;
    /**
     * Same pattern as the dialog's message format, so the initial and picked times render alike.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    private ArrayList<String> imagePathsList = new ArrayList<>();
    /**
     * Holds the server URLs gathered in the current upload chain; its size is also the index of
     * the next path to upload.
     */
    private ArrayList<String> imageUrlList = new ArrayList<>();
    // True while an upload or the record post is in flight.
    private volatile boolean saving = false;
    private DietEntity info = new DietEntity();
    private String[] list;
    private ArrayAdapter<String> adapter;
    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_PREVIEW_CODE = 20;

    /**
     * Each upload step re-enters save on the UI thread: 1 uploads the next image, and 2 skips
     * uploading and posts the record.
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
                default:
                    break;
            }
        }
    };

    @Override
    protected void initData() {
        binding.titleBar.setTitle(getString(R.string.sleep_record));
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        binding.categoryText.setText(getString(R.string.sleep_category));
        binding.remarks.setHint("添加備註（睡着時間/總長/入睡方式/難度.中途醒來及時間.起牀時間/狀態）");
        initSpinner();
        initImage();
        initDate();
        binding.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while an upload or the post is pending.
                if (saving) return;
                // Remarks are read once here; edits made while the chain runs are not sent.
                info.setRemarks(binding.remarks.getText().toString().trim());
                // upload every selected image again on each save
                imageUrlList.clear();
                save(1);
            }
        });
    }

    private void initSpinner() {
        list = getResources().getStringArray(R.array.sleep);
        adapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        binding.spinner.setAdapter(adapter);
        binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The stored type is the zero-based position in the sleep array.
                info.setType(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void initDate() {
        // Starts at the current time, so a record can be saved without opening the picker.
        binding.date.setText(format.format(calendar.getTime()));
        info.setTime(format.format(calendar.getTime()));
        binding.dateGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickDialog dialog = new DatePickDialog(mContext);
                dialog.setYearLimt(5);
                dialog.setTitle("選擇時間");
                dialog.setType(DateType.TYPE_ALL);
                dialog.setMessageFormat("yyyy-MM-dd HH:mm");
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        // The picked date is kept in calendar, so the shown text and info.time
                        // stay equal.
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
        //设置最大选择数
        binding.multiply.getAdapter().setCountLimit(INT_MAXSIZE_IMG);
        binding.multiply.getAdapter().setOnItemClickListener(new MultiImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                PreViewImageIntent pre = new PreViewImageIntent(mContext);
                pre.setCurrentItem(position);
                pre.setPhotoPaths(imagePathsList);
                pre.setIsShowDeleteMenu(false);
                startActivityForResult(pre, REQUEST_PREVIEW_CODE);
            }

            @Override
            public void onItemDelClick(int position) {
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }

            @Override
            public void onTakePhotoClick() {
                Intent intent = new Intent(mContext, PhotosActivity.class);
                intent.putExtra("photo_type", 2);
                intent.putExtra("selected_count", INT_MAXSIZE_IMG);
                // Passes the current selection to the picker; onActivityResult replaces the list
                // with what comes back under "photo_result".
                intent.putStringArrayListExtra("photo_paths", imagePathsList);
                startActivityForResult(intent, REQUEST_CAMERA_CODE);
            }
        });
    }

    /**
     * Uploads the selected images one by one (type 1), then creates the record.
     */
    private void save(int s) {
        // Cleared first, so a failed validation leaves the button usable.
        saving = false;
        //校验
        if (imagePathsList.isEmpty() && StringUtils.isEmpty(info.getRemarks())) {
            showToast("備註或圖片請任填一項");
            return;
        }
        saving = true;
        // With images and s == 1 it uploads; with s == 2, or with no images, it posts the record
        // directly.
        if (!imagePathsList.isEmpty() && s == 1) {
            // Uploads the path at index imageUrlList.size(): with three paths the chain uploads
            // indexes 0, 1 and 2, and after the third reply the size of 3 reaches 3, so the URLs
            // are stored.
            Api.config(mContext).uploadFile(imagePathsList.get(imageUrlList.size()), new ApiCallback() {
                @Override
                public void onSuccess(String data, String msg) {
                    // The uploaded file's URL arrives in msg, not in data.
                    imageUrlList.add(msg);
                    if (imageUrlList.size() >= imagePathsList.size()) {
                        // URLs are joined with commas in upload order, matching the order of
                        // imagePathsList.
                        info.setImgurl(String.join(",", imageUrlList));
                        handler.sendEmptyMessage(2);
                    } else {
                        handler.sendEmptyMessage(1);
                    }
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
        } else {
            Map<String, Object> build = new HashMap<>();
            build.put("type", info.getType());
            build.put("imgurl", info.getImgurl());
            build.put("remarks", info.getRemarks());
            // time is in the "yyyy-MM-dd HH:mm" form set by initDate or the date dialog.
            build.put("time", info.getTime());
            Api.config(this, "sleep/create", build).postRequest(new ApiCallback() {
                @Override
                public void onSuccess(String data, String msg) {
                    // saving stays true after success, since the activity is closing.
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
        // -1 is Activity.RESULT_OK; results for the preview's request code leave the paths
        // unchanged.
        if (resultCode == -1 && requestCode == REQUEST_CAMERA_CODE && data != null) {
            ArrayList<String> resData = data.getStringArrayListExtra("photo_result");
            if (resData != null) {
                imagePathsList = resData;
                binding.multiply.setData(imagePathsList);
            }
        }
    }

}
