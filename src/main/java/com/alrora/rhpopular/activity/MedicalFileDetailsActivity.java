/*
 * Shows one medical-file record passed in through the launching intent, lets the user enlarge its
 * images, and deletes it on the server after the user confirms. initData reads the record into
 * info and wires the title bar and delete button. It then calls initText and initImg, which both
 * rely on info already being set. Tapping a grid image stores its position in index and launches
 * the preview through ResultContract, which reads that field when it builds the intent. A
 * successful delete returns RESULT_OK with a "refresh" flag to the caller and closes the screen.
 */
package com.alrora.rhpopular.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityMedicalFileDetailsBinding;
import com.alrora.rhpopular.entity.MedicalFileEntity;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.NineGridLayout;
import com.alrora.rhpopular.view.TitleBar;
import com.elvevik.photopicker.intent.PreViewImageIntent;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 就医档案详情
 * */
public class MedicalFileDetailsActivity extends BaseActivity<ActivityMedicalFileDetailsBinding> implements NineGridLayout.OnImageItemClickListener {

    /**
     * Theme passed to create() when the delete confirmation dialog is built.
     */
    private int mCurrentDialogStyle = com.alrora.rhpopular.R.style.QMUI_Dialog;

    /**
     * Filled once from the "data" extra in initData; every other method reads it, so it must be
     * set before initText and initImg run.
     */
    private MedicalFileEntity info; // 数据

    /**
     * Position of the tapped image, written just before launch so createIntent can read it, and
     * reset to 0 when the preview closes.
     */
    private int index = 0;
    /**
     * Registered while the field is initialised, before the activity is created, as the result API
     * requires. The returned Boolean is ignored; the callback only resets index.
     */
    private ActivityResultLauncher launcher = registerForActivityResult(new ResultContract(), new ActivityResultCallback<Boolean>() {
        @Override
        public void onActivityResult(Boolean result) {
            index = 0;
        }
    });

    private String title;

    @Override
    protected void initData() {
        // Assumes extras exist and that "data" holds a serializable MedicalFileEntity; otherwise
        // the cast or later reads of info fail.
        Bundle bundle = getIntent().getExtras();
        info = (MedicalFileEntity) bundle.getSerializable("data");

        // A non-empty "title" extra wins. Otherwise type 1 gets the medical title and every other
        // type gets the conditioning title.
        if (!StringUtils.isEmpty(title = bundle.getString("title"))){
            binding.titleBar.setTitle(title);
        }else {
            binding.titleBar.setTitle(info.getType() == 1 ? "醫療詳情" : "調理詳情");
        }

        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion runs only from the confirm action, which is styled as a negative
                // (destructive) action; cancel just closes the dialog.
                new QMUIDialog.MessageDialogBuilder(mContext)
                        .setTitle(getString(R.string.tips))
                        .setMessage(getString(R.string.tips_delete))
                        .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                        .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, getString(R.string.ok), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                delete();
                            }
                        })
                        .create(mCurrentDialogStyle).show();
            }
        });

        initText();
        initImg();

    }

    private void initText(){

        // Type 2 relabels three sections. Types 7 and 8 relabel all four and set "---" hints.
        // Types 0, 3 to 6 and above 8 hide the way, recipel and eval boxes and reuse the symptom
        // box as a generic content field. Type 1 and negative types keep the layout's labels.
        if (info.getType() == 2) {
            binding.symptomText.setText(getString(R.string.conditioning_symptom));
            binding.wayText.setText(getString(R.string.conditioning_way));
            binding.recipelText.setText(getString(R.string.conditioning_recipel));
        }else if (info.getType() == 7 || info.getType() == 8) {
            binding.symptomText.setText(getString(R.string.speciality_method));
            binding.wayText.setText(getString(R.string.speciality_utensil));
            binding.recipelText.setText(getString(R.string.speciality_product));
            binding.evalText.setText(getString(R.string.prediction_and_evaluation));

            binding.symptom.setHint("---");
            binding.way.setHint("---");
            binding.recipel.setHint("---");
            binding.eval.setHint("---");
        }else if (info.getType() > 2 || info.getType() == 0) {
            binding.wayBox.setVisibility(View.GONE);
            binding.recipelBox.setVisibility(View.GONE);
            binding.evalBox.setVisibility(View.GONE);

            binding.symptomText.setText(getString(R.string.content));
            binding.symptom.setHint(getString(R.string.content)+getString(R.string.desc));
        }

        // Falls back to the creation time when no time is set.
        binding.time.setText(StringUtils.isEmpty(info.getTime()) ? info.getCreatetime() : info.getTime());

        // All four fields are filled even when their boxes were hidden above.
        binding.symptom.setText(info.getSymptom());
        binding.way.setText(info.getWay());
        binding.recipel.setText(info.getRecipel());
        binding.eval.setText(info.getEval());

    }

    private void initImg(){
        // Each image field is a comma-separated URL list, so "a.jpg,b.jpg" becomes two grid cells.
        // An empty field leaves its grid without data or a click listener.
        if (!StringUtils.isEmpty(info.getSymptomImgUrl())){
            binding.nineGridSymptom.setImagesData(Arrays.asList(info.getSymptomImgUrl().split(",")));
            binding.nineGridSymptom.notifyDataSetChanged();
            binding.nineGridSymptom.setOnImageItemClickListener(this);
        }
        if (!StringUtils.isEmpty(info.getWayImgUrl())){
            binding.nineGridWay.setImagesData(Arrays.asList(info.getWayImgUrl().split(",")));
            binding.nineGridWay.notifyDataSetChanged();
            binding.nineGridWay.setOnImageItemClickListener(this);
        }
        if (!StringUtils.isEmpty(info.getRecipelImgUrl())){
            binding.nineGridRecipel.setImagesData(Arrays.asList(info.getRecipelImgUrl().split(",")));
            binding.nineGridRecipel.notifyDataSetChanged();
            binding.nineGridRecipel.setOnImageItemClickListener(this);
        }
        if (!StringUtils.isEmpty(info.getEvalImgUrl())){
            binding.nineGridEval.setImagesData(Arrays.asList(info.getEvalImgUrl().split(",")));
            binding.nineGridEval.notifyDataSetChanged();
            binding.nineGridEval.setOnImageItemClickListener(this);
        }
    }

    private void delete(){
        // The delete request carries only the record id.
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", info.getId());

        Api.config(this,"medical_file/delete", map).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                // The caller gets RESULT_OK with "refresh" set to true so it can reload its list.
                // The toast uses the sync variant because it runs inside the network callback.
                setResult(RESULT_OK, new Intent().putExtra("refresh", true));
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

    /**
     * 查看图片
     * */
    @Override
    public void onImageItemClick(Context context, NineGridLayout nineGridLayout, int index, ArrayList<String> urlList) {
        // Must be stored before launch(), because createIntent takes the start position from this
        // field and not from the input.
        this.index = index;
        launcher.launch(urlList);
    }

    /**
     * Turns the tapped grid's URL list into a preview intent; the result it reports carries no
     * information.
     */
    class ResultContract extends ActivityResultContract<ArrayList<String>, Boolean> {

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, @NonNull ArrayList<String> strings) {
            // Built from the activity's mContext rather than the context argument. The delete menu
            // is switched off, so the preview only displays images.
            PreViewImageIntent preViewIntent = new PreViewImageIntent(mContext);
            // 当前预览图片的索引
            preViewIntent.setCurrentItem(index);
            // 所有图片路径集合
            preViewIntent.setPhotoPaths(strings);
            // 是否显示删除按钮
            preViewIntent.setIsShowDeleteMenu(false);
            return preViewIntent;
        }

        @Override
        public Boolean parseResult(int i, @Nullable Intent intent) {
            // Always false whatever the preview returns.
            return false;
        }
    }

}
