/*
 * Posts a rating with a star level, text and up to nine images. Images are picked in
 * PhotosActivity through ImgResultContract. Save validates the input, then uploads images one at a
 * time. After each successful upload, message 1 makes the handler call save again, which uploads
 * the next path. Once every path has a URL, the comma-joined URLs go with the rating to
 * "rating/create". busy blocks the button while this chain runs, and failures clear it. On success
 * the screen returns RESULT_OK with "refresh" set to true and finishes.
 */
package com.alrora.rhpopular.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RatingBar;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.MultiImageAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityRatingAddBinding;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.TitleBar;
import com.elvevik.photopicker.intent.PreViewImageIntent;

import java.util.ArrayList;
import java.util.HashMap;

public class RatingAddActivity extends BaseActivity<ActivityRatingAddBinding> {

    /**
     * Used both as the adapter's image limit and as "selected_count" in the picker intent.
     */
    private static final int INT_MAXSIZE_IMG = 9;
    private static final int REQUEST_PREVIEW_CODE = 20;

    private String title;
    private int did;
    private String workName;
    private int workId;
    /**
     * Starts at 1 and follows the rating bar; save rejects anything below 1.
     */
    private float level = 1;
    private String content;
    /**
     * Comma-joined upload URLs; set only once every selected path has been uploaded, and cleared
     * when a new selection arrives.
     */
    private String imgurl;
    private ArrayList<String> imgPathsList = new ArrayList<>();
    /**
     * Grows in step with imgPathsList, so its size is the index of the next path to upload: with 3
     * paths and 1 URL, path 1 uploads next.
     */
    private ArrayList<String> imgUrlList = new ArrayList<>();
    /**
     * Volatile because the API callbacks write it and the click listener reads it.
     */
    private volatile boolean busy;

    /**
     * Message 1 comes after each successful upload and re-enters save on the main thread to
     * continue the upload chain.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1)
                save();
        }
    };
    private final ActivityResultLauncher<Integer> imgLauncher = registerForActivityResult(new ImgResultContract(), new ActivityResultCallback<ArrayList<String>>() {
        @Override
        public void onActivityResult(ArrayList<String> result) {
            // parseResult returns null when the picker sends back no intent, and the current
            // selection is kept.
            if (result == null) return;
            imgPathsList = result;
            // Clearing the URLs and imgurl makes the next save upload the new selection from its
            // first path.
            imgUrlList.clear();
            imgurl = null;
            binding.multiply.setData(imgPathsList);
        }
    });

    @Override
    protected void initData() {
        Bundle intent = getIntent().getExtras();
        // The extras are assumed non-null; a launch without extras fails here.
        title = intent.getString("title");
        did = intent.getInt("did");
        workName = intent.getString("work_name", "");
        workId = intent.getInt("work_id", 0);

        binding.titleBar.setTitle(title);
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        // Commas in the work name are shown as separators, so "a,b" is shown as "a | b".
        binding.tag.setText(workName.replaceAll(",", " | "));
        binding.content.setHint(getString(R.string.evaluate) + getString(R.string.desc));
        binding.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                level = rating;
            }
        });
        binding.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while an upload or the create request is running.
                if (busy) return;
                // The text is captured once per tap; the save calls that the handler makes after
                // uploads reuse it.
                content = binding.content.getText().toString();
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
                // The launch input 1 is not read by ImgResultContract.createIntent.
                imgLauncher.launch(1);
            }

            @Override
            public void onItemClick(int position) {
                PreViewImageIntent previewIntent = new PreViewImageIntent(mContext);
                previewIntent.setCurrentItem(position);
                previewIntent.setPhotoPaths(imgPathsList);
                previewIntent.setIsShowDeleteMenu(false);
                startActivityForResult(previewIntent, REQUEST_PREVIEW_CODE);
            }

            @Override
            public void onItemDelClick(int position) {

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    // Uploads the next pending image; returns true while an upload is in progress
    private boolean upload() {
        // With no images it returns false, so save posts the rating directly.
        if (imgPathsList.size() == 0) return false;
        if (imgUrlList.size() < imgPathsList.size()) {
            Api.config(mContext).uploadFile(imgPathsList.get(imgUrlList.size()), new ApiCallback() {
                @Override
                public void onSuccess(String res, String msg) {
                    // The callback's msg is taken as the uploaded file's URL.
                    imgUrlList.add(msg);
                    // When the last URL arrives, the URLs are joined, e.g. "u1" and "u2" give
                    // "u1,u2".
                    if (imgUrlList.size() >= imgPathsList.size())
                        imgurl = String.join(",", imgUrlList);
                    // Sent after the last upload too; the following save finds nothing pending and
                    // posts the rating.
                    handler.sendEmptyMessage(1);
                }

                @Override
                public void onFail(String err) {
                    busy = false;
                    showToastSync(err);
                }

                @Override
                public void onFailure(Exception e) {
                    busy = false;
                    showToastSync(getString(R.string.network_anomaly));
                }
            });
            // True tells save to stop and wait for this upload's callback.
            return true;
        }
        return false;
    }

    private void save() {
        // Cleared first so a validation failure leaves the button usable; each handler re-entry
        // passes through validation again.
        busy = false;
        if (level < 1) {
            showToast("不能小於1星");
            return;
        }
        if (StringUtils.isEmpty(content)) {
            showToast(getString(R.string.please_enter, binding.content.getHint().toString()));
            return;
        }
        // Set before the upload chain starts; only the failure callbacks clear it again.
        busy = true;
        if (upload()) return;

        HashMap<String, Object> body = new HashMap<>();
        body.put("work_id", workId);
        body.put("did", did);
        body.put("level", level);
        body.put("content", content);
        // The "imgurl" field is left out when no images were chosen.
        if (!StringUtils.isEmpty(imgurl))
            body.put("imgurl", imgurl);
        Api.config(this, "rating/create", body).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // RatingDetailsActivity.ResultContract reads the "refresh" extra to decide whether
                // to reload.
                setResult(Activity.RESULT_OK, new Intent().putExtra("refresh", true));
                finish();
                showToastSync(msg);
            }

            @Override
            public void onFail(String err) {
                busy = false;
                showToastSync(err);
            }

            @Override
            public void onFailure(Exception e) {
                busy = false;
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    /**
     * Opens PhotosActivity with the current paths under "photo_paths" and returns the
     * "photo_result" list, or null when no intent comes back.
     */
    class ImgResultContract extends ActivityResultContract<Integer, ArrayList<String>> {
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Integer input) {
            Intent it = new Intent(mContext, PhotosActivity.class);
            it.putExtra("photo_type", 2);
            it.putExtra("selected_count", INT_MAXSIZE_IMG);
            it.putStringArrayListExtra("photo_paths", imgPathsList);
            return it;

        }

        @Override
        public ArrayList<String> parseResult(int resultCode, @Nullable Intent intent) {
            if (intent == null)
                return null;
            return intent.getStringArrayListExtra("photo_result");
        }
    }
}
