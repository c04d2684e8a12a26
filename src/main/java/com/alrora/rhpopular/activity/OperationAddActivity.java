/*
 * Collects a record's check item, remarks, time and up to nine pictures, then saves it in two
 * stages. Pictures are uploaded one per request and their returned strings are collected, then the
 * record is posted with them joined by commas. The save button starts the chain with save(1), and
 * each upload success posts message 1 or 2 to a main-looper handler, which calls save again with
 * that stage. The saving flag, imagePathsList and imageUrlList are shared by these callbacks, and
 * imageUrlList's size doubles as the index of the next picture to upload.
 */
package com.alrora.rhpopular.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.MultiImageAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityOperationAddBinding;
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

@SuppressLint("SimpleDateFormat")
public class OperationAddActivity extends BaseActivity<ActivityOperationAddBinding> {

    /**
     * Formats both the shown date and the stored time, so the label and the posted value share the
     * yyyy-MM-dd HH:mm shape.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Starts at the current moment; a confirmed picker date overwrites it.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);

    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_PREVIEW_CODE = 20;
    private static final int INT_MAXSIZE_IMG = 9;

    private String title;
    /**
     * Record type read from the intent extras; save's parameter of the same name shadows it, so
     * the posted map reads this.type.
     */
    private int type;
    /**
     * Local paths chosen in the picker; a new picker result replaces the whole list.
     */
    private ArrayList<String> imagePathsList = new ArrayList<>();
    /**
     * Upload results kept in the same order as imagePathsList; its size is the index of the next
     * path to upload.
     */
    private ArrayList<String> imageUrlList = new ArrayList<>();
    private MedEntity info = new MedEntity();
    // True while an upload or the record post is in flight.
    private volatile boolean saving = false;

    /**
     * Runs save on the main thread for the next stage: 1 uploads the next picture and 2 posts the
     * record; other codes are ignored.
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
                default:
                    break;
            }
        }
    };

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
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
        initImage();
        initDate();
        binding.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while a request is pending, so a second chain cannot start beside
                // the first.
                if (saving) return;
                // start a fresh upload round
                imageUrlList.clear();
                save(1);
            }
        });
    }

    private void initDate() {
        binding.date.setText(format.format(calendar.getTime()));
        // Seeds the stored time with now, so a record saved without opening the picker still
        // carries a time.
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
                        // A confirmed date updates the calendar, the label and the stored time
                        // together.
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

        //默认显示＋号，最多选择9张图片
        binding.multiply.getAdapter().setCountLimit(INT_MAXSIZE_IMG);
        //添加点击事件
        binding.multiply.getAdapter().setOnItemClickListener(new MultiImageAdapter.OnItemClickListener() {
            @Override
            public void onTakePhotoClick() {
                // Hands the current selection and the nine-picture cap to the picker, whose result
                // arrives in onActivityResult under REQUEST_CAMERA_CODE.
                Intent intent = new Intent(mContext, PhotosActivity.class);
                intent.putExtra("photo_type", 2);
                intent.putExtra("selected_count", INT_MAXSIZE_IMG);
                intent.putStringArrayListExtra("photo_paths", imagePathsList);
                startActivityForResult(intent, REQUEST_CAMERA_CODE);
            }

            @Override
            public void onItemClick(int position) {

                PreViewImageIntent intent = new PreViewImageIntent(mContext);
                intent.setCurrentItem(position);
                intent.setPhotoPaths(imagePathsList);
                intent.setIsShowDeleteMenu(false);
                // The preview opens without a delete menu, and its result is ignored, so the
                // selection does not change here.
                startActivityForResult(intent, REQUEST_PREVIEW_CODE);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }

            @Override
            public void onItemDelClick(int position) {
            }
        });
    }

    private void save(int type) {
        // Clears the flag first; only the branches that send a request set it again, so a failed
        // check leaves the button usable.
        saving = false;
        info.setName(binding.checkItem.getText().toString().trim());
        info.setRemarks(binding.remarks.getText().toString().trim());

        // Checks run in order, pictures first and then a non-empty check item; only the first
        // failing one shows a toast.
        if (imagePathsList.isEmpty()) {
            showToast(getString(R.string.please_upload_pictures));
        } else if (StringUtils.isEmpty(info.getName())) {
            showToast(getString(R.string.check_item_hint));
        } else if (type == 1) {
            saving = true;
            // The list size picks the next path: with three pictures the calls upload indexes 0, 1
            // and 2, and after the third success the size 3 reaches 3, so the strings are joined
            // and message 2 starts the post.
            Api.config(mContext).uploadFile(imagePathsList.get(imageUrlList.size()), new ApiCallback() {
                @Override
                public void onSuccess(String res, String message) {
                    // The callback's message string is stored as that picture's uploaded address.
                    imageUrlList.add(message);
                    if (imageUrlList.size() >= imagePathsList.size()) {
                        info.setImgurl(String.join(",", imageUrlList));
                        handler.sendEmptyMessage(2);
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                }

                @Override
                public void onFail(String message) {
                    // Clears the flag so the user can retry; since the button clears imageUrlList,
                    // a retry uploads every picture again from index 0.
                    saving = false;
                    showToastSync(message);
                }

                @Override
                public void onFailure(Exception e) {
                    saving = false;
                    showToastSync(getString(R.string.network_anomaly));
                }
            });
        } else {
            // This stage relies on stage 1 having set imgurl; the stage parameter only chooses the
            // branch, while the record's type comes from the field.
            saving = true;
            HashMap<String, Object> map = new HashMap<>();
            map.put("type", this.type);
            map.put("imgurl", info.getImgurl());
            map.put("name", info.getName());
            map.put("remarks", info.getRemarks());
            map.put("time", info.getTime());
            Api.config(this, "operation/create", map).postRequest(new ApiCallback() {
                @Override
                public void onSuccess(String res, String message) {
                    // On success the screen closes; on either failure the flag is cleared so the
                    // form can be sent again.
                    finish();
                    showToastSync(message);
                }

                @Override
                public void onFail(String message) {
                    saving = false;
                    showToastSync(message);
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
        // Cancelled or empty results are ignored, leaving the current selection as it is.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                //选择照片的请求码
                case REQUEST_CAMERA_CODE:
                    ArrayList<String> list = data.getStringArrayListExtra("photo_result");
                    if (list != null) {
                        // Replaces rather than merges, since the picker was given the full current
                        // list.
                        imagePathsList = list;
                        binding.multiply.setData(imagePathsList);
                    }
                    break;
                case REQUEST_PREVIEW_CODE:
                    break;
            }
        }
    }

}
