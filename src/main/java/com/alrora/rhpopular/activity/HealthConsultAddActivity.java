/*
 * Collects a title, content and up to nine picked images, uploads the images one at a time, then
 * posts the entry to "consult/create" and returns a "refresh" flag to the caller. save() and
 * upload() run as a loop through the main-looper Handler: save calls upload, which starts the
 * upload for the next unsent path and returns true. Each upload success stores the returned URL
 * and sends message 1, which calls save again. Once every path has a URL, save sends the post. The
 * saving flag blocks repeat taps throughout and is cleared only in failure callbacks.
 */
package com.alrora.rhpopular.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.MultiImageAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityHealthConsultAddBinding;
import com.alrora.rhpopular.entity.ConsultEntity;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.TitleBar;
import com.elvevik.photopicker.intent.PreViewImageIntent;

import java.util.ArrayList;
import java.util.HashMap;

public class HealthConsultAddActivity extends BaseActivity<ActivityHealthConsultAddBinding> {

    /**
     * Local paths of the picked images; imgUrlList holds their uploaded URLs in the same order,
     * and its size is the index of the next path to upload.
     */
    private ArrayList<String> imgPathsList = new ArrayList<>();
    private ArrayList<String> imgUrlList = new ArrayList<>();
    // True while an upload or the post is in flight.
    private volatile boolean saving = false;

    /**
     * Limit given to the image grid adapter; the picker intent passes its own literal 9.
     */
    private static final int INT_MAXSIZE_IMG = 9;
    private static final int REQUEST_PREVIEW_CODE = 20;

    /**
     * Keeps title, content and imgurl between attempts, so a retry after a failed upload resumes
     * from the first path not yet uploaded.
     */
    private ConsultEntity info = new ConsultEntity();

    @Override
    protected void initData() {
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        binding.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while an upload or the post is in flight.
                if (saving) return;
                // Fields are re-read on each tap, so edits made after a failed attempt are sent.
                info.setTitle(binding.tvTitle.getText().toString().trim());
                info.setContent(binding.content.getText().toString().trim());
                if (StringUtils.isEmpty(info.getTitle())) {
                    showToast(getString(R.string.please_enter_title));
                    return;
                } else if (StringUtils.isEmpty(info.getContent())) {
                    showToast(getString(R.string.please_enter_content));
                    return;
                }

                save();
            }
        });

        initImage();
    }

    private void initImage() {
        binding.multiply.getAdapter().setCountLimit(INT_MAXSIZE_IMG);
        binding.multiply.getAdapter().setOnItemClickListener(new MultiImageAdapter.OnItemClickListener() {
            @Override
            public void onTakePhotoClick() {
                // The argument 1 is ignored by ImgResultContract.createIntent.
                imgLauncher.launch(1);
            }

            @Override
            public void onItemClick(int position) {
                PreViewImageIntent intent = new PreViewImageIntent(mContext);
                intent.setCurrentItem(position);
                intent.setPhotoPaths(imgPathsList);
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

    private ActivityResultLauncher<Integer> imgLauncher = registerForActivityResult(new ImgResultContract(), new ActivityResultCallback<ArrayList<String>>() {
        @Override
        public void onActivityResult(ArrayList<String> pathList) {
            // A null result keeps the current selection and any URLs already uploaded.
            if (null == pathList) return;

            imgPathsList = pathList;
            // A new selection invalidates earlier uploads, so the next save starts again from the
            // first path and imgurl is rebuilt.
            imgUrlList.clear();
            info.setImgurl(null);
            binding.multiply.setData(imgPathsList);
        }
    });

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Message 1 comes only from an upload success and re-enters save for the next image or
            // the final post.
            if (msg.what == 1) {
                save();
            }
        }
    };

    /**
     * 上传图片，成功后递归
     *
     * @return 是否有图片可上传
     */
    private boolean upload() {
        // Returns false when there are no images or every path already has a URL, so save goes on
        // to the post. Example: 3 paths and 1 URL uploads path index 1 and returns true.
        if (imgPathsList.size() == 0 || imgUrlList.size() >= imgPathsList.size()) {
            return false;
        }

        Api.config(mContext).uploadFile(imgPathsList.get(imgUrlList.size()), new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // The msg argument is taken as the uploaded URL. After the last image the URLs are
                // joined with commas, for example "u1,u2,u3".
                imgUrlList.add(msg);
                if (imgUrlList.size() >= imgPathsList.size()) {
                    info.setImgurl(String.join(",", imgUrlList));
                }
                // Sent even after the last upload, so the next save call finds nothing left and
                // posts.
                handler.sendEmptyMessage(1);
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

        return true;
    }

    private void save() {
        // Set before the upload check, so taps stay blocked from the first upload through the
        // final post.
        saving = true;
        if (upload()) return;

        HashMap<String, Object> params = new HashMap<>();
        params.put("title", info.getTitle());
        params.put("content", info.getContent());
        // With no images picked, upload never sets imgurl, so the value info already holds is
        // sent.
        params.put("imgurl", info.getImgurl());

        Api.config(mContext, "consult/create", params).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // HealthConsultActivity's contract reads this "refresh" extra and reloads its
                // first page.
                setResult(RESULT_OK, new Intent().putExtra("refresh", true));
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
        }, true);
    }


    class ImgResultContract extends ActivityResultContract<Integer, ArrayList<String>> {
        @Override
        public Intent createIntent(@NonNull Context context, Integer input) {
            // Opens the picker with type 2, a limit of 9 and the current selection as
            // "photo_paths".
            Intent intent = new Intent(mContext, PhotosActivity.class);
            intent.putExtra("photo_type", 2);
            intent.putExtra("selected_count", 9);
            intent.putStringArrayListExtra("photo_paths", imgPathsList);
            return intent;
        }

        @Override
        public ArrayList<String> parseResult(int resultCode, @Nullable Intent intent) {
            if (null == intent) {
                return null;
            }

            // The picked paths come back under "photo_result"; the callback ignores a null list.
            return intent.getStringArrayListExtra("photo_result");
        }
    }
}
