/*
 * Renders a fixed list of body-composition fields as RecyclerView rows and fills each row from a
 * separately supplied list of measurements. The fields are built once in init() and drive both the
 * row count and the row order. setData() supplies the measurements, and onBindViewHolder() matches
 * each one to its field by key. For each row the adapter formats the value, derives an evaluation
 * level from the measurement's bound list, and shows a coloured label plus the bounds. Labels and
 * colours come from the field when it defines them, otherwise from the adapter's defaults.
 */
package com.alrora.rhpopular.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.databinding.BmiItemBinding;
import com.alrora.rhpopular.entity.BmiFieldEntity;
import com.alrora.rhpopular.entity.BmiStandardEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BmiAdapter extends RecyclerView.Adapter<BmiAdapter.ViewHolder> {
    private OnItemClickListener onItemClickListener;
    private Context context;
    /**
     * Measurements to display, matched to rows by key; setData() can replace this with null, which
     * getValue() treats as "no measurements".
     */
    private List<BmiStandardEntity> data = new ArrayList<>();
    /**
     * Row definitions in display order; onBindViewHolder() indexes this list by adapter position,
     * so a row exists for every field even when no measurement matches it.
     */
    private List<BmiFieldEntity> menu = new ArrayList<>();
    /**
     * Shows grouping separators and exactly one decimal, e.g. 1234.56 becomes "1,234.6" under
     * DecimalFormat's default HALF_EVEN rounding.
     */
    private DecimalFormat mFormat = new DecimalFormat("###,###,###,##0.0");
    /**
     * When false, getItemCount() limits the list to the first six fields; nothing in this class
     * changes it.
     */
    private boolean isOpen = true;
    private String[] evalType;
    private int[] colors;

    public BmiAdapter(Context context) {
        this.context = context;
        // Default evaluation labels and colour resource ids, indexed by the level from
        // getEvaLevel() (0 to 3); a row uses them when its field supplies no label or colour of
        // its own.
        evalType = new String[]{"偏低", "標準", "偏高", "過高"};
        colors = new int[]{R.color.golden, R.color.main, R.color.live_color_red, R.color.deep_red};
        init();
    }

    /**
     * The order of the menu.add calls is the on-screen order, and each key must equal the key of a
     * BmiStandardEntity in data for that row to show a value.
     */
    private void init() {
        String[] bodyType = context.getResources().getStringArray(R.array.body_type);
        String[] fatGrade = context.getResources().getStringArray(R.array.fat_grade);
        String[] bodyHealth = context.getResources().getStringArray(R.array.body_health);
        String[] smi = new String[]{"不足", evalType[1]};
        String[] physicalAge = new String[]{"年輕", "偏大"};
        String[] bodyScore = new String[]{"較差", "一般", "良好", "很棒"};

        menu.add(new BmiFieldEntity("weight", "體重", "kg", 0));
        menu.add(new BmiFieldEntity("body_fat_percent", "脂肪率", "%", 0));
        menu.add(new BmiFieldEntity("bmi", "BMI", "", 0));
        menu.add(new BmiFieldEntity("muscle", "肌肉量", "kg", 0));
        menu.add(new BmiFieldEntity("bmr", "BMR", "kcal", 0));
        menu.add(new BmiFieldEntity("dci", "建議卡路里攝入量", "kcal", 0));
        menu.add(new BmiFieldEntity("moisture_percent", "體水分率", "%", 0));
        menu.add(new BmiFieldEntity("protein_percent", "蛋白質率", "%", 0));
        menu.add(new BmiFieldEntity("moisture", "體水分量", "kg", 0));
        menu.add(new BmiFieldEntity("protein", "蛋白質量", "kg", 0));
        menu.add(new BmiFieldEntity("body_fat", "脂肪量", "kg", 0));
        menu.add(new BmiFieldEntity("lose_fat_weight", "去脂體重", "kg", 0));
        menu.add(new BmiFieldEntity("subcutaneous_fat_percent", "皮下脂肪率", "%", 0));
        menu.add(new BmiFieldEntity("sm_percent", "骨骼肌率", "%", 0));
        menu.add(new BmiFieldEntity("sm", "骨骼肌量", "kg", 0));
        menu.add(new BmiFieldEntity("visceral_fat", "內臟脂肪", "", 0));
        menu.add(new BmiFieldEntity("bone_mass", "骨量", "kg", 0));
        menu.add(new BmiFieldEntity("subcutaneous_fat", "皮下脂肪量", "kg", 0));
        menu.add(new BmiFieldEntity("muscle_percent", "肌肉率", "%", 0));
        menu.add(new BmiFieldEntity("body_fat_rate_left_arm", "左臂脂肪比率", "%", 0));
        menu.add(new BmiFieldEntity("cell_mass", "身體細胞量", "kg", 0));
        menu.add(new BmiFieldEntity("body_fat_rate_right_arm", "右臂脂肪比率", "%", 0));
        menu.add(new BmiFieldEntity("water_ic", "細胞內水量", "kg", 0));
        menu.add(new BmiFieldEntity("body_fat_rate_trunk", "軀幹脂肪比率", "%", 0));
        menu.add(new BmiFieldEntity("water_ec", "細胞外水量", "kg", 0));
        menu.add(new BmiFieldEntity("body_fat_rate_left_leg", "左腿脂肪比率", "%", 0));
        menu.add(new BmiFieldEntity("mineral", "無機鹽量", "kg", 0));
        menu.add(new BmiFieldEntity("body_fat_rate_right_leg", "右腿脂肪比率", "%", 0));
        menu.add(new BmiFieldEntity("muscle_kg_left_arm", "左臂肌肉量", "kg", 0));
        menu.add(new BmiFieldEntity("body_fat_kg_left_arm", "左臂脂肪量", "kg", 0));
        menu.add(new BmiFieldEntity("muscle_kg_right_arm", "右臂肌肉量", "kg", 0));
        menu.add(new BmiFieldEntity("body_fat_kg_right_arm", "右臂脂肪量", "kg", 0));
        menu.add(new BmiFieldEntity("muscle_kg_trunk", "軀幹肌肉量", "kg", 0));
        menu.add(new BmiFieldEntity("body_fat_kg_trunk", "軀幹脂肪量", "kg", 0));
        menu.add(new BmiFieldEntity("muscle_kg_left_leg", "左腿肌肉量", "kg", 0));
        menu.add(new BmiFieldEntity("body_fat_kg_left_leg", "左腿脂肪量", "kg", 0));
        menu.add(new BmiFieldEntity("muscle_kg_right_leg", "右腿肌肉量", "kg", 0));
        menu.add(new BmiFieldEntity("body_fat_kg_right_leg", "右腿脂肪量", "kg", 0));
        menu.add(new BmiFieldEntity("body_muscle_control", "肌肉控制量", "kg", 0));
        menu.add(new BmiFieldEntity("whr", "推測腰臀比", "", 0));
        menu.add(new BmiFieldEntity("muscle_rate_left_arm", "左臂肌肉比率", "%", 0));
        menu.add(new BmiFieldEntity("muscle_rate_left_leg", "左腿肌肉比率", "%", 0));
        menu.add(new BmiFieldEntity("muscle_rate_right_arm", "右臂肌肉比率", "%", 0));
        menu.add(new BmiFieldEntity("muscle_rate_right_leg", "右腿肌肉比率", "%", 0));
        menu.add(new BmiFieldEntity("muscle_rate_trunk", "軀幹肌肉比率", "%", 0));
        menu.add(new BmiFieldEntity("smi", "骨骼肌質量指數", "", 0, null, smi));
        menu.add(new BmiFieldEntity("fat_control", "脂肪控制量", "kg", 0));
        menu.add(new BmiFieldEntity("fat_grade", "肥胖等級", "", 0, fatGrade));
        menu.add(new BmiFieldEntity("target_weight", "理想體重", "kg", 0));
        menu.add(new BmiFieldEntity("control_weight", "控制體重", "kg", 0));
        menu.add(new BmiFieldEntity("obesity", "肥胖水平", "%", 0));
        menu.add(new BmiFieldEntity("body_type", "身體類型", "", 0, bodyType));
        menu.add(new BmiFieldEntity("physical_age", "身體年齡", "歲", 0, null, physicalAge, new int[]{R.color.main, R.color.live_color_red}));
        menu.add(new BmiFieldEntity("body_health", "健康評價", "", 0, bodyHealth));
        menu.add(new BmiFieldEntity("body_score", "健康評分", "分", 0, null, bodyScore, new int[]{R.color.golden_e6, R.color.golden, R.color.main, R.color.teal_700}));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Replaces the list reference rather than copying it, then redraws every row.
     */
    public void setData(List<BmiStandardEntity> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BmiItemBinding binding = BmiItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BmiItemBinding binding = holder.binding;
        BmiFieldEntity entity = menu.get(position);
        String valueStr;
        setIcon(binding.icon, entity);
        binding.name.setText(entity.getName());
        BmiStandardEntity v = getValue(entity.getKey());
        // No measurement for this field: show a placeholder, clear the evaluation views and skip
        // all level logic.
        if (v == null) {
            binding.value.setText("--");
            binding.unit.setText(entity.getUnit());
            binding.eval.setText("");
            binding.standard.setText("");
            return;
        } else {
            // The field may map the measurement, truncated to int, to a text label (2.7 is passed
            // as 2); an empty result means the value is shown as a number instead.
            valueStr = entity.getValueCn(v.getValue().intValue());
            if (StringUtils.isEmpty(valueStr)) {
                switch (entity.getKey()) {
                    case "weight":
                        // Weight keeps two decimals (72.456 becomes "72.46"); every other field
                        // uses mFormat's single decimal before StringUtils.convertByPattern.
                        DecimalFormat weightFormat = new DecimalFormat("###,###,###,##0.00");
                        valueStr = weightFormat.format(v.getValue());
                        break;
                    default:
                        valueStr = StringUtils.convertByPattern(mFormat.format(v.getValue()));
                        break;
                }
                // Numbers use a larger text size than text labels, and both branches set it
                // because the holder may be recycled from the other kind of row.
                binding.value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            } else {
                binding.value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        }
        binding.value.setText(valueStr);
        binding.unit.setText(entity.getUnit());
        int evaLevel = getEvaLevel(v);
        if (evaLevel >= 0) {
            String evaType = entity.getEval(evaLevel);
            int color = entity.getColor(evaLevel);
            // Field-specific label and colour win; an empty label or a colour of 0 falls back to
            // the adapter defaults for the same level.
            if (StringUtils.isEmpty(evaType)) {
                evaType = getEvalType(evaLevel);
            }
            if (color == 0) {
                color = getColor(evaLevel);
            }
            binding.eval.setText(evaType);
            binding.eval.setTextColor(context.getColor(color));
            // Reached only when evaLevel >= 0, which guarantees a non-null bound list with at
            // least three entries.
            binding.standard.setText(getStandardStr(v.getStandard()));
        } else {
            binding.eval.setText("");
            binding.standard.setText("");
        }
    }

    /**
     * Out-of-range levels are clamped to the last entry, so a level beyond the array reuses the
     * highest label.
     */
    private String getEvalType(int p) {
        if (evalType.length > p) return evalType[p];
        return evalType[evalType.length - 1];
    }

    private int getColor(int p) {
        if (colors.length > p) return colors[p];
        return colors[colors.length - 1];
    }

    /**
     * Joins the bounds with "~" and wraps them in brackets, e.g. bounds 18.56 and 24 format as
     * "18.5" and "24.0" and become "[..~..]" after convertByPattern; an empty list yields "".
     */
    private String getStandardStr(List<Float> data) {
        StringBuilder sb = new StringBuilder();
        // Bounds are truncated with a copy of the formatter, so row values formatted with mFormat
        // keep rounding.
        DecimalFormat standardFormat = (DecimalFormat) mFormat.clone();
        standardFormat.setRoundingMode(RoundingMode.DOWN);
        for (Float f : data) {
            sb.append(StringUtils.convertByPattern(standardFormat.format(f))).append("~");
        }
        // Drops the trailing separator left after the last bound.
        if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
        String s = sb.toString();
        if (!StringUtils.isEmpty(s)) s = String.format("[%s]", s);
        return s;
    }

    /**
     * Uses the field's own icon id if it is non-zero, otherwise looks up a mipmap named after the
     * key (key "weight" gives "bmi_weight"). If neither exists, the method returns without loading
     * anything.
     */
    private void setIcon(ImageView imageView, BmiFieldEntity entity) {
        int iconId = entity.getIcon();
        if (iconId == 0) {
            String imageName = String.format("bmi_%s", entity.getKey());
            iconId = context.getResources().getIdentifier(imageName, "mipmap", context.getPackageName());
        }
        if (iconId == 0) return;
        Picasso.with(context)
                .load(iconId)
                .into(imageView);
    }

    /**
     * Linear scan that returns the first measurement whose key equals the field key; duplicates
     * after it are ignored.
     */
    private BmiStandardEntity getValue(String key) {
        if (data == null) return null;
        for (BmiStandardEntity v : data) {
            if (key.equals(v.getKey())) return v;
        }
        return null;
    }

    /**
     * 0:低
     * 1：中
     * 2：高
     * 3: 過高
     */
    private int getEvaLevel(BmiStandardEntity entity) {
        // Fewer than three bounds means no evaluation (-1). Index 0 is never compared. With bounds
        // [0, 18.5, 24, 28, 40], 30 gives 3, 25 gives 2, 17 gives 0 and 20 gives 1. With exactly
        // three bounds only 0 or 1 is possible, and with four, 3 is unreachable.
        if (entity.getStandard() == null || entity.getStandard().size() < 3) return -1;
        if (entity.getStandard().size() > 4 && entity.getValue() > entity.getStandard().get(3)) return 3;
        if (entity.getStandard().size() > 3 && entity.getValue() > entity.getStandard().get(2)) return 2;
        if (entity.getValue() < entity.getStandard().get(1)) return 0;
        return 1;
    }

    @Override
    public int getItemCount() {
        if (!isOpen) return 6;
        return menu.size();
    }

    /**
     * Holds the inflated row binding so onBindViewHolder() can reach its views without lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private BmiItemBinding binding;

        public ViewHolder(BmiItemBinding view) {
            super(view.getRoot());
            binding = view;
        }
    }
}
