/*
 * Lets the user record a diet entry: a meal type from a spinner, a date and time, up to nine
 * photos and remarks, which are then sent to the server. Pressing save starts an upload chain that
 * sends one photo per request. Each successful upload hands control back through the main-looper
 * handler, which either uploads the next photo or submits the record. The shared state is made of
 * imagePathsList, the chosen local files, and imageUrlList, the URLs returned so far; the size of
 * imageUrlList is also the index of the next file to upload. The info entity collects every field
 * of the record before it is submitted.
 */
package com.alrora.rhpopular.activity;

import android.content.Intent;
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

public class DietAddActivity extends BaseActivity<ActivityDietAddBinding> {
    /**
     * The same pattern formats the text shown on screen and the time value stored in info, so both
     * always match.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Holds the selected time; it starts at the moment the screen is created and is overwritten by
     * each confirmed pick.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);

    private ArrayAdapter<String> adapter;

    private String[] list;

    private ArrayList<String> imagePathsList = new ArrayList<>();
    private ArrayList<String> imageUrlList = new ArrayList<>();

    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_PREVIEW_CODE = 20;
    /**
     * The nine-image cap is applied both to the grid adapter and to the photo picker request.
     */
    private static final int INT_MAXSIZE_IMG = 9;

    /**
     * Filled in piece by piece (type, time, image URLs, remarks) and read back field by field when
     * the record is submitted.
     */
    private DietEntity info = new DietEntity();

    // 1: upload the next image, 2: all images uploaded, submit the record
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Upload callbacks post here instead of calling save directly, so the next step runs
            // on the main looper.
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
                save(1);
            }
        });
    }

    private void initSpinner() {
        list = getResources().getStringArray(R.array.diet);

        adapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        binding.spinner.setAdapter(adapter);

        binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The stored type is the zero-based position in the R.array.diet list, not the
                // label text.
                info.setType(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initDate() {
        // Sets info's time at startup, so a record saved without opening the picker carries the
        // current time.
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
                        // The label and info.time are both refreshed from the one calendar value,
                        // so they stay in step.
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
        binding.multiply.getAdapter().setCountLimit(INT_MAXSIZE_IMG);
        binding.multiply.getAdapter().setOnItemClickListener(new MultiImageAdapter.OnItemClickListener() {
            @Override
            public void onTakePhotoClick() {
                Intent i = new Intent(mContext, PhotosActivity.class);
                i.putExtra("photo_type", 2);
                i.putExtra("selected_count", INT_MAXSIZE_IMG);
                // The current selection goes to the picker, and its result replaces the list
                // entirely in onActivityResult.
                i.putStringArrayListExtra("photo_paths", imagePathsList);
                startActivityForResult(i, REQUEST_CAMERA_CODE);
            }

            @Override
            public void onItemClick(int position) {
                PreViewImageIntent intent = new PreViewImageIntent(mContext);
                intent.setCurrentItem(position);
                intent.setPhotoPaths(imagePathsList);
                // The preview has no delete option, so the selection can only be changed through
                // the picker.
                intent.setIsShowDeleteMenu(false);
                startActivityForResult(intent, REQUEST_PREVIEW_CODE);
            }

            @Override
            public void onItemDelClick(int position) {

            }

            @Override
            public void onItemLongClick(View v, int position) {

            }
        });
    }

    private void save(int type) {
        // Photos are required; with none selected, nothing is uploaded or submitted.
        if (imagePathsList.isEmpty()) {
            showToast(getString(R.string.please_upload_pictures));
            return;
        }

        // While some chosen files have no URL yet, upload the file at index imageUrlList.size().
        // For example, with 3 paths the uploads go to index 0, then 1, then 2, and after the third
        // the size reaches 3, so message 2 submits the record. A type-2 call, or a type-1 call
        // after all files are uploaded, goes straight to submission.
        if (type == 1 && imageUrlList.size() < imagePathsList.size()) {
            Api.config(mContext).uploadFile(imagePathsList.get(imageUrlList.size()), new ApiCallback() {
                @Override
                public void onSuccess(String res, String message) {
                    imageUrlList.add(message);
                    if (imageUrlList.size() >= imagePathsList.size()) {
                        // The URLs are joined with commas in upload order, which matches the order
                        // of the chosen files.
                        info.setImgurl(String.join(",", imageUrlList));
                        handler.sendEmptyMessage(2);
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                }

                @Override
                public void onFail(String message) {
                    // The chain stops here, but URLs already received stay in imageUrlList, so the
                    // next save resumes at the file that failed.
                    showToastSync(message);
                }

                @Override
                public void onFailure(Exception e) {
                    showToastSync(getString(R.string.network_anomaly));
                }
            });
        } else {
            // Remarks are read only at submit time, so edits made during the uploads are included.
            info.setRemarks(binding.remarks.getText().toString().trim());

            HashMap<String, Object> map = new HashMap<>();
            map.put("type", info.getType());
            map.put("imgurl", info.getImgurl());
            map.put("remarks", info.getRemarks());
            map.put("time", info.getTime());

            Api.config(this, "diet/create", map).postRequest(new ApiCallback() {
                @Override
                public void onSuccess(String res, String message) {
                    // The screen closes only after the server accepts the record; on failure the
                    // user stays and can retry.
                    finish();
                    showToastSync(message);
                }

                @Override
                public void onFail(String message) {
                    showToastSync(message);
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
        // Cancelled or failed picker results leave the current selection untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA_CODE) {
            if (data == null) {
                return;
            }
            // 获取返回的图片列表
            ArrayList<String> paths = data.getStringArrayListExtra("photo_result");
            if (paths != null) {
                // A new selection makes every earlier URL stale, so the URL list is cleared and
                // all files are uploaded again.
                imagePathsList = paths;
                imageUrlList.clear();
                binding.multiply.setData(imagePathsList);
            }
        }
    }
}
