/*
 * Shows one follow-up or appointment record read-only and lets the user agree to it or refuse it.
 * initData gets the record in one of two ways: whole from the "data" extra, drawn at once, or as
 * an id that getInfo fetches from follow_up/info. After a fetch, the parsed entity lands in info
 * and the main-looper handler runs initText, initTab and setDataView. The status of info decides
 * which text box shows, which tab labels are used, which status colour is set and whether the
 * agree and refuse buttons appear. updateStatus posts the chosen status with the shared id and
 * closes the screen on success.
 */
package com.alrora.rhpopular.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityFollowUpDetailsBinding;
import com.alrora.rhpopular.entity.FollowUpEntity;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.TitleBar;

import java.util.HashMap;

public class FollowUpDetailsActivity extends BaseActivity<ActivityFollowUpDetailsBinding> {

    /**
     * Zero means no record; initData compares the "id" extra against it to decide whether an id
     * was passed.
     */
    private int id = 0;
    private String title;
    /**
     * Starts as an empty entity so initText can read its status before any fetch; getInfo replaces
     * it with the parsed response.
     */
    private FollowUpEntity info = new FollowUpEntity();
    /**
     * Bound to the main looper, so the view updates for message 0 run on the UI thread whichever
     * thread getInfo's callback uses.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                initText();
                initTab();
                setDataView();
            }
        }
    };

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Stays hidden unless setDataView finds status 13.
        binding.save.setVisibility(View.GONE);
        if (bundle.getSerializable("data") != null) {
            info = (FollowUpEntity) bundle.getSerializable("data");
            // updateStatus sends the field id
            id = info.getId();
            initTab();
            setDataView();
        } else if (bundle.getInt("id", id) != id) {
            id = bundle.getInt("id");
            title = bundle.getString("title");
            if (!StringUtils.isEmpty(title)) binding.titleBar.setTitle(title);
            getInfo();
        }
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        // Formats the remarks string with an empty argument and keeps its first two characters as
        // the label.
        binding.remarkTitle.setText(getString(R.string.remarks, "").substring(0, 2));
        // Both text fields are display only.
        binding.content.setFocusable(false);
        binding.remarks.setFocusable(false);
        // On the id path info is still empty here, so this first call shows the content box; the
        // handler calls it again once the record arrives.
        initText();
        // 11: agree, 12: refuse
        binding.save.setOnClickListener(v -> updateStatus(11));
        binding.refuse.setOnClickListener(v -> updateStatus(12));
    }

    /**
     * Below 10 the remarks box replaces the content box; a null status, or 10 and above, shows the
     * content box and leaves the remarks box as the layout has it.
     */
    private void initText() {
        if (info.getStatus() != null && info.getStatus() < 10) {
            binding.remarksBox.setVisibility(View.VISIBLE);
            binding.contentBox.setVisibility(View.GONE);
        } else {
            binding.contentBox.setVisibility(View.VISIBLE);
        }
    }

    private void initTab() {
        // Status above 10 picks the follow-up labels, otherwise the appointment labels; the
        // comparison expects a non-null status.
        String[] stringArray = getResources().getStringArray(info.getStatus() > 10 ? R.array.menu_follow_up : R.array.menu_appoin);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) getResources().getDimension(R.dimen.dimen_10dp);
        params.leftMargin = (int) getResources().getDimension(R.dimen.dimen_10dp);
        for (int i = 0; i < stringArray.length; i++) {
            RadioButton item = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.tabmenu_radiobutton, null);
            item.setText(stringArray[i]);
            // Tags run from 1, so a type of 2 checks the second button.
            item.setTag(i + 1);
            item.setLayoutParams(params);
            // Disabled buttons show the record's type but cannot be changed by tapping.
            item.setEnabled(false);
            if (info.getType() != null && info.getType() == Integer.parseInt(String.valueOf(item.getTag()))) {
                item.setChecked(true);
            }
            binding.radioGroup.addView(item);
        }
        // Copies a checked button's tag back into info's type; the null check skips ids not found
        // in the group.
        binding.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton viewById = group.findViewById(checkedId);
                if (viewById == null) return;
                info.setType((Integer) viewById.getTag());
            }
        });
    }

    private void setDataView() {
        // A record without an id, such as the empty initial entity, leaves the views untouched.
        if (info.getId() == null) return;
        binding.content.setText(info.getContent());
        // Shows the start date, a tilde, and the end date without its first eleven characters.
        binding.date.setText(info.getStartDate() + "~" + info.getEndDate().substring(11));
        binding.fullname.setText(info.getFullname());
        binding.remarks.setText(info.getRemarks());
        binding.status.setText(info.getStatusCn());
        // Switching unboxes status, so it must be set. Only 13 reveals the agree and refuse
        // buttons and relabels save as agree; statuses not listed keep the default colour.
        switch (info.getStatus()) {
            case 12:
                binding.status.setTextColor(getColor(R.color.read_dot_bg));
                break;
            case 13:
                binding.status.setTextColor(getColor(R.color.hint));
                binding.save.setVisibility(View.VISIBLE);
                binding.refuse.setVisibility(View.VISIBLE);
                binding.save.setText(getString(R.string.agree));
                break;
            case 1:
            case 11:
                binding.status.setTextColor(getColor(R.color.main));
                break;
            case 2:
                binding.status.setTextColor(getColor(R.color.read_dot_bg));
                break;
        }
    }

    private void getInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        Api.config(this, "follow_up/info", params).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                FollowUpDetailsActivity.this.info = new Gson().fromJson(res, FollowUpEntity.class);
                // Message 0 makes the handler run initText, initTab and setDataView on the main
                // looper.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }

            @Override
            public void onFail(String res) {

            }
        });
    }

    private void updateStatus(int status) {
        HashMap<String, Object> params = new HashMap<>();
        // Uses the id taken from the record or the extras, so an unset id sends 0.
        params.put("id", id);
        params.put("status", status);
        Log.e("params", params.toString());
        Api.config(this, "follow_up/updateStatus", params).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // Closes the screen before the server message is shown.
                FollowUpDetailsActivity.this.finish();
                showToastSync(msg);
            }

            @Override
            public void onFail(String res) {
                showToastSync(res);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

}
