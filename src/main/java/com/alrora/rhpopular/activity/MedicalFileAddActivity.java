/*
 * Form for creating one medical-file record of the type passed in by the list screen, posted to
 * "medical_file/save". For type 6 it also shows a time picker and an image grid. The chosen images
 * are uploaded one per request before the save is sent. save() and uploadSymptom() drive each
 * other through the main-looper Handler: each finished upload posts message 1, which calls save()
 * again, and save() starts the next upload until every path has a URL. On success it returns
 * "refresh" = true and finishes, so the list reloads.
 */
package com.alrora.rhpopular.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.MultiImageAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityMedicalFileAddBinding;
import com.alrora.rhpopular.entity.MedicalFileEntity;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.TitleBar;
import com.elvevik.photopicker.intent.PreViewImageIntent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class MedicalFileAddActivity extends BaseActivity<ActivityMedicalFileAddBinding> implements View.OnTouchListener {
    private String title;
    /**
     * Kept at 0 unless the "type" extra is present; only 6 turns on the time and image fields.
     */
    private int type = 0;
    /**
     * Builds up the fields that save() posts, namely the symptom text, the picked time and the
     * comma-joined image URLs.
     */
    private MedicalFileEntity info = new MedicalFileEntity();
    /**
     * Used both for the label text and for the "time" value sent to the server, so both always
     * show the same string.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm"); //設定時間格式
    Calendar calendar = Calendar.getInstance(Locale.CHINA);

    private static final int REQUEST_PREVIEW_CODE = 20; //GRIDVIEW圖片預覽

    /**
     * Local paths from the photo picker. Their order decides upload order, since the next upload
     * uses the index symptomUrlList.size().
     */
    private ArrayList<String> symptomPathsList = new ArrayList<>();
    private static final int INT_MAXSIZE_IMG = 9; //圖片最大選中個數
    /**
     * Server URLs for the uploads that succeeded, in the same order as symptomPathsList; its size
     * is how far the upload sequence has got.
     */
    private ArrayList<String> symptomUrlList = new ArrayList<>();
    /** True while an image upload or the save request is in progress. */
    private boolean uploading = false;

    /** handler处理ui层 */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // An upload finished; clearing the flag lets save() pass through uploadSymptom and
                // either start the next image or, once all are done, send the form.
                case 1:
                    uploading = false;
                    save();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 图片选择返回结果
     */
    private ActivityResultLauncher<Integer> imgLauncher = registerForActivityResult(new ImgResultContract(), new ActivityResultCallback<ArrayList<String>>() {
        @Override
        public void onActivityResult(ArrayList<String> result) {
            // A null result means the picker returned no intent; the current selection is kept.
            if(result == null) return;
            symptomPathsList = result;
            // A new selection invalidates every earlier upload, so the URLs and the joined value
            // are reset, and all images are uploaded again on the next save.
            symptomUrlList.clear();
            info.setSymptomImgUrl(null);
            binding.multiplySymptom.setData(symptomPathsList);
        }
    });

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("type", type);
            title = bundle.getString("title");
            if (!StringUtils.isEmpty(title)) {
                binding.titleBar.setTitle(title);
            }
        }
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        binding.profile.setOnTouchListener(this);
        // Type 6 is the only case where the time and images are collected; for other types
        // symptomPathsList stays empty and save() posts just type and symptom.
        if (type == 6) {
            binding.profile.setHint("症狀自述/健康自述");
            binding.timeBox.setVisibility(View.VISIBLE);
            binding.multiplyBox.setVisibility(View.VISIBLE);

            // 日期时间选择器
            initDate();
            // 图片编辑器
            initImage();
        }

        binding.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read only at click time, so edits made during a pending upload chain
                // are not picked up until the next tap.
                info.setSymptom(binding.profile.getText().toString().trim());
                save();
            }
        });
    }

    /**
     * 初始化日期时间选择器
     */
    private void initDate() {
        // Defaults the time to now, so a type-6 record always has a time even if the picker is
        // never opened.
        binding.date.setText(format.format(calendar.getTime()));
        info.setTime(format.format(calendar.getTime()));
        binding.dateGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickDialog dialog = new DatePickDialog(mContext);
                //设置上下年分限制
                dialog.setYearLimt(5);
                dialog.setTitle("選擇時間");
                dialog.setType(DateType.TYPE_ALL);
                dialog.setMessageFormat("yyyy-MM-dd HH:mm");
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        // The chosen date goes into the calendar, so it is the one the label and
                        // the saved field are formatted from.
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
     * 初始化图片编辑器
     */
    private void initImage() {
        // 设置最多选择照片数量
        binding.multiplySymptom.getAdapter().setCountLimit(INT_MAXSIZE_IMG);
        // Both "take photo" and a tap on a thumbnail lead elsewhere: the first reopens the picker
        // with the current selection, the second previews that image read-only.
        binding.multiplySymptom.getAdapter().setOnItemClickListener(new MultiImageAdapter.OnItemClickListener() {
            @Override
            public void onTakePhotoClick() {
                // 跳转至图片选择器页面
                imgLauncher.launch(1);
            }

            @Override
            public void onItemDelClick(int position) {

            }

            @Override
            public void onItemClick(int position) {
                // 点击选择的图片预览
                PreViewImageIntent intent = new PreViewImageIntent(mContext);
                intent.setCurrentItem(position); //当前显示下标
                intent.setPhotoPaths(symptomPathsList);//要显示的图片数据 数组
                intent.setIsShowDeleteMenu(false); //是否显示删除菜单
                startActivityForResult(intent, REQUEST_PREVIEW_CODE);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }

    /**
     * 上传症状图片，每次上传一张，上传成功的路径存入symptomUrlList，
     * 与symptomPathsList数量一致即全部上传完成；返回是否发起了上传
     */
    private boolean uploadSymptom() {
        // A call made while a request is pending reports "busy" so save() returns without doing
        // anything.
        if (uploading) return true;
        // For example, with 3 paths and 1 URL, the path at index 1 is uploaded next. Once both
        // lists are the same size, it falls through and returns false.
        if (symptomPathsList.size() != 0 && symptomUrlList.size() < symptomPathsList.size()) {
            uploading = true;
            Api.config(mContext).uploadFile(symptomPathsList.get(symptomUrlList.size()), new ApiCallback() {
                @Override
                public void onSuccess(String res, String message) {
                    // The uploaded file's URL comes back in the message argument, not in the
                    // response body.
                    symptomUrlList.add(message);
                    // The joined value is set only when the last image is done; for paths a,b,c it
                    // becomes "urlA,urlB,urlC".
                    if (symptomUrlList.size() >= symptomPathsList.size()) {
                        info.setSymptomImgUrl(String.join(",", symptomUrlList));
                    }
                    handler.sendEmptyMessage(1);
                }

                @Override
                public void onFail(String message) {
                    // Clearing the flag without posting a message stops the chain; URLs already
                    // collected are kept, so the next tap on save resumes with the image that
                    // failed.
                    uploading = false;
                    showToastSync(message);
                }

                @Override
                public void onFailure(Exception e) {
                    uploading = false;
                    showToastSync(getString(R.string.network_anomaly));
                }
            });
            return true;
        }
        return false;
    }

    /**
     * 保存数据
     */
    private void save() {
        // Checked first on every pass of the upload chain, so an empty symptom never starts any
        // upload.
        if (StringUtils.isEmpty(info.getSymptom())) {
            showToast(getString(R.string.please_enter, getString(R.string.symptom_readme)));
            return;
        }

        // True means an upload is now in flight or already running; the form is sent only on the
        // pass where every image has a URL.
        if (uploadSymptom()) return;

        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("symptom", info.getSymptom());
        if (type == 6) {
            params.put("symptom_img_url", info.getSymptomImgUrl());
            params.put("time", info.getTime());
        }
        // Held until the request ends, so repeated taps are ignored by uploadSymptom; it is
        // cleared only on failure, because success finishes the screen.
        uploading = true;
        Api.config(this, "medical_file/save", params).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                // MedicalFileActivity's ResultContract reads this "refresh" extra and reloads the
                // list.
                setResult(RESULT_OK, new Intent().putExtra("refresh", true));
                finish();
                showToastSync(message);
            }

            @Override
            public void onFail(String message) {
                uploading = false;
                showToastSync(message);
            }

            @Override
            public void onFailure(Exception e) {
                uploading = false;
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only when the text has more lines than fit does the field take the gesture from its
        // scrolling parent; otherwise the parent scrolls as usual.
        if (canVerticalScroll((EditText) v)) {
            //说明当前视图可以滑动
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                //取消当前视图父视图不能拦截事件
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // Returning false lets the EditText handle the touch itself, such as placing the cursor
        // and scrolling its text.
        return false;
    }

    /**判断视图是否能够滑动
     * @param editText 绑定onTouch事件后当前操作的视图
     */
    private boolean canVerticalScroll(EditText editText) {
        // True only when the line count is greater than the maximum line count, which means the
        // text runs past the visible area.
        return (editText.getLineCount() > editText.getMaxLines())?true:false;
    }

    /**
     * 页面结果处理对象
     */
    class ImgResultContract extends ActivityResultContract<Integer, ArrayList<String>> {

        @Override
        public Intent createIntent(@NonNull Context context, Integer input) {
            Intent intent = new Intent(mContext, PhotosActivity.class);
            // Sends the current paths along so the picker opens with them already selected; the
            // limit of 9 is the same value as INT_MAXSIZE_IMG.
            intent.putExtra("photo_type", 2);
            intent.putExtra("selected_count", 9);
            intent.putStringArrayListExtra("photo_paths", symptomPathsList);
            return intent;
        }

        @Override
        public ArrayList<String> parseResult(int resultCode, @Nullable Intent intent) {
            // Returning null here makes the launcher callback keep the existing selection.
            if (intent == null)
                return null;
            return intent.getStringArrayListExtra("photo_result");
        }
    }
}
