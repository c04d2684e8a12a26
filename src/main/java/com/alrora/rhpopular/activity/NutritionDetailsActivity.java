/*
 * Shows, for one chosen day, the nutrient intake returned by the server next to recommended
 * amounts. It can be narrowed to one food, whose id and name arrive as intent extras. initData
 * loads the nutrient name and unit arrays, splits them into two lists (the first five entries for
 * the comparison list, the rest for the detail list), fills in the recommended norms, then
 * requests the day's values. Every date change (picker, left arrow or right arrow) moves the
 * shared calendar, rebuilds date through setDateView and calls getInfo again. A successful reply
 * is parsed into info and passed to the main-looper handler, which copies the values into both
 * adapters.
 */
package com.alrora.rhpopular.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.DatePicker;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.NutrientAnalAdapter;
import com.alrora.rhpopular.adapter.NutrientContrastAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityNutritionDetailsBinding;
import com.alrora.rhpopular.entity.FoodEntity;
import com.alrora.rhpopular.entity.NutrientEntity;
import com.alrora.rhpopular.util.NutridayUtils;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.TitleBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class NutritionDetailsActivity extends BaseActivity<ActivityNutritionDetailsBinding> {
    /**
     * 日期
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Holds the selected day; the picker and both arrows change it, then rebuild date from it.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    /**
     * Selected day as yyyy-MM-dd, written only by setDateView and sent as the date request
     * parameter.
     */
    private String date;
    /**
     * Today's date, captured once in initDate; the right arrow stops when date reaches it.
     */
    private String currDate;
    /**
     * 营养素名称数组
     */
    private String[] attr;
    /**
     * 营养素单位名称数组
     */
    private String[] attrUnit;
    /**
     * 对比推荐 Adapter
     */
    private NutrientContrastAdapter adapter;
    /**
     * 营养素 Adapter
     */
    private NutrientAnalAdapter nutrientAdapter;

    /**
     * 具体食物名称、id
     */
    private int id = 0;
    private String name;

    /**
     * 具体食物营养详情
     */
    private FoodEntity info;

    /**
     * Only message 0 is handled; it applies the latest info to both lists on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0) {
                setNutrientValue();
            }
        }
    };

    @Override
    protected void initData() {
        attr = getResources().getStringArray(R.array.food_attr);
        attrUnit = getResources().getStringArray(R.array.food_attr_unit);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getInt yields 0 when the key is missing, and getInfo then leaves the id out
            // of the request.
            id = extras.getInt("id");
            name = extras.getString("name");
            if (!StringUtils.isEmpty(name)) {
                binding.titleBar.setTitle(name);
            }
        }

        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        // initDate must run before getInfo because it sets date through setDateView. Both list
        // builders must run before setNutrientDataView, which reads their adapters.
        initDate();
        initNutrientContrast();
        initNutrient();
        setNutrientDataView();

        getInfo();
    }

    /**
     * 获取当前食物、当前日期的摄入营养素数值
     */
    private void getInfo() {
        HashMap<String, Object> map = new HashMap<>();
        // Without a positive id the request is made by date alone.
        if (id > 0) {
            map.put("id", id);
        }
        map.put("date", date);
        map.put("all", true);

        Api.config(mContext, "nutrition/info", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                // An empty response means nothing was recorded that day, so the values are reset.
                if (StringUtils.isEmpty(res)) {
                    res = "{}";
                }

                info = new Gson().fromJson(res, FoodEntity.class);
                // Parsing happens in the callback, but the adapters are only touched when the
                // handler processes this message.
                handler.sendEmptyMessage(0);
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

    private void initDate() {
        currDate = format.format(calendar.getTime());

        setDateView();

        binding.date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on the calendar's current day; a chosen day is written back
                // before the view and data are refreshed.
                DatePickerDialog dialog = new DatePickerDialog(mContext, android.app.AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker v, int year, int month, int dayOfMonth) {
                        // Only year, month and day are replaced; the time fields keep their
                        // values, which does not change the formatted date.
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        setDateView();
                        getInfo();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                DatePicker datePicker = dialog.getDatePicker();
                // The picker is bounded below by a fixed start date and above by the current
                // moment, so future days can't be chosen.
                datePicker.setMinDate(new Date("2022/01/01 00:00:00").getTime());
                datePicker.setMaxDate(System.currentTimeMillis());
                dialog.show();
            }
        });

        binding.leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar.add with DAY_OF_YEAR carries into month and year. For example, one step
                // back from the first of January lands on the last day of the previous December.
                calendar.add(Calendar.DAY_OF_YEAR, -1);
                setDateView();
                getInfo();
            }
        });

        binding.rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the shown day already equals today nothing happens, so the arrow never
                // moves past today. From yesterday, one tap reaches today and a second tap is
                // ignored.
                if (currDate.equals(date)) {
                    return;
                }

                calendar.add(Calendar.DAY_OF_YEAR, 1);
                setDateView();
                getInfo();
            }
        });
    }

    /**
     * 初始化营养素对比推荐列表
     */
    private void initNutrientContrast() {
        List<NutrientEntity> list = new ArrayList<>();
        // Entries 0 to 4 of the resource arrays form this list. Their order must match the five
        // fixed positions used in setNutrientDataView and setNutrientValue.
        for (int i = 0; i < 5; i++) {
            list.add(new NutrientEntity(i, attr[i], attrUnit[i]));
        }

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        binding.recyclerView.setLayoutManager(manager);
        adapter = new NutrientContrastAdapter(mContext, list);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * 初始化营养素列表
     */
    private void initNutrient() {
        List<NutrientEntity> list = new ArrayList<>();
        // Entries from index 5 on form this list, so list position k holds attr[k + 5].
        for (int i = 5; i < attr.length; i++) {
            list.add(new NutrientEntity(i, attr[i], attrUnit[i]));
        }

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        binding.nutrientRecyclerView.setLayoutManager(manager);

        nutrientAdapter = new NutrientAnalAdapter(mContext, list);
        binding.nutrientRecyclerView.setAdapter(nutrientAdapter);
        binding.nutrientRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * 设置日期视图
     */
    private void setDateView() {
        date = format.format(calendar.getTime());
        // Shows the localized word for today instead of the date when both strings match.
        binding.date.setText(currDate.equals(date) ? getString(R.string.today) : date);
    }

    /**
     * 设置营养素推荐值
     */
    private void setNutrientDataView() {
        List<NutrientEntity> datas = adapter.getDatas();
        // Norms are assigned by position, so reordering the resource arrays would pair names with
        // the wrong recommended values.
        datas.get(0).setNorm(NutridayUtils.getBmrRecommendedValue());
        datas.get(1).setNorm(NutridayUtils.getProteinRecommendedValue());
        datas.get(2).setNorm(NutridayUtils.getFatRecommendedValue());
        datas.get(3).setNorm(NutridayUtils.getCarbohydratesRecommendedValue());
        datas.get(4).setNorm(NutridayUtils.getDietaryFiberRecommendedValue());
        adapter.setDatas(datas);

        List<NutrientEntity> nutrients = nutrientAdapter.getDatas();
        // This list is read at positions 0 to 18, so food_attr needs at least 24 entries (5 + 19);
        // with fewer, get throws IndexOutOfBoundsException here.
        nutrients.get(0).setNorm(NutridayUtils.getVARecommendedValue());
        nutrients.get(1).setNorm(NutridayUtils.getCaroteneRecommendedValue());
        nutrients.get(2).setNorm(NutridayUtils.getRetinolRecommendedValue());
        nutrients.get(3).setNorm(NutridayUtils.getVB1RecommendedValue());
        nutrients.get(4).setNorm(NutridayUtils.getVB2RecommendedValue());
        nutrients.get(5).setNorm(NutridayUtils.getNiacinRecommendedValue());
        nutrients.get(6).setNorm(NutridayUtils.getVCRecommendedValue());
        nutrients.get(7).setNorm(NutridayUtils.getVERecommendedValue());
        nutrients.get(8).setNorm(NutridayUtils.getCholesterolRecommendedValue());
        nutrients.get(9).setNorm(NutridayUtils.getKRecommendedValue());
        nutrients.get(10).setNorm(NutridayUtils.getNaRecommendedValue());
        nutrients.get(11).setNorm(NutridayUtils.getCaRecommendedValue());
        nutrients.get(12).setNorm(NutridayUtils.getMgRecommendedValue());
        nutrients.get(13).setNorm(NutridayUtils.getFeRecommendedValue());
        nutrients.get(14).setNorm(NutridayUtils.getMnRecommendedValue());
        nutrients.get(15).setNorm(NutridayUtils.getZnRecommendedValue());
        nutrients.get(16).setNorm(NutridayUtils.getCuRecommendedValue());
        nutrients.get(17).setNorm(NutridayUtils.getPRecommendedValue());
        nutrients.get(18).setNorm(NutridayUtils.getSeRecommendedValue());
        nutrientAdapter.setDatas(nutrients);
    }

    /**
     * 设置营养素数值
     */
    private void setNutrientValue() {
        // Null until the first response arrives.
        if (info == null) {
            return;
        }

        // Positions mirror setNutrientDataView, so each reading goes to the entry whose norm was
        // set at the same index.
        List<NutrientEntity> datas = adapter.getDatas();
        datas.get(0).setValue(info.getKcal());
        datas.get(1).setValue(info.getProtein());
        datas.get(2).setValue(info.getFat());
        datas.get(3).setValue(info.getCarbohydrates());
        datas.get(4).setValue(info.getDietaryFiber());
        adapter.setDatas(datas);

        List<NutrientEntity> nutrients = nutrientAdapter.getDatas();
        nutrients.get(0).setValue(info.getVa());
        nutrients.get(1).setValue(info.getCarotene());
        nutrients.get(2).setValue(info.getRetinol());
        nutrients.get(3).setValue(info.getVb1());
        nutrients.get(4).setValue(info.getVb2());
        nutrients.get(5).setValue(info.getNiacin());
        nutrients.get(6).setValue(info.getVc());
        nutrients.get(7).setValue(info.getVe());
        nutrients.get(8).setValue(info.getCholesterol());
        nutrients.get(9).setValue(info.getK());
        nutrients.get(10).setValue(info.getNa());
        nutrients.get(11).setValue(info.getCa());
        nutrients.get(12).setValue(info.getMg());
        nutrients.get(13).setValue(info.getFe());
        nutrients.get(14).setValue(info.getMn());
        nutrients.get(15).setValue(info.getZn());
        nutrients.get(16).setValue(info.getCu());
        nutrients.get(17).setValue(info.getP());
        nutrients.get(18).setValue(info.getSe());
        nutrientAdapter.setDatas(nutrients);
    }
}
