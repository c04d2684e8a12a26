package com.alrora.rhpopular.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.FoodEditAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityFoodDetailsBinding;
import com.alrora.rhpopular.entity.FoodEntity;
import com.alrora.rhpopular.entity.ItemEntity;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.TitleBar;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows one food's nutrient rows and returns it to the caller, either as a pick or, when "del" is
 * set, as a deletion.
 */
public class FoodDetailsActivity extends BaseActivity<ActivityFoodDetailsBinding>{

    private String title;
    private String id;
    private String[] attr;
    private String[] attrUnit;
    private boolean del = false;
    private List<ItemEntity> datas = new ArrayList<>();
    private FoodEditAdapter adapter;
    private FoodEntity info;
    private String icon;

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("title","");
        id = bundle.getString("id","");
        // Defaults to the field's own false, so the delete icon appears only when the caller
        // passes "del" true.
        del = bundle.getBoolean("del",del);
        binding.titleBar.setTitle(title);
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        if (del){
            binding.titleBar.getRightIcon().setImageResource(R.mipmap.ic_delete);
            binding.titleBar.getRightIcon().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteMessageDialog();
                }
            });
        }
        // food_attr and food_attr_unit must be the same length and in the order setViewData reads:
        // index 0 kcal through index 23 Se, so at least 24 entries.
        attr = getResources().getStringArray(R.array.food_attr);
        attrUnit = getResources().getStringArray(R.array.food_attr_unit);
        for (int i = 0; i < attr.length; i++) {
            // Every row starts as "0", so a failed load leaves zeros rather than blanks.
            datas.add(new ItemEntity(i,attr[i],attrUnit[i],"0",0,0));
        }
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        binding.recycler.setLayoutManager(manager);
        adapter = new FoodEditAdapter(mContext,datas);
        binding.recycler.setAdapter(adapter);
        binding.recycler.setNestedScrollingEnabled(false);
        binding.select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picking does nothing until the info request has succeeded.
                if (info == null){
                    return;
                }
                // Same "data" key and RESULT_OK as the delete path; only the unit value set in
                // delete() tells the two apart.
                setResult(Activity.RESULT_OK, new Intent().putExtra("data",info));
                finish();
            }
        });
        getInfo();
    }

    private void getInfo() {
        HashMap<String, Object> formData = new HashMap<String, Object>();
        formData.put("id", id);
        // Views are not touched here; results go through the main-looper handler, which updates
        // them on the UI thread whichever thread runs the callback.
        Api.config(mContext, "food/info", formData).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String model, String message) {
                info = new Gson().fromJson(model, FoodEntity.class);
                // The icon URL arrives in the message field, not inside the model JSON.
                icon = message;
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String err) {
                // what 1 has no branch in handleMessage, so a failed load leaves the initial "0"
                // rows in place.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                handler.sendEmptyMessage(1);
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    private void delete() {
        // Like picking, deleting does nothing until the info request has succeeded.
        if (info == null){
            return;
        }
        HashMap<String, Object> formData = new HashMap<String, Object>();
        formData.put("id", id);
        Api.config(mContext, "food/delete", formData).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String model, String message) {
                // The unit is overwritten with 1001 before returning, so the caller receives this
                // marker rather than the server's unit.
                info.setUnit(1001);
                setResult(Activity.RESULT_OK, new Intent().putExtra("data",info));
                finish();
                showToastSync(message);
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

    private void deleteMessageDialog() {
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
                       // delete() only starts the request; the dialog closes at once, and the
                       // activity finishes later, only on success.
                       delete();
                        dialog.dismiss();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    private void setViewData(){
        if (info == null){
            return;
        }
        // The quantity suffix is greyed by the span below, from the end of the name to the end of
        // the text. With name "Rice" and a formatted quantity "100", txt is "Rice（100g）" and the
        // span covers indices 4 to 11.
        String qua = String.format("（%sg）", StringUtils.convertByPattern(info.getQuantity()));
        String txt = info.getName() + qua;
        Spannable spannable = new SpannableString(txt);
        spannable.setSpan(new ForegroundColorSpan(getColor(R.color.hint)),info.getName().length(),txt.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.name.setText(spannable);
        Picasso.with(mContext).load(icon)
                .into(binding.icon);
        // Fixed indices tie each getter to a position in food_attr; reordering that array
        // mislabels values here.
        datas.get(0).setDesc(StringUtils.convertByPattern(info.getKcal()));
        datas.get(1).setDesc(StringUtils.convertByPattern(info.getProtein()));
        datas.get(2).setDesc(StringUtils.convertByPattern(info.getFat()));
        datas.get(3).setDesc(StringUtils.convertByPattern(info.getCarbohydrates()));
        datas.get(4).setDesc(StringUtils.convertByPattern(info.getDietaryFiber()));
        datas.get(5).setDesc(StringUtils.convertByPattern(info.getVa()));
        datas.get(6).setDesc(StringUtils.convertByPattern(info.getCarotene()));
        datas.get(7).setDesc(StringUtils.convertByPattern(info.getRetinol()));
        datas.get(8).setDesc(StringUtils.convertByPattern(info.getVb1()));
        datas.get(9).setDesc(StringUtils.convertByPattern(info.getVb2()));
        datas.get(10).setDesc(StringUtils.convertByPattern(info.getNiacin()));
        datas.get(11).setDesc(StringUtils.convertByPattern(info.getVc()));
        datas.get(12).setDesc(StringUtils.convertByPattern(info.getVe()));
        datas.get(13).setDesc(StringUtils.convertByPattern(info.getCholesterol()));
        datas.get(14).setDesc(StringUtils.convertByPattern(info.getK()));
        datas.get(15).setDesc(StringUtils.convertByPattern(info.getNa()));
        datas.get(16).setDesc(StringUtils.convertByPattern(info.getCa()));
        datas.get(17).setDesc(StringUtils.convertByPattern(info.getMg()));
        datas.get(18).setDesc(StringUtils.convertByPattern(info.getFe()));
        datas.get(19).setDesc(StringUtils.convertByPattern(info.getMn()));
        datas.get(20).setDesc(StringUtils.convertByPattern(info.getZn()));
        datas.get(21).setDesc(StringUtils.convertByPattern(info.getCu()));
        datas.get(22).setDesc(StringUtils.convertByPattern(info.getP()));
        datas.get(23).setDesc(StringUtils.convertByPattern(info.getSe()));
        adapter.setDatas(datas);
    }

    /**
     * Bound to the main looper so setViewData runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0){
                setViewData();
            }
        }
    };

}
