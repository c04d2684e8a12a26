/*
 * Shows a kitchen-scale weighing screen that turns a weight of a chosen food into nutrient amounts
 * and saves it as an intake record. The amount comes from two sources: typed into editValue while
 * isStatus is false, or pushed by the host activity through setDeviceStatus, setUnit(int) and
 * setData while a scale is connected. Every change goes through setDataView and then
 * setNutrientValue, which converts the amount to grams and scales the food's per-quantity
 * nutrients onto two adapters. Server calls run on callbacks and reach the UI through a
 * main-looper Handler: message 0 shows the day's consumed totals, and message 1 resets the screen
 * after a save.
 */
package com.alrora.rhpopular.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.galvilio.icdevicemanager.model.data.ICKitchenScaleData;
import cn.galvilio.icdevicemanager.model.other.ICConstant;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.FoodClassifyActivity;
import com.alrora.rhpopular.activity.KitchenScaleActivity;
import com.alrora.rhpopular.activity.UserListActivity;
import com.alrora.rhpopular.adapter.NutrientAdapter;
import com.alrora.rhpopular.adapter.NutrientContrastAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.FragmentKitchenScaleBinding;
import com.alrora.rhpopular.entity.FoodEntity;
import com.alrora.rhpopular.entity.NutrientEntity;
import com.alrora.rhpopular.util.JWTUtils;
import com.alrora.rhpopular.util.NutridayUtils;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.util.UnitUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class KitchenScaleFragment extends BaseFragment<FragmentKitchenScaleBinding> {
    /**
     * True when the current amount may be saved: a positive typed amount, or a stable,
     * non-negative scale reading; it drives the save button's enabled state.
     */
    public boolean isData = false;
    /**
     * True while a scale is connected; the scale then owns quantity and value, and the text
     * watcher ignores edits.
     */
    private boolean isStatus = false;
    /**
     * Index into the parallel arrays unit (device unit codes) and unitCn (labels), so both arrays
     * must have the same length and order.
     */
    private int unitPos = 0;
    private int[] unit;
    private String[] unitCn;
    private KitchenScaleActivity activity;
    private FoodEntity food;
    private FoodEntity already;
    private NutrientContrastAdapter adapter;
    private NutrientAdapter nutrientAdapter;
    private String[] attr;
    private String[] attrUnit;
    /**
     * Weight in grams that the nutrients are scaled from; value is set by setData when connected
     * and derived from quantity otherwise.
     */
    private double value = 0;
    /**
     * Amount in the unit at unitPos; negative when the scale reports a negative reading.
     */
    private double quantity = 0;
    private static final int DECIMAL_DIGITS = 1;  // 小数位数

    /**
     * Restricts the number of digits after the decimal point. An empty source is a deletion and is
     * always accepted. With "12." present, split drops the trailing empty part, so the length is 1
     * and one fraction digit is still allowed. Text inserted before the dot is never cut.
     */
    private InputFilter lengthfilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            if ("".equals(source.toString())) {
                return null;
            }
            String dValue = dest.toString();
            String[] splitArray = dValue.split("\\.");
            if (splitArray.length > 1 && dstart > dValue.indexOf(".")) {
                String dotValue = splitArray[1];
                // When text is inserted after a dot that already has at least one digit after it,
                // diff is positive and the incoming text is cut. For example, with "12.5" present, typing
                // "3" gives diff = 1 + 1 - 1 = 1, so subSequence(0, 0) returns "" and the digit is
                // rejected. This keeps at most DECIMAL_DIGITS fraction digits.
                int diff = (dotValue.length() + 1) - DECIMAL_DIGITS;
                if (diff > 0) {
                    return source.subSequence(start, end - diff);
                }
            }
            return null;
        }
    };

    public KitchenScaleFragment() {
    }

    /**
     * The context argument is not stored; the context used in initData is not set here.
     */
    public static KitchenScaleFragment newInstance(Context context) {
        return new KitchenScaleFragment(context);
    }

    public KitchenScaleFragment(Context context) {
    }

    /**
     * Reloads the user name and the recommended daily values on each resume, so they refresh after
     * returning from the member list.
     */
    @Override
    public void onResume() {
        super.onResume();
        binding.userName.setText(JWTUtils.userName);
        setNutrientDataView();
    }

    @Override
    protected void initData() {
        // The host must be a KitchenScaleActivity, or this cast throws ClassCastException.
        activity = (KitchenScaleActivity) context;
        unit = getResources().getIntArray(R.array.kitchen_scale_unit_index);
        unitCn = getResources().getStringArray(R.array.kitchen_scale_unit);
        attr = getResources().getStringArray(R.array.food_attr);
        attrUnit = getResources().getStringArray(R.array.food_attr_unit);

        binding.switchMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The "switch" flag is passed to UserListActivity with the request to change the
                // current member.
                bundle.putBoolean("switch", true);
                navigateToWithBundle(UserListActivity.class, bundle);
            }
        });
        // Stays disabled until setDataView sees a non-zero quantity.
        binding.clearBtn.setEnabled(false);
        binding.clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearValue();
            }
        });
        binding.editValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // While a scale is connected, setDataView writes the text itself, so the watcher
                // must not parse it back. Without this check, clearValue's setText("") would also
                // be treated as input.
                if (isStatus) {
                    return;
                }
                try {
                    String value = editable.toString().trim();
                    // Replacing the editable fires this watcher again, so each branch that
                    // replaces text returns and lets the second pass handle the corrected text.
                    // For example, "." becomes "0.".
                    if (value.trim().equals(".")) {
                        value = "0" + value;
                        editable.replace(0, editable.length(), value.trim());
                        return;
                    }

                    // Stops leading zeros. "05" is reset to "0", while "0.5" passes because its
                    // second character is the dot.
                    if (value.startsWith("0") && value.length() > 1) {
                        if (!value.substring(1, 2).equals(".")) {
                            editable.replace(0, editable.length(), "0");
                            return;
                        }
                    }
                    // If parsing throws, the catch below prints the error and quantity keeps its
                    // previous value.
                    quantity = StringUtils.isEmpty(value) ? 0 : Double.parseDouble(value);
                    // A sixth character that is a trailing dot, as in "12345.", is replaced by the
                    // formatted number, because the length filter leaves no room for a fraction
                    // digit.
                    if (value.length() > 5 && ".".equals(value.substring(value.length() - 1))) {
                        editable.replace(0, editable.length(), StringUtils.convertByPattern(quantity));
                        return;
                    }

                    // Caps typed amounts at 18000. For example, "20000" becomes 18000, and it is
                    // still processed in this pass rather than returning.
                    if (quantity > 18000) {
                        quantity = 18000;
                        editable.replace(0, editable.length(), StringUtils.convertByPattern(quantity));
                    }
                    isData = quantity > 0;
                    setDataView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The decimal filter runs before the six-character length limit.
        binding.editValue.setFilters(new InputFilter[]{lengthfilter, new InputFilter.LengthFilter(6)});

        initNutrientContrast();
        initNutrient();

        binding.food.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launcher.launch(0);
            }
        });
        binding.unitBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchUnit();
            }
        });
        binding.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
        getInfo();
    }

    private void initNutrientContrast() {
        List<NutrientEntity> entityList = new ArrayList<>();
        // The first five food_attr entries go to the contrast list. setNutrientDataView and
        // setNutrientValue address them by index 0 to 4, in this order.
        for (int i = 0; i < 5; i++) {
            entityList.add(new NutrientEntity(i, attr[i], attrUnit[i]));
        }
        LinearLayoutManager manager = new LinearLayoutManager(context);
        binding.recyclerView.setLayoutManager(manager);
        adapter = new NutrientContrastAdapter(context, entityList);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setNestedScrollingEnabled(false);
    }

    private void initNutrient() {
        List<NutrientEntity> entityList = new ArrayList<>();
        // Every entry from index 5 on goes to the second list. The code below reads indexes up to
        // 18 there, so food_attr and food_attr_unit need at least 24 entries.
        for (int i = 5; i < attr.length; i++) {
            entityList.add(new NutrientEntity(i, attr[i], attrUnit[i]));
        }
        LinearLayoutManager manager = new LinearLayoutManager(context);
        binding.nutrientRecyclerView.setLayoutManager(manager);
        nutrientAdapter = new NutrientAdapter(context, entityList);
        binding.nutrientRecyclerView.setAdapter(nutrientAdapter);
        binding.nutrientRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Registered as a field initializer, so it is registered while the fragment is being created,
     * which ActivityResult registration requires. A cancelled or empty result leaves the selected
     * food unchanged.
     */
    private ActivityResultLauncher launcher = registerForActivityResult(new ResultContract(), new ActivityResultCallback<FoodEntity>() {
        @Override
        public void onActivityResult(FoodEntity result) {
            if (result == null) {
                return;
            }
            food = result;
            setDataView();
        }
    });

    class ResultContract extends ActivityResultContract<Integer, FoodEntity> {
        @Override
        public Intent createIntent(Context context, Integer mode) {
            // The Integer input is ignored; every launch opens the food classification screen.
            return new Intent(context, FoodClassifyActivity.class);
        }

        @Override
        public FoodEntity parseResult(int resultCode, Intent intent) {
            // The result code is not checked; any returned intent whose "data" extra is a
            // FoodEntity is used.
            if (intent == null) {
                return null;
            }
            return (FoodEntity) intent.getSerializableExtra("data");
        }
    }

    private void deleteTareWeight() {
        // Tare removal is only sent to the activity while a scale is connected.
        if (!isStatus) return;

        activity.deleteTareWeight(null);
    }

    private void switchUnit() {
        // Cycles through the units and wraps back to index 0 after the last one.
        unitPos++;
        if (unitPos >= unit.length) {
            unitPos = 0;
        }
        // When connected, the scale is asked to change unit and the local amount is not recomputed
        // here. Offline, the typed amount is reinterpreted in the new unit and the grams are
        // recomputed.
        if (isStatus) {
            activity.setKitchenScaleUnit(ICConstant.ICKitchenScaleUnit.value(unit[unitPos]), null);
        } else {
            setDataView();
        }

        setUnit(unitCn[unitPos]);
    }

    public void setDeviceStatus(String deviceStatus, boolean isStatus) {
        // Assigned before clearValue, so that clearing while connected also sends the tare-removal
        // request.
        this.isStatus = isStatus;
        // While connected, the field cannot take focus, which blocks typing, and any typed amount
        // is discarded.
        if (isStatus) {
            binding.editValue.setFocusable(false);
            binding.editValue.setFocusableInTouchMode(false);
            clearValue();
        } else {
            binding.editValue.setFocusableInTouchMode(true);
            binding.editValue.setFocusable(true);
        }
        binding.deviceStatus.setText(deviceStatus);
    }

    private void setUnit(String name) {
        binding.unit.setText(name);
        binding.unitText.setText(name);
    }

    /**
     * Maps a unit code reported by the scale to its position and label.
     */
    public void setUnit(int unit) {
        int pos = -1;
        for (int i = 0; i < this.unit.length; i++) {
            if (this.unit[i] == unit) {
                pos = i;
                break;
            }
        }
        // 未找到对应单位时保持不变
        if (pos < 0) {
            return;
        }
        unitPos = pos;
        setUnit(unitCn[pos]);
    }

    public void setData(ICKitchenScaleData data) {
        // Each reading is rounded with Locale.US so the formatted text always uses a dot that
        // Double.parseDouble can read, whatever the default locale.
        value = Double.parseDouble(String.format(Locale.US, "%.1f", data.getValue_g()));

        // quantity follows the scale's current unit. Case 2 adds the pound part, converted by
        // UnitUtils.lb2oz, to the ounce remainder, giving one number in ounces.
        switch (data.getUnit().getValue()) {
            case 1:
                quantity = Double.parseDouble(String.format(Locale.US, "%.1f", data.getValue_ml()));
                break;
            case 2:
                quantity = UnitUtils.lb2oz(data.getValue_lb()) + Double.parseDouble(String.format(Locale.US, "%.2f", data.getValue_lb_oz()));
                break;
            case 3:
                quantity = Double.parseDouble(String.format(Locale.US, "%.2f", data.getValue_oz()));
                break;
            case 5:
                quantity = Double.parseDouble(String.format(Locale.US, "%.1f", data.getValue_ml_milk()));
                break;
            case 6:
                quantity = Double.parseDouble(String.format(Locale.US, "%.2f", data.getValue_fl_oz_uk()));
                break;
            case 7:
                quantity = Double.parseDouble(String.format(Locale.US, "%.2f", data.getValue_fl_oz_milk_uk()));
                break;
            default:
                quantity = Double.parseDouble(String.format(Locale.US, "%.1f", data.getValue_g()));
                break;
        }
        // A negative reading keeps the negated amount for display but zeroes the grams, so the
        // nutrients drop to zero.
        if (data.getNegative()) {
            this.quantity = -1 * this.quantity;
            this.value = 0;
        }
        // Only stable, non-negative readings may be saved.
        this.isData = data.isStabilized() && !data.getNegative();
        setDataView();
    }

    private void clearValue() {
        value = 0;
        quantity = 0;
        // When not connected, this setText fires the text watcher, which sets quantity to 0 and
        // isData to false and refreshes the views.
        binding.editValue.setText("");
        binding.clearBtn.setEnabled(false);
        deleteTareWeight();
    }

    private void setDataView() {
        // Negative amounts also count as non-zero, so clear stays enabled for them.
        binding.clearBtn.setEnabled(quantity != 0);
        if (isStatus) {
            // For unit code 2, quantity holds ounces and is shown through UnitUtils.oz2lbOz; other
            // units use the common number pattern.
            binding.editValue.setText(unit[unitPos] == 2 ? UnitUtils.oz2lbOz(quantity) : StringUtils.convertByPattern(quantity));
        }
        setNutrientValue();
    }

    private void setNutrientDataView() {
        List<NutrientEntity> nutrientEntityList = adapter.getDatas();
        // Indexes here must match the order of food_attr used in initNutrientContrast and
        // initNutrient.
        nutrientEntityList.get(0).setNorm(NutridayUtils.getBmrRecommendedValue());
        nutrientEntityList.get(1).setNorm(NutridayUtils.getProteinRecommendedValue());
        nutrientEntityList.get(2).setNorm(NutridayUtils.getFatRecommendedValue());
        nutrientEntityList.get(3).setNorm(NutridayUtils.getCarbohydratesRecommendedValue());
        nutrientEntityList.get(4).setNorm(NutridayUtils.getDietaryFiberRecommendedValue());
        adapter.setDatas(nutrientEntityList);

        List<NutrientEntity> nutrientList = nutrientAdapter.getDatas();
        nutrientList.get(0).setNorm(NutridayUtils.getVARecommendedValue());
        nutrientList.get(1).setNorm(NutridayUtils.getCaroteneRecommendedValue());
        nutrientList.get(2).setNorm(NutridayUtils.getRetinolRecommendedValue());
        nutrientList.get(3).setNorm(NutridayUtils.getVB1RecommendedValue());
        nutrientList.get(4).setNorm(NutridayUtils.getVB2RecommendedValue());
        nutrientList.get(5).setNorm(NutridayUtils.getNiacinRecommendedValue());
        nutrientList.get(6).setNorm(NutridayUtils.getVCRecommendedValue());
        nutrientList.get(7).setNorm(NutridayUtils.getVERecommendedValue());
        nutrientList.get(8).setNorm(NutridayUtils.getCholesterolRecommendedValue());
        nutrientList.get(9).setNorm(NutridayUtils.getKRecommendedValue());
        nutrientList.get(10).setNorm(NutridayUtils.getNaRecommendedValue());
        nutrientList.get(11).setNorm(NutridayUtils.getCaRecommendedValue());
        nutrientList.get(12).setNorm(NutridayUtils.getMgRecommendedValue());
        nutrientList.get(13).setNorm(NutridayUtils.getFeRecommendedValue());
        nutrientList.get(14).setNorm(NutridayUtils.getMnRecommendedValue());
        nutrientList.get(15).setNorm(NutridayUtils.getZnRecommendedValue());
        nutrientList.get(16).setNorm(NutridayUtils.getCuRecommendedValue());
        nutrientList.get(17).setNorm(NutridayUtils.getPRecommendedValue());
        nutrientList.get(18).setNorm(NutridayUtils.getSeRecommendedValue());
        nutrientAdapter.setDatas(nutrientList);
    }

    private void setNutrientAlreadyValue() {
        // Stays empty until getInfo has returned the consumed totals.
        if (already == null) return;
        List<NutrientEntity> nutrientEntityList = adapter.getDatas();
        nutrientEntityList.get(0).setAlreadyValue(already.getKcal());
        nutrientEntityList.get(1).setAlreadyValue(already.getProtein());
        nutrientEntityList.get(2).setAlreadyValue(already.getFat());
        nutrientEntityList.get(3).setAlreadyValue(already.getCarbohydrates());
        nutrientEntityList.get(4).setAlreadyValue(already.getDietaryFiber());
        adapter.setDatas(nutrientEntityList);
    }

    private void setNutrientValue() {
        // Nothing is shown until a food has been picked, and the save button's state is only
        // updated past this point.
        if (food == null) return;

        binding.food.setText(food.getName());
        binding.save.setEnabled(isData);
        // Offline, grams are derived from the typed amount. Codes 2 and 3 both use UnitUtils.oz2g,
        // and any code without its own case, including 0 and 1, is taken as grams. While
        // connected, the grams from setData are kept.
        if (quantity > 0 && !isStatus) {
            switch (unit[unitPos]) {
                case 2:
                case 3:
                    value = UnitUtils.oz2g(quantity);
                    break;
                case 5:
                    value = UnitUtils.mlMilk2g(quantity);
                    break;
                case 6:
                    value = UnitUtils.flOz2g(quantity);
                    break;
                case 7:
                    value = UnitUtils.flOzMilk2g(quantity);
                    break;
                default:
                    value = quantity;
                    break;
            }
        } else if (!isStatus) {
            value = 0;
        }
        // Scales the food's nutrients by weight relative to its reference quantity. For example,
        // with a reference of 100 and 250 g weighed, the ratio is 2.5, so 52 kcal becomes 130.0.
        double percentage = value / food.getQuantity();
        List<NutrientEntity> nutrientEntityList = adapter.getDatas();
        nutrientEntityList.get(0).setValue(getProteinValue(percentage, food.getKcal()));
        nutrientEntityList.get(1).setValue(getProteinValue(percentage, food.getProtein()));
        nutrientEntityList.get(2).setValue(getProteinValue(percentage, food.getFat()));
        nutrientEntityList.get(3).setValue(getProteinValue(percentage, food.getCarbohydrates()));
        nutrientEntityList.get(4).setValue(getProteinValue(percentage, food.getDietaryFiber()));
        adapter.setDatas(nutrientEntityList);

        List<NutrientEntity> nutrientList = nutrientAdapter.getDatas();
        nutrientList.get(0).setValue(getProteinValue(percentage, food.getVa()));
        nutrientList.get(1).setValue(getProteinValue(percentage, food.getCarotene()));
        nutrientList.get(2).setValue(getProteinValue(percentage, food.getRetinol()));
        nutrientList.get(3).setValue(getProteinValue(percentage, food.getVb1()));
        nutrientList.get(4).setValue(getProteinValue(percentage, food.getVb2()));
        nutrientList.get(5).setValue(getProteinValue(percentage, food.getNiacin()));
        nutrientList.get(6).setValue(getProteinValue(percentage, food.getVc()));
        nutrientList.get(7).setValue(getProteinValue(percentage, food.getVe()));
        nutrientList.get(8).setValue(getProteinValue(percentage, food.getCholesterol()));
        nutrientList.get(9).setValue(getProteinValue(percentage, food.getK()));
        nutrientList.get(10).setValue(getProteinValue(percentage, food.getNa()));
        nutrientList.get(11).setValue(getProteinValue(percentage, food.getCa()));
        nutrientList.get(12).setValue(getProteinValue(percentage, food.getMg()));
        nutrientList.get(13).setValue(getProteinValue(percentage, food.getFe()));
        nutrientList.get(14).setValue(getProteinValue(percentage, food.getMn()));
        nutrientList.get(15).setValue(getProteinValue(percentage, food.getZn()));
        nutrientList.get(16).setValue(getProteinValue(percentage, food.getCu()));
        nutrientList.get(17).setValue(getProteinValue(percentage, food.getP()));
        nutrientList.get(18).setValue(getProteinValue(percentage, food.getSe()));
        nutrientAdapter.setDatas(nutrientList);
    }

    /**
     * Shared by every nutrient, not only protein. It rounds the product to one decimal, using
     * Locale.US so parsing always sees a dot.
     */
    private double getProteinValue(double percentage, double value) {
        return Double.parseDouble(String.format(Locale.US, "%.1f", percentage * value));
    }

    private void getInfo() {
        Api.config(context, "nutrition/info", null).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // The callback may run off the main thread, so the parsed result is stored here
                // and applied by the main-looper handler.
                already = new Gson().fromJson(res, FoodEntity.class);
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String msg) {
                showToastSync(msg);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(R.string.network_anomaly);
            }
        });
    }

    private void save() {
        HashMap<String, Object> param = new HashMap<>();
        // food must already be selected, or this line throws.
        param.put("food_id", food.getFoodId());
        param.put("quantity", quantity);
        // Sends the position in the unit list, not the device unit code.
        param.put("unit", unitPos);
        // The gram value is only sent for scale readings; typed amounts send just quantity and
        // unit.
        if (isStatus) {
            param.put("value", value);
        }

        Api.config(context, "nutrition/create", param).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // The reset runs on the main thread through message 1.
                handler.sendEmptyMessage(1);
                showToastSync(msg);
            }

            @Override
            public void onFail(String msg) {
                showToastSync(msg);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(R.string.network_anomaly);
            }
        }, true);
    }

    /**
     * Runs every UI update from server callbacks on the main thread. Message 0 shows the consumed
     * totals, and message 1 resets the screen after a save.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    setNutrientAlreadyValue();
                    break;
                case 1:
                    // Disables saving again until a new valid amount arrives. The activity is then
                    // told to reload its data.
                    isData = false;
                    adapter.updateAlready();
                    clearValue();
                    setDataView();
                    activity.initFragmentData(true);
                    break;
            }
        }
    };
}
