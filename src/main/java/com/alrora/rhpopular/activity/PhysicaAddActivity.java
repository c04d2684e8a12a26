/*
 * Screen for adding a checkup record: it collects a category, item name, remarks, time, up to 9
 * photos and an optional PDF, then posts them to "physica/create". Saving runs in steps: save()
 * first uploads the PDF, then uploads the photos one file per call. Each successful upload sends
 * message 1 to the main-thread handler, which calls save() again. When nothing is left to upload,
 * the record is posted. The shared info entity collects the form fields and the returned file
 * URLs, and imageUrlList grows in step with imagePathsList, so the number already uploaded tells
 * where to resume.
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

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.MultiImageAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityPhysicaAddBinding;
import com.alrora.rhpopular.entity.PhysicaEntity;
import com.alrora.rhpopular.util.StringUtils;
import com.elvevik.photopicker.intent.PreViewImageIntent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class PhysicaAddActivity extends BaseActivity<ActivityPhysicaAddBinding> {
    /**
     * Used both for the label shown on screen and for the "time" value sent to the server, so both
     * always match.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Holds the currently chosen record time; it starts at the moment the screen opens.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_PREVIEW_CODE = 20;
    private static final int REQUEST_PDF_CODE = 30;

    private static final int INT_MAXSIZE_IMG = 9;

    /**
     * Local paths of the selected photos, in display order.
     */
    private ArrayList<String> imagePathsList = new ArrayList<>();
    /**
     * Server URLs of photos already uploaded; entry i belongs to imagePathsList entry i.
     */
    private ArrayList<String> imageUrlList = new ArrayList<>();

    /**
     * Local path of the chosen PDF; it is emptied once uploaded, which is how save() knows to skip
     * it next time.
     */
    private String pdfPath;

    private String[] list;
    private ArrayAdapter<String> adapter;

    /**
     * Taken from the "type" extra and sent unchanged as the "type" parameter; it stays 0 when no
     * extras are passed.
     */
    private int type;
    private String title;

    /**
     * Collects every field that save() later copies into the request parameters.
     */
    private PhysicaEntity info = new PhysicaEntity();

    // Re-enters save() after each finished upload step
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Upload callbacks only ever send 1; because the handler runs on the main looper,
            // save() continues on the UI thread whatever thread the callback used.
            if (msg.what == 1) {
                save();
            }
        }
    };

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("title");
            type = bundle.getInt("type");

            binding.titleBar.setTitle(title);
        }
        binding.titleBar.setLeftArrowClickListener(() -> finish());
        initSpinner();
        initImage();
        initDate();

        binding.selectPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SelectFileActivity.class);
                startActivityForResult(intent, REQUEST_PDF_CODE);
            }
        });

        binding.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info.setName(binding.checkItem.getText().toString().trim());
                info.setRemarks(binding.remarks.getText().toString().trim());

                // An attachment is checked before the item name, so a form missing both shows only
                // the attachment message.
                if (imagePathsList.isEmpty() && StringUtils.isEmpty(pdfPath)) {
                    showToast("請上傳圖片或PDF附件");
                    return;
                }

                if (StringUtils.isEmpty(info.getName())) {
                    showToast(getString(R.string.check_item_hint));
                    return;
                }

                save();
            }
        });
    }

    private void initSpinner() {
        list = getResources().getStringArray(R.array.physica);
        adapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        binding.spinner.setAdapter(adapter);
        binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The category is stored as the list position in R.array.physica, not as its text.
                info.setCategory(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initDate() {
        // The default time is filled in at once, so "time" is never empty even if the picker is
        // never opened.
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
                    public void onSure(Date dates) {
                        // The picked date replaces the calendar value, so the label and info.time
                        // are both formatted from the same instant.
                        calendar.setTime(dates);
                        binding.date.setText(format.format(calendar.getTime()));
                        info.setTime(format.format(calendar.getTime()));
                    }
                });
                dialog.show();
            }
        });
    }

    private void initImage() {
        // The same limit of 9 is passed to the photo picker below.
        binding.multiply.getAdapter().setCountLimit(INT_MAXSIZE_IMG);
        binding.multiply.getAdapter().setOnItemClickListener(new MultiImageAdapter.OnItemClickListener() {
            //拍照
            @Override
            public void onTakePhotoClick() {
                Intent intent = new Intent(mContext, PhotosActivity.class);
                intent.putExtra("photo_type", 2);
                intent.putExtra("selected_count", INT_MAXSIZE_IMG);
                // The current paths go to the picker; its result replaces the whole list in
                // onActivityResult.
                intent.putStringArrayListExtra("photo_paths", imagePathsList);
                startActivityForResult(intent, REQUEST_CAMERA_CODE);
            }

            //预览
            @Override
            public void onItemClick(int position) {
                PreViewImageIntent previewIntent = new PreViewImageIntent(mContext);
                previewIntent.setCurrentItem(position);
                previewIntent.setPhotoPaths(imagePathsList);
                previewIntent.setIsShowDeleteMenu(false); //是否展示删除功能
                startActivityForResult(previewIntent, REQUEST_PREVIEW_CODE);
            }

            @Override
            public void onItemDelClick(int position) {

            }

            //长按事件
            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * Returns true when an upload has been started, and save() must then stop and wait for the
     * handler. It returns false when there is no PDF. A failed upload leaves pdfPath set, so
     * pressing save again retries it.
     */
    private boolean uploadPdf() {
        if (StringUtils.isEmpty(pdfPath)) {
            return false;
        }

        Api.config(mContext).uploadFile(pdfPath, new ApiCallback() {
            @Override
            public void onSuccess(String message, String data) {
                // Clearing the path makes the next uploadPdf() return false, so the chain moves on
                // to the photos.
                pdfPath = "";
                info.setFileurl(data);
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFail(String message) {
                showToastSync(message);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        }, false);

        return true;
    }

    /**
     * The next photo to upload is the one at index imageUrlList.size(). With 3 paths, calls 1 to 3
     * upload indexes 0, 1 and 2, and call 4 sees 3 >= 3, joins the URLs and returns false. On
     * failure the URLs already received are kept, so a later save resumes at the first photo not
     * yet uploaded.
     */
    private boolean uploadImages() {
        if (imageUrlList.size() >= imagePathsList.size()) {
            // With no photos the joined string is empty, so save() leaves "imgurl" out.
            info.setImgurl(String.join(",", imageUrlList));
            return false;
        }

        Api.config(mContext).uploadFile(imagePathsList.get(imageUrlList.size()), new ApiCallback() {
            @Override
            public void onSuccess(String message, String data) {
                imageUrlList.add(data);
                handler.sendEmptyMessage(1);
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

        return true;
    }

    private void save() {
        // Each upload step returns early. The request below is only built once both uploads report
        // there is nothing left.
        if (uploadPdf()) return;
        if (uploadImages()) return;

        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("category", info.getCategory());
        if (!StringUtils.isEmpty(info.getImgurl())) {
            params.put("imgurl", info.getImgurl());
        }
        if (!StringUtils.isEmpty(info.getFileurl())) {
            params.put("fileurl", info.getFileurl());
        }
        params.put("name", info.getName());
        params.put("remarks", info.getRemarks());
        params.put("time", info.getTime());

        // In this callback the second string is the user-facing message, which is shown after the
        // screen closes.
        Api.config(this, "physica/create", params).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored, so the earlier PDF or photo selection is kept.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PDF_CODE:
                    pdfPath = data.getStringExtra("file_result");
                    binding.filename.setText(data.getStringExtra("file_result_file_name"));
                    break;
                case REQUEST_CAMERA_CODE:
                    if (data == null) break;
                    ArrayList<String> list = data.getStringArrayListExtra("photo_result");
                    if (list != null) {
                        imagePathsList = list;
                        // A new selection drops every uploaded URL, so all photos are uploaded
                        // again and the indexes stay aligned.
                        imageUrlList.clear();
                        binding.multiply.setData(imagePathsList);
                    }
                    break;
            }
        }
    }
}
