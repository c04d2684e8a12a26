// Stand-in for the photopicker module's picker screen (not in the tree): a grid of the device's
// images (files under the public Pictures and DCIM folders plus those the MediaStore lists, newest
// first), where the user ticks up to max_select_count of them (one, and done at once, in single
// mode), optionally after a camera tile. "完成" returns the ticked paths as the ArrayList<String>
// extra "photo_result" (RESULT_OK). Extras read: those PickImageIntent writes.
package com.elvevik.photopicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvevik.photopicker.config.ImageConfig;
import com.elvevik.photopicker.config.SelectMode;
import com.elvevik.photopicker.util.CheckUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class PickerImageActivity extends Activity {

    public static final String EXTRA_RESULT = "photo_result";
    private static final int REQUEST_CAMERA = 1;
    private static final String[] IMAGE_ENDINGS = {".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp"};

    private final List<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private boolean showCamera;
    private boolean single;
    private int maxCount;
    private long minSize;
    private File cameraFile;
    private TextView done;
    private Tiles tiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        showCamera = intent.getBooleanExtra("show_camera", false);
        maxCount = intent.getIntExtra("max_select_count", 9);
        single = intent.getIntExtra("select_count_mode", SelectMode.MULTI.getSlectMode())
                == SelectMode.SINGLE.getSlectMode();
        ArrayList<String> given = intent.getStringArrayListExtra("default_result");
        if (given != null) {
            selected.addAll(given);
        }
        ImageConfig config = (ImageConfig) intent.getSerializableExtra("image_filter_configuration");
        minSize = config == null ? 0 : config.minSize;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.DKGRAY);
        TextView back = barText("‹");
        back.setTextSize(24);
        back.setOnClickListener(v -> onBackPressed());
        bar.addView(back);
        TextView title = barText("選擇圖片");
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        done = barText("");
        done.setOnClickListener(v -> finishWith(selected));
        bar.addView(done);
        root.addView(bar);

        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        tiles = new Tiles();
        grid.setAdapter(tiles);
        grid.setOnItemClickListener((parent, view, position, id) -> onTile(position));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        loadImages();
        showDone();
    }

    private TextView barText(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setPadding(32, 24, 32, 24);
        return view;
    }

    private void loadImages() {
        Set<String> found = new LinkedHashSet<>();
        scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), found);
        scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), found);
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) {
                    found.add(path);
                }
            }
            cursor.close();
        }
        images.clear();
        for (String path : found) {
            if (new File(path).length() >= minSize) {
                images.add(path);
            }
        }
        images.sort((a, b) -> Long.compare(new File(b).lastModified(), new File(a).lastModified()));
        tiles.notifyDataSetChanged();
    }

    private void scan(File dir, Set<String> found) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file, found);
            } else if (isImage(file.getName())) {
                found.add(file.getAbsolutePath());
            }
        }
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String ending : IMAGE_ENDINGS) {
            if (lower.endsWith(ending)) {
                return true;
            }
        }
        return false;
    }

    private void onTile(int position) {
        if (showCamera && position == 0) {
            openCamera();
            return;
        }
        String path = images.get(showCamera ? position - 1 : position);
        if (single) {
            ArrayList<String> one = new ArrayList<>();
            one.add(path);
            finishWith(one);
            return;
        }
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= maxCount) {
            Toast.makeText(this, "最多只能選擇" + maxCount + "張圖片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(path);
        }
        tiles.notifyDataSetChanged();
        showDone();
    }

    private void openCamera() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = CheckUtil.getUriForFile(this, cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || cameraFile == null
                || !cameraFile.isFile()) {
            return;
        }
        // A new photo counts as picked.
        String path = cameraFile.getAbsolutePath();
        if (single) {
            ArrayList<String> one = new ArrayList<>();
            one.add(path);
            finishWith(one);
            return;
        }
        images.add(0, path);
        if (selected.size() < maxCount) {
            selected.add(path);
        }
        tiles.notifyDataSetChanged();
        showDone();
    }

    private void showDone() {
        done.setText(single ? "" : "完成(" + selected.size() + "/" + maxCount + ")");
    }

    private void finishWith(ArrayList<String> paths) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, paths));
        finish();
    }

    private class Tiles extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return showCamera && position == 0 ? null : images.get(showCamera ? position - 1 : position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int side = parent.getWidth() > 0 ? parent.getWidth() / 3 : 240;
            FrameLayout tile = new FrameLayout(PickerImageActivity.this);
            tile.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));
            String path = (String) getItem(position);
            if (path == null) {
                TextView camera = new TextView(PickerImageActivity.this);
                camera.setText("拍照");
                camera.setGravity(Gravity.CENTER);
                camera.setBackgroundColor(Color.LTGRAY);
                tile.addView(camera, new FrameLayout.LayoutParams(-1, -1));
                return tile;
            }
            ImageView image = new ImageView(PickerImageActivity.this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            tile.addView(image, new FrameLayout.LayoutParams(-1, -1));
            Picasso.with(PickerImageActivity.this).load(new File(path)).resize(side, side).centerCrop().into(image);
            if (!single) {
                CheckBox check = new CheckBox(PickerImageActivity.this);
                check.setChecked(selected.contains(path));
                check.setClickable(false);
                check.setFocusable(false);
                tile.addView(check, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            }
            return tile;
        }
    }
}
