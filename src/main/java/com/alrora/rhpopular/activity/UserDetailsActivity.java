/*
 * Builds a form for creating or editing a service recipient's record, fills it from the server and
 * posts it back. initData reads the id and main extras and always requests user/soc for the option
 * lists; it requests user/info only when editing or when main is set. Both responses post messages
 * to the main-thread handler, which copies the data into the labels through setViewData and
 * setExpData. Label clicks open dialogs that store the picked index in the label's id and the text
 * in its value. The save button reads these into fields and exp, runs dataValidate, then calls
 * save, which uploads a new photo first and re-enters save through the handler.
 */
package com.alrora.rhpopular.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.DatePicker;

import com.google.gson.Gson;
import com.alrora.rhpopular.MainActivity;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityUserDetailsBinding;
import com.alrora.rhpopular.entity.SocEntity;
import com.alrora.rhpopular.entity.SocResponse;
import com.alrora.rhpopular.entity.UserEntity;
import com.alrora.rhpopular.entity.UserExpEntity;
import com.alrora.rhpopular.util.IdCardUtils;
import com.alrora.rhpopular.util.JWTUtils;
import com.alrora.rhpopular.util.PhotoUtils;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.LabelView;
import com.alrora.rhpopular.view.TitleBar;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.smarttop.library.bean.City;
import com.smarttop.library.bean.County;
import com.smarttop.library.bean.Province;
import com.smarttop.library.bean.Street;
import com.smarttop.library.db.manager.AddressDictManager;
import com.smarttop.library.widget.AddressSelector;
import com.smarttop.library.widget.BottomDialog;
import com.smarttop.library.widget.OnAddressSelectedListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class UserDetailsActivity extends BaseActivity<ActivityUserDetailsBinding> {

    /**
     * Request code for taking a new photo, used when the head label has no image yet;
     * onActivityResult does not look at it.
     */
    private static final int REQUEST_CAMERA_CODE = 10;
    /**
     * Request code for previewing an existing photo; any RESULT_OK reply is handled the same way
     * as for the camera code.
     */
    private static final int REQUEST_PREVIEW_CODE = 20;
    private static final int IND_HM_ID = 1001;
    private static final int IND_ELD_ID = 1003; // 显示长期照顾信息的服务行业
    /**
     * Industries for which address, id card, kinship and weight are hidden and health-management
     * needs are not required; IND_HM_ID is one of them, so the health-needs check in dataValidate
     * needs no separate test for it.
     */
    private static final List<Integer> IND_NO_SHOW = Arrays.asList(IND_HM_ID, 1005, 1006, 1007, 1008);

    /**
     * Record parsed from user/info; stays null until that response arrives, and the id-card and
     * kinship click guards treat null as "no stored record".
     */
    private UserEntity info;

    /**
     * The serviceIndustry label id is a position in this list, set by the picker or by setExpData.
     */
    private List<SocEntity> ind; // 服务行业
    /**
     * Used only to preselect a position in the industry picker while the label id is still 0.
     */
    private Integer defInd; // 用户默认的服务行业
    /**
     * Catalog entries from user/soc, plus custom entries with id 0 appended by
     * showHmdCustomDialog; the save button uses the id to tell the two kinds apart.
     */
    private List<SocEntity> hmd; // 健康管理需求
    private List<SocEntity> rl; // 认知评估
    private List<SocEntity> iadl; // 身体功能评估
    private List<SocEntity> svc; // 照护模式意愿

    /**
     * Birthday text format, for example 1950-03-07; the picker result is written to the label in
     * this form.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Keeps the last picked date, so reopening the birthday picker starts where the user left it;
     * it starts at the current date.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);

    /**
     * Set only by onActivityResult; when true, save(1) uploads imagePathsList.get(0) before
     * sending the form.
     */
    private boolean isImage = false;
    private ArrayList<String> imagePathsList = new ArrayList<>();

    /**
     * The address selector currently shown, kept in a field so its own listeners can dismiss it.
     */
    private BottomDialog dialog;
    /**
     * Local photo path after onActivityResult, then replaced by the message returned from the
     * upload; it is sent as headurl only when non-empty.
     */
    private String headurl;
    private String fullname;
    private int sex;
    private String idCard;
    private String birthday;
    private String mobile;
    private String stature;
    private String weight;
    /**
     * Relationship code sent to the server: kinship label index plus one, with 5 mapped to 9.
     */
    private int type;
    /**
     * Extended fields shared by the pickers, the save button and setExpData; replaced wholesale
     * when user/soc returns an exp object.
     */
    private UserExpEntity exp = new UserExpEntity();

    /**
     * 0 means creating a new record (user/create, verification code required); a positive value
     * means editing (user/update).
     */
    private int id = 0;
    /**
     * Becomes "success" once getCode succeeds; dataValidate only checks that it is non-empty, and
     * the entered code itself goes to the server.
     */
    private String code = "";
    private boolean main = false; // 来自激活首页
    private CountDownTimer timer;

    /**
     * Network callbacks post here instead of touching views, so all form updates run on the main
     * looper.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 0 continues saving after a photo upload, what 1 follows user/info, and what 2
            // follows user/soc when it carried exp.
            switch (msg.what) {
                case 0:
                    save(2);
                    break;
                // Case 1 has no break, so after user/info setExpData also runs; whichever of the
                // two responses arrives last, the extended fields are applied once the lists and
                // exp are present.
                case 1:
                    setViewData();
                case 2:
                    setExpData();
                    break;
            }
        }
    };

    @Override
    protected void initData() {
        mContext = this;

        // With no extras, id stays 0 and main stays false, so the screen works in create mode.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getInt("id");
            main = bundle.getBoolean("main", main);
        }

        // 返回按钮
        binding.titleBar.setLeftArrow(!main);
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        // 初始化数据
        getSoc();
        if (id > 0 || main) getInfo();

        // 初始化视图
        initBasic();
        initHealth();
        initEld();

        // 服务行业控制显示
        updIndShow(IND_HM_ID);

        // 保存按钮
        binding.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are re-read on every tap, so the fields always reflect the labels at the
                // moment of saving.
                fullname = binding.fullname.getValue();
                sex = binding.sex.getId();
                idCard = binding.idCard.getValue();
                birthday = binding.birthday.getValue();
                mobile = binding.phone.getValue();
                stature = binding.stature.getValue();
                weight = binding.weight.getValue();
                // Kinship label index to code: index 0 gives 1, index 3 gives 4, index 4 gives 5
                // and then 9; setViewData maps 9 back to index 4.
                type = binding.kinship.getId();
                type++;
                if (type == 5) type = 9;
                // The label id is a list position, so ind.get turns it into the industry's server
                // id.
                if (ind != null) exp.setIndustryId(ind.get(binding.serviceIndustry.getId()).getId());
                if (hmd != null) {
                    // Turns the comma-joined names in the label back into positions in hmd; if any
                    // name is not found, the result is empty and both strings stay empty.
                    int[] indexes = getHmdCheckablePosition(binding.hmNeeds.getValue(), null);
                    String ids = "", names = "";
                    // Positive ids are catalog entries and id 0 marks custom text. For example,
                    // with "Diet,Walking aid" where Diet has id 12 and Walking aid was typed in,
                    // ids becomes "12" and names "Walking aid".
                    for (int i : indexes) {
                        if (hmd.get(i).getId() > 0) {
                            ids += hmd.get(i).getId() + ",";
                        } else {
                            names += hmd.get(i).getName() + ",";
                        }
                    }
                    if (ids.length() > 0) ids = ids.substring(0, ids.length() - 1);
                    if (names.length() > 0) names = names.substring(0, names.length() - 1);
                    // If no catalog id was chosen, the fixed value 10099 is sent, so hmd_id is
                    // never empty. This covers the case where only custom needs were entered; with
                    // none, the check before saving refuses it.
                    if (StringUtils.isEmpty(ids)) ids = "10099";
                    exp.setHmdId(ids);
                    exp.setHmdName(names);
                }
                // Each of these three lists is indexed by its label id, like the industry list.
                if (rl != null) exp.setRlId(rl.get(binding.rl.getId()).getId());
                if (iadl != null) exp.setIadlId(iadl.get(binding.iadl.getId()).getId());
                if (svc != null) exp.setSvcId(svc.get(binding.svc.getId()).getId());
                exp.setAddress(binding.address.getValue());
                exp.setServicePoint(binding.servicePoint.getValue());
                // 新增时，特殊服务行业不填写关系与体重
                if (id == 0 && IND_NO_SHOW.contains(exp.getIndustryId())) {
                    type = 9;
                    weight = "0";
                }
                // Nothing is sent unless every check passes; the failing check has already shown
                // its toast.
                boolean hint = dataValidate();
                if (!hint) return;
                save(1);
            }
        });
    }

    /**
     * 服务行业、健康管理、评估信息等数据
     */
    private void getSoc() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        // GET user/soc with the record id; on success all option lists and defInd are replaced,
        // while exp is replaced, and message 2 posted, only when the response carries one.
        Api.config(this, "user/soc", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                // An empty body leaves every list null, so their pickers do nothing and save
                // leaves out industry and health-needs fields.
                if (StringUtils.isEmpty(res)) return;
                SocResponse data = new Gson().fromJson(res, SocResponse.class);
                defInd = data.getDefInd();
                ind = data.getInd();
                hmd = data.getHmd();
                rl = data.getRl();
                iadl = data.getIadl();
                svc = data.getSvc();
                if (data.getExp() != null) {
                    exp = data.getExp();
                    handler.sendEmptyMessage(2);
                }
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
     * 获取服务对象详情
     */
    private void getInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);

        // The main flag tells user/info that the request comes from the activation flow.
        if (main) map.put("main", true);
        Api.config(this, "user/info", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                info = new Gson().fromJson(res, UserEntity.class);
                // In the activation flow, a returned userId means this step is already done: the
                // activation key is removed and the app jumps to MainActivity. Message 1 is still
                // posted afterwards.
                if (main && info.getUserId() != null) {
                    removeByKey(R.string.key_activate);
                    navigateTo(MainActivity.class);
                    finish();
                }
                handler.sendEmptyMessage(1);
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
     * 数据合法性校验
     */
    private boolean dataValidate() {
        // Checks run in this order and stop at the first failure, so the user sees one toast per
        // tap.
        if (StringUtils.isEmpty(fullname)) {
            showToast("請輸入姓名");
            return false;
        }
        if (exp.getIndustryId() == null) {
            showToast("請選擇服務行業");
            return false;
        }
        // IND_NO_SHOW已包含IND_HM_ID判断
        if (!IND_NO_SHOW.contains(exp.getIndustryId()) && (StringUtils.isEmpty(exp.getHmdId()) || "10099".equals(exp.getHmdId())) && StringUtils.isEmpty(exp.getHmdName())) {
            showToast("請選擇健康管理需求");
            return false;
        }
        // The region can only be set through the address selector, which fills all four ids
        // together.
        if (exp.getStreetId() == null) {
            showToast("請選擇常駐地區");
            return false;
        }
        // The id card is optional and is checked only when something was entered.
        if (!StringUtils.isEmpty(idCard) && !IdCardUtils.isValidatedAllIdcard(idCard)) {
            showToast("身份證格式錯誤");
            return false;
        }
        if (StringUtils.isEmpty(birthday)) {
            showToast("請輸入出生日期");
            return false;
        }
        if (StringUtils.isEmpty(mobile)) {
            showToast("請輸入手機號碼");
            return false;
        }
        if (!StringUtils.mobileValidate(mobile)) {
            showToast("您的手機號格式不正確");
            return false;
        }
        // 新增
        if (id == 0 && !main) {
            if (StringUtils.isEmpty(code)) {
                showToast("請獲取驗證碼");
                return false;
            }
            if (StringUtils.isEmpty(binding.code.getValue())) {
                showToast("請輸入驗證碼");
                return false;
            }
        }
        // For IND_NO_SHOW industries on create, weight was already forced to "0" and passes here.
        if (StringUtils.isEmpty(stature)) {
            showToast("請輸入身高");
            return false;
        }
        if (!StringUtils.isNum(stature)) {
            showToast("身高格式錯誤，請輸入數字");
            return false;
        }
        if (StringUtils.isEmpty(weight)) {
            showToast("請輸入體重");
            return false;
        }
        if (!StringUtils.isNum(weight)) {
            showToast("體重格式錯誤，請輸入數字");
            return false;
        }
        return true;
    }

    /**
     * 新增、编辑服务对象
     */
    private void save(int type) {
        HashMap<String, Object> map = new HashMap<>();
        if (id > 0) map.put("id", id);
        // 有图时先上传图片
        if (type == 1 && isImage) {
            Api.config(mContext).uploadFile(imagePathsList.get(0), new ApiCallback() {
                @Override
                public void onSuccess(String res, String message) {
                    headurl = message;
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
        } else {
            map.put("fullname", fullname);
            if (!StringUtils.isEmpty(headurl)) map.put("headurl", headurl);
            map.put("sex", sex);
            map.put("id_card", idCard);
            map.put("birthday", birthday);
            map.put("mobile", mobile);
            // The code is sent on edits as well; it is empty there because the code box is hidden.
            map.put("code", binding.code.getValue());
            map.put("type", this.type);
            map.put("stature", stature);
            map.put("weight", weight);
            if (ind != null) map.put("industry_id", exp.getIndustryId());
            if (hmd != null) {
                map.put("hmd_id", exp.getHmdId());
                map.put("hmd_name", exp.getHmdName());
            }
            // Location fields go out only after a region was chosen, which also means all four ids
            // were set together.
            if (exp.getStreetId() != null) {
                map.put("province_id", exp.getProvinceId());
                map.put("city_id", exp.getCityId());
                map.put("district_id", exp.getDistrictId());
                map.put("street_id", exp.getStreetId());
                map.put("address", exp.getAddress());
            }
            // Long-term-care fields are sent only for IND_ELD_ID, the industry that shows the eld
            // block.
            if (IND_ELD_ID == exp.getIndustryId()) {
                map.put("rl_id", exp.getRlId());
                map.put("iadl_id", exp.getIadlId());
                map.put("svc_id", exp.getSvcId());
                map.put("service_point", exp.getServicePoint());
            }

            if (main) map.put("main", true);
            // A positive id selects update, otherwise create; both use the same map built above.
            Api.config(this, id > 0 ? "user/update" : "user/create", map).postRequest(new ApiCallback() {
                @Override
                public void onSuccess(String res, String message) {
                    // The shared refreshData flag is set on every successful save before this
                    // screen closes.
                    JWTUtils.refreshData = true;
                    if (!StringUtils.isEmpty(headurl)) {
                        PhotoUtils.deleteFile(mContext, headurl);
                    }
                    // The activation flow ends by removing the activation key and opening
                    // MainActivity; otherwise the screen closes and shows the server message.
                    if (main) {
                        removeByKey(R.string.key_activate);
                        navigateTo(MainActivity.class);
                        finish();
                    } else {
                        finish();
                        showToastSync(message);
                    }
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
    }

    /**
     * 设置基本信息数据
     */
    private void setViewData() {
        // Nothing is filled until user/info has been parsed.
        if (info == null) return;
        binding.head.setHeadSrc(info.getHeadurl());
        imagePathsList.add(info.getHeadurl());
        binding.fullname.setValue(info.getFullname());
        // In the activation flow, sex, stature and weight are left for the user to fill in rather
        // than loaded.
        if (info.getSex() != null && !main)
            binding.sex.setId((info.getSex().intValue() == 1) ? 1 : 0);
        if (!main) binding.sex.setValue(info.getSexCn());
        binding.idCard.setValue(info.getIdCard());
        binding.birthday.setValue(info.getBirthday());
        binding.phone.setValue(info.getMobile());
        // 大于5的关系类型（如9）按第5项显示
        int mType = info.getType() <= 5 ? info.getType() : 5;
        binding.kinship.setId(mType - 1);
        binding.kinship.setValue(info.getTypeCn());
        if (info.getStature() != null && !main) binding.stature.setValue(String.valueOf(info.getStature()));
        if (info.getWeight() != null && !main) binding.weight.setValue(StringUtils.convertByPattern(info.getWeight().doubleValue()));
    }

    /**
     * 设置服务行业相关数据
     */
    private void setExpData() {
        // Without lists, an industry and hmdName, nothing is shown, including region and care
        // fields.
        if (ind == null || exp == null || exp.getIndustryId() == null || exp.getHmdName() == null) {
            return;
        }
        // 设置服务行业、健康管理需求
        for (int i = 0; i < ind.size(); i++) {
            if (ind.get(i).getId().equals(exp.getIndustryId())) {
                binding.serviceIndustry.setId(i);
                binding.serviceIndustry.setValue(ind.get(i).getName());
                break;
            }
        }
        // The names are shown as stored; the save button and the multi-choice dialog map them back
        // to positions in hmd.
        binding.hmNeeds.setValue(exp.getHmdName());

        // Region, address, hidden-field layout and care fields are applied only when all four
        // region ids exist.
        if (exp.getProvinceId() == null || exp.getCityId() == null
                || exp.getDistrictId() == null || exp.getStreetId() == null) {
            return;
        }
        // Names come from the selector's local address dictionary and are joined with no
        // separator, the same form the selector writes.
        AddressDictManager adm = new AddressDictManager(this);
        String provinceName = adm.getProvince(String.valueOf(exp.getProvinceId()));
        String cityName = adm.getCity(String.valueOf(exp.getCityId()));
        String districtName = adm.getCounty(String.valueOf(exp.getDistrictId()));
        String streetName = adm.getStreet(String.valueOf(exp.getStreetId()));
        String hint = provinceName + cityName + districtName + streetName;
        binding.pa.setValue(hint);
        binding.address.setValue(exp.getAddress());
        updIndShow(exp.getIndustryId());

        // The care pickers are set only when all three ids and all three lists are present.
        if (exp.getRlId() == null || exp.getIadlId() == null || exp.getSvcId() == null
                || rl == null || iadl == null || svc == null) {
            return;
        }
        for (int i = 0; i < rl.size(); i++) {
            if (rl.get(i).getId().equals(exp.getRlId())) {
                binding.rl.setId(i);
                binding.rl.setValue(rl.get(i).getName());
                break;
            }
        }
        for (int i = 0; i < iadl.size(); i++) {
            if (iadl.get(i).getId().equals(exp.getIadlId())) {
                binding.iadl.setId(i);
                binding.iadl.setValue(iadl.get(i).getName());
                break;
            }
        }
        for (int i = 0; i < svc.size(); i++) {
            if (svc.get(i).getId().equals(exp.getSvcId())) {
                binding.svc.setId(i);
                binding.svc.setValue(svc.get(i).getName());
                break;
            }
        }
        binding.servicePoint.setValue(exp.getServicePoint());
    }

    /**
     * 更新服务行业页面标签显示
     *
     * @param id 服务行业id
     */
    private void updIndShow(Integer id) {
        // The long-term-care block shows only for IND_ELD_ID; id must not be null because equals
        // is called on it.
        binding.eld.setVisibility(id.equals(IND_ELD_ID) ? View.VISIBLE : View.GONE);
        if (IND_NO_SHOW.contains(id)) {
            binding.address.setVisibility(View.GONE);
            binding.idCard.setVisibility(View.GONE);
            binding.kinship.setVisibility(View.GONE);
            binding.weight.setVisibility(View.GONE);
        } else {
            binding.address.setVisibility(View.VISIBLE);
            binding.idCard.setVisibility(View.VISIBLE);
            binding.kinship.setVisibility(View.VISIBLE);
            binding.weight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 基本字段相关数据控制
     */
    private void initBasic() {
        binding.head.setClickListener(new LabelView.OnClickListener() {
            @Override
            public void onItemClick(LabelView view) {
                // With no photo, PhotosActivity opens to take one (photo_type 1); otherwise it
                // opens a preview of the current path (photo_type 0).
                if (StringUtils.isEmpty(binding.head.getHeadSrc())) {
                    Intent intent = new Intent(mContext, PhotosActivity.class);
                    intent.putExtra("photo_type", 1);
                    startActivityForResult(intent, REQUEST_CAMERA_CODE);
                } else {
                    Intent intent = new Intent(mContext, PhotosActivity.class);
                    intent.putExtra("photo_type", 0);
                    intent.putExtra("photo_paths", binding.head.getHeadSrc());
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE);
                }
            }
        });
        binding.fullname.setClickListener(new LabelView.OnClickListener() {
            @Override
            public void onItemClick(LabelView view) {
                showEditTextDialog(view);
            }
        });
        binding.sex.setClickListener(new LabelView.OnClickListener() {
            @Override
            public void onItemClick(LabelView view) {
                String[] items = getResources().getStringArray(R.array.sex);
                showSingleChoiceDialog(view, items);
            }
        });
        binding.idCard.setClickListener(new LabelView.OnClickListener() {
            @Override
            public void onItemClick(LabelView view) {
                // The id card is editable on create, or on edit only when the stored record has
                // none, and not before user/info arrives.
                if (id == 0 || (info != null && StringUtils.isEmpty(info.getIdCard())))
                    showEditTextDialog(view);
            }
        });
        // 出生日期
        binding.birthday.setClickListener(new LabelView.OnClickListener() {
            @Override
            public void onItemClick(LabelView view) {
                // Month values pass straight between the picker and Calendar, both of which count
                // from 0.
                DatePickerDialog dialog = new DatePickerDialog(mContext, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        String s = format.format(calendar.getTime());
                        view.setValue(s);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                dialog.show();
            }
        });
        // 手机号码、验证码
        if (id == 0 && !main) {
            binding.phone.setClickListener(new LabelView.OnClickListener() {
                @Override
                public void onItemClick(LabelView view) {
                    showEditTextDialog(view);
                }
            });

            binding.codeBox.setVisibility(View.VISIBLE);
            binding.code.setClickListener(new LabelView.OnClickListener() {
                @Override
                public void onItemClick(LabelView view) {
                    showEditTextDialog(view);
                }
            });
            binding.getCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String mobile = binding.phone.getValue();
                    if (StringUtils.isEmpty(mobile)) {
                        showToast(getString(R.string.mobile_hint));
                        return;
                    }
                    if (!StringUtils.mobileValidate(mobile)) {
                        showToast("您的手機號格式不正確");
                        return;
                    }
                    // The request is sent before the countdown starts, and the button is disabled
                    // until it ends, whatever the reply.
                    getCode(mobile);
                    // 60000 ms with 1000 ms ticks; at 59999 ms left the button reads 59秒, and
                    // onFinish enables it again as 重新獲取.
                    timer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            binding.getCode.setText(millisUntilFinished / 1000 + "秒");
                        }

                        @Override
                        public void onFinish() {
                            binding.getCode.setText("重新獲取");
                            binding.getCode.setEnabled(true);
                        }
                    }.start();
                    binding.getCode.setEnabled(false);
                }
            });
        }
    }

    /**
     * 获取验证码
     */
    private void getCode(String mobile) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        Api.config(this, "login/getCode", map).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                // Only records that a code was sent; the value typed by the user is what save
                // submits.
                code = "success";
            }

            @Override
            public void onFail(String message) {
                showToastSync(message);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        }, false);
    }

    /**
     * 打开相机获取到的回传信息
     *
     * @param requestCode 启动时的请求码
     * @param resultCode  返回后的结果码
     * @param data        数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with RESULT_OK is handled; the list is replaced by the single new path
        // so save uploads exactly that file.
        if (resultCode == RESULT_OK) {
            headurl = data.getStringExtra("photo_result");
            binding.head.setHeadSrc(headurl);
            imagePathsList = new ArrayList<>();
            imagePathsList.add(headurl);
            isImage = true;
        }
    }

    /**
     * 其余标签相关数据控制
     */
    private void initHealth() {
        // 选择服务行业
        binding.serviceIndustry.setClickListener(new LabelView.OnClickListener() {
            @Override
            public void onItemClick(LabelView view) {
                // Before user/soc returns, or when it returned nothing, the picker does not open.
                if (ind == null) return;
                String[] items = new String[ind.size()];
                for (int i = 0; i < ind.size(); i++) {
                    // Preselects the default industry only while the label id is 0. For example,
                    // defInd 1003 at position 2 sets the id to 2 so that row shows as checked.
                    if (defInd != null && view.getId() == 0 && defInd.equals(ind.get(i).getId())) {
                        view.setId(i);
                    }
                    items[i] = ind.get(i).getName();
                }
                showSingleChoiceDialog(view, items);
            }
        });
        // 健康管理需求
        binding.hmNeeds.setClickListener(new LabelView.OnClickListener() {
            @Override
            public void onItemClick(LabelView view) {
                if (hmd == null) return;
                String[] items = new String[hmd.size()];
                for (int i = 0; i < hmd.size(); i++) {
                    items[i] = hmd.get(i).getName();
                }
                showMultiCheckableDialog(view, items);
            }
        });
        // 常駐地区
        binding.pa.setClickListener(new LabelView.OnClickListener() {
            @Override
            public void onItemClick(LabelView view) {
                // A new selector per tap; when a region was saved, it opens on those four ids.
                dialog = new BottomDialog(mContext);
                if (exp.getStreetId() != null)
                    dialog.setDisplaySelectorArea(String.valueOf(exp.getProvinceId()),
                            String.valueOf(exp.getCityId()),
                            String.valueOf(exp.getDistrictId()),
                            String.valueOf(exp.getStreetId()));
                dialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
                    @Override
                    public void onAddressSelected(Province province, City city, County county, Street street) {
                        // Here the label id holds the street id, not a list position; the ids that
                        // save sends are stored in exp.
                        view.setId(street.id);
                        view.setValue(String.format("%s%s%s%s", province.name, city.name, county.name, street.name));
                        exp.setProvinceId(province.id);
                        exp.setCityId(city.id);
                        exp.setDistrictId(county.id);
                        exp.setStreetId(street.id);
                        if (dialog != null) dialog.dismiss();
                    }
                });
                dialog.setDialogDismisListener(new AddressSelector.OnDialogCloseListener() {
                    @Override
                    public void dialogclose() {
                        if (dialog != null) dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        // 地址
        binding.address.setClickListener(new LabelView.OnClickListener() {
            @Override
            public void onItemClick(LabelView view) {
                showEditTextDialog(view);
            }
        });
        // 与案主关系
        binding.kinship.setClickListener(new LabelView.OnClickListener() {
            @Override
            public void onItemClick(LabelView view) {
                // A stored relationship type of 0 locks the kinship picker; a new record (info
                // null) can always pick.
                if (info != null && info.getType() == 0) return;
                String[] items = getResources().getStringArray(R.array.kinship);
                showSingleChoiceDialog(view, items);
            }
        });
        binding.stature.setClickListener(new LabelView.OnClickListener() {
            @Override
            public void onItemClick(LabelView view) {
                showEditTextDialog(view);
            }
        });
        binding.weight.setClickListener(new LabelView.OnClickListener() {
            @Override
            public void onItemClick(LabelView view) {
                showEditTextDialog(view);
            }
        });
    }

    /**
     * 长期照顾信息相关数据控制
     */
    private void initEld() {
        // 认知能力
        binding.rl.setClickListener(new LabelView.OnClickListener() {
            @Override
            public void onItemClick(LabelView view) {
                // Each care picker does nothing while its list is null; the chosen position is
                // read back by the save button.
                if (rl == null) return;
                String[] items = new String[rl.size()];
                for (int i = 0; i < rl.size(); i++) {
                    items[i] = rl.get(i).getName();
                }
                showSingleChoiceDialog(view, items);
            }
        });
        // 身体功能
        binding.iadl.setClickListener(new LabelView.OnClickListener() {
            @Override
            public void onItemClick(LabelView view) {
                if (iadl == null) return;
                String[] items = new String[iadl.size()];
                for (int i = 0; i < iadl.size(); i++) {
                    items[i] = iadl.get(i).getName();
                }
                showSingleChoiceDialog(view, items);
            }
        });
        // 照护模式意愿
        binding.svc.setClickListener(new LabelView.OnClickListener() {
            @Override
            public void onItemClick(LabelView view) {
                if (svc == null) return;
                String[] items = new String[svc.size()];
                for (int i = 0; i < svc.size(); i++) {
                    items[i] = svc.get(i).getName();
                }
                showSingleChoiceDialog(view, items);
            }
        });
        // 服务据点名称
        binding.servicePoint.setClickListener(new LabelView.OnClickListener() {
            @Override
            public void onItemClick(LabelView view) {
                showEditTextDialog(view);
            }
        });
    }

    // 当前对话框样式
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;

    /**
     * 文本编辑框
     *
     * @param view 标签
     */
    private void showEditTextDialog(LabelView view) {
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(mContext);
        builder.setTitle(view.getLabel())
                .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                .setDefaultText(view.getValue())
                .setPlaceholder(getString(R.string.input) + view.getLabel())
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(getString(R.string.ok), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        CharSequence text = builder.getEditText().getText();
                        if (text != null && text.length() > 0) {
                            view.setValue(text.toString());
                            dialog.dismiss();
                        } else {
                            showToast(getString(R.string.fill_in) + view.getLabel());
                        }
                    }
                })
                .create(mCurrentDialogStyle).show();
    }

    /**
     * 单选框选
     *
     * @param view 标签
     */
    private void showSingleChoiceDialog(LabelView view, String[] items) {
        // The label id is the checked row, so the dialog reopens on the last choice.
        int id = view.getId();

        new QMUIDialog.CheckableDialogBuilder(mContext)
                .setCheckedIndex(id)
                .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                .addItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        view.setId(which);
                        view.setValue(items[which]);
                        // Labels are matched by their text; picking an industry immediately shows
                        // or hides the dependent labels.
                        if (view.getLabel().equals(binding.serviceIndustry.getLabel()))
                            updIndShow(ind.get(which).getId());
                        dialog.dismiss();
                    }
                })
                .create(mCurrentDialogStyle).show();
    }

    /**
     * 多选框选
     *
     * @param view 标签
     */
    private void showMultiCheckableDialog(LabelView view, String[] items) {
        // Rows already in the label start checked; if any name is unknown, none are checked.
        int[] checkedItems = getHmdCheckablePosition(view.getValue(), items);

        QMUIDialog.MultiCheckableDialogBuilder builder = new QMUIDialog.MultiCheckableDialogBuilder(mContext)
                .addItems(items, null)
                .setCheckedItems(checkedItems);
        builder.addAction(getString(R.string.other), new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                // Other closes this dialog and opens free-text entry instead of saving the checked
                // rows.
                showHmdCustomDialog();
                dialog.dismiss();
            }
        });
        builder.addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        });
        builder.addAction(getString(R.string.ok), new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                // Joins the checked names in index order. For example, with rows 0 and 2 checked
                // out of [A,B,C], the label becomes "A,C", replacing earlier custom names not
                // checked here.
                String names = "";
                for (int i = 0; i < builder.getCheckedItemIndexes().length; i++) {
                    names += items[builder.getCheckedItemIndexes()[i]] + ",";
                }
                if (names.length() > 0) names = names.substring(0, names.length() - 1);
                view.setValue(names);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 健康管理需求自定义项
     */
    private void showHmdCustomDialog() {
        String title = getString(R.string.hm_needs);
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(mContext);
        builder.setTitle(title)
                .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                .setPlaceholder(getString(R.string.input) + title)
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(getString(R.string.ok), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        CharSequence text = builder.getEditText().getText();
                        if (text != null && text.length() > 0) {
                            // The new entry goes at the end of hmd with id 0, so
                            // getHmdCheckablePosition can find it and the save button puts it in
                            // names, not ids.
                            int position = hmd.size();
                            hmd.add(new SocEntity(0, StringUtils.filterSymbols(text.toString().trim())));
                            String value = binding.hmNeeds.getValue();
                            // The new name is appended to the label: an empty label becomes "X",
                            // while "A" becomes "A,X".
                            value = StringUtils.isEmpty(value) ? hmd.get(position).getName() : value + "," + hmd.get(position).getName();
                            binding.hmNeeds.setValue(value);
                            dialog.dismiss();
                        } else {
                            showToast(getString(R.string.fill_in) + title);
                        }
                    }
                })
                .create(mCurrentDialogStyle).show();
    }

    /**
     * 获取健康管理选项选中项
     *
     * @param value 当前已有内容
     * @param items 数组列表
     * @return 下标数组
     */
    private int[] getHmdCheckablePosition(String value, String[] items) {
        // Empty text gives no positions; with items null the names come from hmd, as the save
        // button needs.
        if (StringUtils.isEmpty(value)) return new int[0];
        String[] v = value.split(",");
        int[] indexes = new int[v.length];
        if (items == null) {
            items = new String[hmd.size()];
            for (int i = 0; i < items.length; i++) {
                items[i] = hmd.get(i).getName();
            }
        }
        List<String> asList = Arrays.asList(items);
        boolean diff = false;
        // Each name maps to its first matching position. For example, with [A,B,C], "C,A" gives
        // [2,0], but "C,Z" stops at Z and returns an empty array.
        for (int i = 0; i < v.length; i++) {
            indexes[i] = asList.indexOf(v[i]);
            if (indexes[i] == -1) {
                diff = true;
                break;
            }
        }
        if (diff) {
            return new int[0];
        } else {
            return indexes;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates the button after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
    }
}
