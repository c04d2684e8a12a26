/*
 * Shows one psychological consultation record, fetched by the "id" extra, and can delete it by the
 * "esid" extra. getInfo requests the record, parses it with Gson and posts message 0 to a
 * main-looper handler, which then fills the text fields and image grids from the shared info
 * field. Tapping a grid image stores its position in index and launches an image preview through
 * ResultContract. A successful delete returns RESULT_OK with a "refresh" extra so the launching
 * list can reload.
 */
package com.alrora.rhpopular.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityMedicalFileDetailsBinding;
import com.alrora.rhpopular.entity.PsyConsultEntity;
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
import java.util.Map;

/**
 * @name 心理咨询记录详情页
 */
public class PsyConsultDetailsActivity extends BaseActivity<ActivityMedicalFileDetailsBinding> implements NineGridLayout.OnImageItemClickListener {

    /**
     * id selects the record that getInfo fetches, while esid is the value delete posts; each
     * defaults to 0 when its extra is absent.
     */
    private int id, esid;
    /**
     * Stays null until getInfo succeeds; initTextData and initImg read it only from message 0,
     * which is sent after it is assigned.
     */
    private PsyConsultEntity info;
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    /**
     * Position of the tapped image, kept in a field because ResultContract.createIntent reads it
     * from here rather than from its input.
     */
    private int index = 0;

    /**
     * Bound to the main looper so the view updates after a network response run on the main
     * thread, whatever thread the callback arrives on.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Only message 0 is handled, and only getInfo's success path sends it.
            if (msg.what == 0) {
                initTextData();
                initImg();
            }
        }
    };

    @Override
    protected void initData() {

        Bundle bd = getIntent().getExtras();
        id = bd.getInt("id",0);
        esid = bd.getInt("esid",0);
        binding.titleBar.setTitle(getString(R.string.psy_consult));
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        // The delete button starts hidden, but its confirmation listener is still attached below.
        binding.button.setVisibility(View.GONE);
        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete goes through a confirmation dialog: cancel only dismisses, and OK
                // dismisses and then calls delete.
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
        // getInfo is asynchronous, so initText sets the labels at once and the record's values
        // arrive later through the handler.
        getInfo();
        initText();
    }

    /**
     * Relabels the shared layout's three sections with consultation strings, builds each hint as
     * label plus the "desc" suffix, and hides the evaluation box.
     */
    private void initText() {
        binding.symptomText.setText(getString(R.string.adjust_record));
        binding.wayText.setText(getString(R.string.psy_propose));
        binding.recipelText.setText(getString(R.string.symptom_ppn));
        binding.symptom.setHint(getString(R.string.adjust_record)+getString(R.string.desc));
        binding.way.setHint(getString(R.string.psy_propose)+getString(R.string.desc));
        binding.recipel.setHint(getString(R.string.symptom_ppn)+getString(R.string.desc));
        binding.evalBox.setVisibility(View.GONE);
    }

    private void initTextData() {
        binding.time.setText(info.getTime());
        binding.symptom.setText(info.getRecord());
        binding.way.setText(info.getPropose());
        binding.recipel.setText(info.getPpn());
    }

    private void initImg() {
        // Each image field is a comma-separated URL list; for example "a.jpg,b.jpg" gives a
        // two-item grid. An empty value leaves that grid without data or a click listener.
        if (!StringUtils.isEmpty(info.getRecordImgUrl())) {
            binding.nineGridSymptom.setImagesData(Arrays.asList(info.getRecordImgUrl().split(",")));
            binding.nineGridSymptom.notifyDataSetChanged();
            binding.nineGridSymptom.setOnImageItemClickListener(this);
        }
        if (!StringUtils.isEmpty(info.getProposeImgUrl())) {
            binding.nineGridWay.setImagesData(Arrays.asList(info.getProposeImgUrl().split(",")));
            binding.nineGridWay.notifyDataSetChanged();
            binding.nineGridWay.setOnImageItemClickListener(this);
        }
        if (!StringUtils.isEmpty(info.getPpnImgUrl())) {
            binding.nineGridRecipel.setImagesData(Arrays.asList(info.getPpnImgUrl().split(",")));
            binding.nineGridRecipel.notifyDataSetChanged();
            binding.nineGridRecipel.setOnImageItemClickListener(this);
        }
    }

    /**
     * Fetches the record by id. A server-side failure closes the page and shows its message, while
     * a network exception only toasts and leaves the page open without data.
     */
    private void getInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        Api.config(this, "psy_consult/info", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                info = new Gson().fromJson(res, PsyConsultEntity.class);
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String err) {
                finish();
                showToastSync(err);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    /**
     * Posts esid, not id, to the delete endpoint; on success it sets a RESULT_OK result with
     * refresh=true before finishing, which the list page's contract reads to reload.
     */
    private void delete() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", esid);
        Api.config(this, "psy_consult/delete", map).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                setResult(RESULT_OK, new Intent().putExtra("refresh", true));
                finish();
                showToastSync(msg);
            }

            @Override
            public void onFail(String err) {
                showToastSync(err);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    /**
     * Registered as a field initializer, so the launcher exists before the activity starts; the
     * callback ignores the result and only resets index to 0.
     */
    private ActivityResultLauncher launcher = registerForActivityResult(new ResultContract(), new ActivityResultCallback<Boolean>() {
        @Override
        public void onActivityResult(Boolean result) {
            index = 0;
        }
    });

    @Override
    public void onImageItemClick(Context context, NineGridLayout nineGridLayout, int position, ArrayList<String> photoPaths) {
        // index must be set before launch, because createIntent reads it to choose the preview's
        // starting image.
        index = position;
        launcher.launch(photoPaths);
    }

    /**
     * Maps a list of photo paths to a preview intent that opens at index with the delete menu off;
     * parseResult always yields false, which the callback ignores.
     */
    class ResultContract extends ActivityResultContract<ArrayList<String>, Boolean> {
        @Override
        public Intent createIntent(@NonNull Context context, ArrayList<String> input) {
            PreViewImageIntent intent = new PreViewImageIntent(mContext);
            intent.setCurrentItem(index);
            intent.setPhotoPaths(input);
            intent.setIsShowDeleteMenu(false);
            return intent;
        }

        @Override
        public Boolean parseResult(int resultCode, @Nullable Intent intent) {
            return false;
        }
    }
}
