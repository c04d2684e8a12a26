package com.alrora.rhpopular.activity;

import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.alrora.rhpopular.databinding.ActivityPhotosBinding;
import com.alrora.rhpopular.util.StringUtils;
import com.elvevik.photopicker.config.SelectMode;
import com.elvevik.photopicker.intent.PickImageIntent;
import com.elvevik.photopicker.util.CheckUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * 拍照 / 选图 / 预览. "photo_type" picks the job:
 * 0 shows the one image in "photo_paths" (a String, file path or URL); "拍照" in the bar replaces it;
 * 1 takes a picture with the camera;
 * 2 picks up to "selected_count" images in the picker, starting from the ArrayList "photo_paths".
 * Types 0 and 1 answer the new file path as the String "photo_result", type 2 the whole new
 * selection as the ArrayList "photo_result". Backing out answers RESULT_CANCELED.
 */
public class PhotosActivity extends BaseActivity<ActivityPhotosBinding> {
    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_PICK_CODE = 11;

    private int type;
    // Where the camera writes the picture
    private File cameraFile;

    @Override
    protected void initData() {
        binding.titleBar.setLeftArrowClickListener(() -> finish());
        type = getIntent().getIntExtra("photo_type", 0);
        switch (type) {
            case 0:
                preview(getIntent().getStringExtra("photo_paths"));
                break;
            case 1:
                openCamera();
                break;
            default:
                pick();
                break;
        }
    }

    private void preview(String path) {
        binding.titleBar.setSubtitle("拍照");
        binding.titleBar.getSubtitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
            }
        });
        if (StringUtils.isEmpty(path)) {
            return;
        }
        if (StringUtils.isHttp(path)) {
            Picasso.with(mContext).load(path).into(binding.imageView);
        } else {
            Picasso.with(mContext).load(new File(path)).into(binding.imageView);
        }
    }

    private void openCamera() {
        cameraFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, CheckUtil.getUriForFile(mContext, cameraFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA_CODE);
    }

    private void pick() {
        PickImageIntent intent = new PickImageIntent(mContext);
        intent.setSelectModel(SelectMode.MULTI);
        intent.setIsShowCamera(true);
        intent.setSelectedCount(getIntent().getIntExtra("selected_count", 9));
        ArrayList<String> paths = getIntent().getStringArrayListExtra("photo_paths");
        if (paths != null) {
            intent.setSelectedPaths(paths);
        }
        startActivityForResult(intent, REQUEST_PICK_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CAMERA_CODE:
                if (resultCode == RESULT_OK && cameraFile != null && cameraFile.length() > 0) {
                    setResult(RESULT_OK, new Intent().putExtra("photo_result", cameraFile.getAbsolutePath()));
                    finish();
                } else if (type != 0) {
                    // The preview stays open when the camera is left without a picture.
                    finish();
                }
                break;
            case REQUEST_PICK_CODE:
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> list = data.getStringArrayListExtra("photo_result");
                    setResult(RESULT_OK, new Intent().putStringArrayListExtra("photo_result", list));
                }
                finish();
                break;
        }
    }
}
