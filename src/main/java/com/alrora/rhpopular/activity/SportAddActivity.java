/*
 * Records a sport entry: the user picks a category from a spinner, a date and time, up to nine
 * pictures and remarks, and saving first uploads the pictures and then posts the record. save(1)
 * starts a chain in which each successful upload appends its URL to imageUrlList and posts message
 * 1 or 2 to the main-thread handler, which calls save again. This means uploads run one after
 * another, each picking the path at index imageUrlList.size(). The DietEntity info collects type,
 * time, joined image URLs and remarks over these steps and becomes the request map at the end.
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
import com.alrora.rhpopular.view.TitleBar;
import com.elvevik.photopicker.intent.PreViewImageIntent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class SportAddActivity extends BaseActivity<ActivityDietAddBinding> {

    /**
     * Upper bound on selected pictures sent to the picker as "selected_count"; initImage sets the
     * same 9 as the grid's count limit.
     */
    private static final int INT_MAXSIZE_IMG = 9;
    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_PREVIEW_CODE = 20;
    /**
     * One pattern serves both the label text and the time string sent to the server, so the two
     * always match.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    private String [] list;
    private ArrayAdapter<String> adapter;
    /**
     * Local paths of the chosen pictures, replaced as a whole when the picker returns.
     */
    private ArrayList<String> imagePathsList = new ArrayList<>();
    /**
     * Uploaded URLs in the same order as imagePathsList; its size doubles as the index of the next
     * path to upload.
     */
    private ArrayList<String> imageUrlList = new ArrayList<>();
    private DietEntity info = new DietEntity();

    // 1: 继续上传下一张图片；2: 图片上传完成，提交记录
    private Handler handler = new Handler(Looper.getMainLooper()) {
        // Routing upload results through a Handler on the main Looper makes every re-entry into
        // save run on the UI thread, where the posting branch reads binding.remarks.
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
        binding.titleBar.setTitle(getString(R.string.sport_record));
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            /**
             * 左边键点击事件
             */
            @Override
            public void onItemClick() {
                finish();
            }
        });
        binding.categoryText.setText(getString(R.string.sport_category));
        initSpinner();
        initImage();
        initDate();
        binding.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If every picture already has a URL from an earlier attempt, save(1) skips
                // uploading and goes straight to posting.
                save(1);
            }
        });
    }

    /**
     * 初始化下拉框
     */
    private void initSpinner() {
        list = getResources().getStringArray(R.array.sport);
        adapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item); // 设置下拉列表的风格
        binding.spinner.setAdapter(adapter);
        binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                // The spinner position itself is stored as the type, so type values follow the
                // order of R.array.sport.
                info.setType(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    /**
     * 初始化日期
     */
    private void initDate() {
        // The current time is shown and stored up front so a save without opening the dialog still
        // sends a time.
        binding.date.setText(format.format(calendar.getTime()));
        info.setTime(format.format(calendar.getTime()));
        binding.dateGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                        // Keeping the picked date in calendar makes it the base for later
                        // formatting.
                        calendar.setTime(date);
                        binding.date.setText(format.format(calendar.getTime()));
                        info.setTime(format.format(calendar.getTime()));
                    }
                });
                dialog.show();
            }
        });
    }


    /**
     * 初始化图片
     */
    private void initImage() {
        binding.multiply.getAdapter().setCountLimit(9);
        binding.multiply.getAdapter().setOnItemClickListener(new MultiImageAdapter.OnItemClickListener() {
            @Override
            public void onTakePhotoClick() {
                Intent intent = new Intent(mContext, PhotosActivity.class);
                intent.putExtra("photo_type", 2);
                // 初始化已经选中的照片数据和选中数量上限（相当于最大值）
                intent.putExtra("selected_count", INT_MAXSIZE_IMG);
                // The current selection is handed to the picker along with the limit.
                intent.putStringArrayListExtra("photo_paths", imagePathsList);
                startActivityForResult(intent, REQUEST_CAMERA_CODE);
            }

            @Override
            public void onItemClick(int position) {
                // 预览功能
                PreViewImageIntent intent = new PreViewImageIntent(mContext);
                // The preview opens at the tapped index over the same path list; onActivityResult
                // only acts on REQUEST_CAMERA_CODE, so returning from the preview changes nothing.
                intent.setCurrentItem(position);
                // 当前图片路径集合
                intent.setPhotoPaths(imagePathsList);
                // 是否需要显示删除图标
                intent.setIsShowDeleteMenu(false);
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

    /**
     * State 1 uploads the next picture, or posts the record once every picture already has a URL,
     * and state 2 posts the record. With no pictures selected it
     * only shows a toast, and nothing is sent.
     */
    private void save(int state) {
        if (imagePathsList.isEmpty()) {
            showToast(getString(R.string.please_upload_pictures));
            return;
        }

        // Example with three paths and no URLs: path 0 uploads, success makes the size 1 < 3 so
        // message 1 uploads path 1, then path 2; after the third the size is 3, the URLs are
        // joined as "u0,u1,u2" into imgurl and message 2 posts the record.
        if (state == 1 && imageUrlList.size() < imagePathsList.size()) {
            Api.config(mContext).uploadFile(imagePathsList.get(imageUrlList.size()), new ApiCallback() {
                @Override
                public void onSuccess(String res, String msg) {
                    // The msg argument of the upload callback carries the stored file URL.
                    imageUrlList.add(msg);
                    if (imageUrlList.size() >= imagePathsList.size()) {
                        info.setImgurl(String.join(",", imageUrlList));
                        handler.sendEmptyMessage(2);
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                }

                @Override
                public void onFail(String msg) {
                    // A failed upload ends the chain but keeps the URLs gathered so far, so the
                    // next tap on save resumes at the first path without a URL.
                    showToastSync(msg);
                }

                @Override
                public void onFailure(Exception e) {
                    showToastSync(getString(R.string.network_anomaly));
                }
            });
        } else {
            // Reached with state 2, or with state 1 once all URLs exist; in both cases imgurl was
            // set when the last upload finished.
            info.setRemarks(binding.remarks.getText().toString().trim());
            HashMap<String, Object> map = new HashMap<>();
            map.put("type", info.getType());
            map.put("imgurl", info.getImgurl());
            map.put("remarks", info.getRemarks());
            map.put("time", info.getTime());
            Api.config(this, "sport/create", map).postRequest(new ApiCallback() {
                @Override
                public void onSuccess(String res, String msg) {
                    // The activity closes first and the server message is shown as a toast
                    // afterwards.
                    finish();
                    showToastSync(msg);
                }

                @Override
                public void onFail(String msg) {
                    showToastSync(msg);
                }

                @Override
                public void onFailure(Exception e) {
                    showToastSync(getString(R.string.network_anomaly));
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only picker results are handled, and only when the picker returned data.
            if (requestCode == REQUEST_CAMERA_CODE && data != null) {
                // 相册选择返回的图片集合
                ArrayList<String> photos = data.getStringArrayListExtra("photo_result");
                if (photos != null) {
                    imagePathsList = photos;
                    // Old URLs belong to the previous paths; without clearing, the size comparison
                    // in save would skip uploading the new pictures.
                    imageUrlList.clear();
                    binding.multiply.setData(imagePathsList);
                }
            }
        }
    }
}
