/*
 * Shows the signed-in user's header (photo, name, sex, age, height, weight) above four tabbed
 * pages of archive data. Two requests start in `initData`: user info fills the header through
 * handler message 1, and the archive record is given to pages 1–3 through message 2. The title
 * bar's subtitle switches the edit mode on those three pages, and leaving edit mode posts the
 * archive back. The handler and the subtitle click both cast pages by index, so the order in which
 * pages are added in `initTabAndPager` must stay as it is.
 */
package com.alrora.rhpopular.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.MainPagerAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityBasicArchivesBinding;
import com.alrora.rhpopular.entity.ArchivalEntity;
import com.alrora.rhpopular.entity.UserEntity;
import com.alrora.rhpopular.fragment.BasicDataFragment;
import com.alrora.rhpopular.fragment.ContractDataFragment;
import com.alrora.rhpopular.fragment.PastHistoryFragment;
import com.alrora.rhpopular.util.JWTUtils;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.CircleTransform;
import com.alrora.rhpopular.view.TitleBar;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BasicArchivesActivity extends BaseActivity<ActivityBasicArchivesBinding>{

    private String title;
    /**
     * True while the pages are editable. The subtitle then reads "save", and tapping it clears
     * this flag and saves.
     */
    private boolean edit = false;
    /**
     * Index of the selected tab, updated by the tab listener.
     */
    private int current = 0;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String[] mTab;

    private UserEntity info;
    /**
     * The single archive instance given to the pages and read back field by field in `save()`.
     */
    private ArchivalEntity archival;

    /**
     * Runs on the main thread. Because `initData` fills `mFragments` before returning, and
     * messages wait for the main thread, the fragment list exists before message 2 is handled.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            switch (msg.what){
                case 1:setViewData();
                    break;

                // Page 0 (contract data) does not get the archive here. Pages 2 and 3 are the two
                // PastHistoryFragment instances.
                case 2:
                    ((BasicDataFragment)mFragments.get(1)).setData(archival);

                    ((PastHistoryFragment)mFragments.get(2)).setData(archival);

                    ((PastHistoryFragment)mFragments.get(3)).setData(archival);
                    break;
            }
        }
    };

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            title = bundle.getString("title");
            binding.titleBar.setTitle(title);
        }

        // Sets the subtitle to "edit" before any data is loaded.
        setSubtitle();

        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        binding.titleBar.getSubtitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three pages receive the new mode before the save, so leaving edit mode and
                // posting happen in the same tap.
                edit = !edit;
                setSubtitle();

                ((BasicDataFragment)mFragments.get(1)).setEdit(edit);

                ((PastHistoryFragment)mFragments.get(2)).setEdit(edit);

                ((PastHistoryFragment)mFragments.get(3)).setEdit(edit);

                if(!edit){
                    save();
                }
            }
        });

        // The two requests run asynchronously. Their results reach the views through the handler
        // only after the pager set up in between exists.
        getInfo();
        initTabAndPager();
        getArchival();
    }

    private void setSubtitle(){
        if(edit){
            binding.titleBar.setSubtitle(getString(R.string.save));
            binding.titleBar.getSubtitle().setTextColor(getColor(R.color.main));
        }
        else{
            binding.titleBar.setSubtitle(getString(R.string.edit));
            binding.titleBar.getSubtitle().setTextColor(getColor(R.color.black_8a));
        }
    }

    private void getInfo(){
        String uid = JWTUtils.uid;
        // Without a user id, no request is sent and the header stays empty.
        if(StringUtils.isEmpty(uid)){
            return;
        }

        Map<String,Object> param = new HashMap<>();
        param.put("id", uid);

        Api.config(BasicArchivesActivity.this,"user/info",param).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                info = new Gson().fromJson(res, UserEntity.class);

                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFail(String msg) {
                showToastSync(msg);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    private void getArchival(){
        Map<String,Object> param = new HashMap<>();

        // Sends no parameters; the server decides which archive to return.
        Api.config(BasicArchivesActivity.this,"archival/index",param).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                archival = new Gson().fromJson(res, ArchivalEntity.class);

                handler.sendEmptyMessage(2);
            }

            @Override
            public void onFail(String msg) {
                showToastSync(msg);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    private void save(){
        // nothing to save until the archive has been loaded
        if(archival == null){
            return;
        }

        Map<String,Object> param = new HashMap<>();

        // The keys are the server's field names, and each value is read from the shared archive
        // object as it stands after editing.
        param.put("contact", archival.getContact());

        param.put("contact_phone", archival.getContactPhone());

        param.put("contact_relation", archival.getContactRelation());

        param.put("register", archival.getRegister());

        param.put("nation", archival.getNation());

        param.put("address", archival.getAddress());

        param.put("company", archival.getCompany());

        param.put("blood_type", archival.getBloodType());

        param.put("rh", archival.getRh());

        param.put("education", archival.getEducation());

        param.put("occupation", archival.getOccupation());

        param.put("marriage", archival.getMarriage());

        param.put("drug_allergy", archival.getDrugAllergy());

        param.put("expose", archival.getExpose());

        param.put("other_allergy", archival.getOtherAllergy());

        param.put("disease", archival.getDisease());

        param.put("operation", archival.getOperation());

        param.put("trauma", archival.getTrauma());

        param.put("family_disease", archival.getFamilyDisease());

        param.put("fp", archival.getFp());

        param.put("epi", archival.getEpi());

        param.put("mi", archival.getMi());

        // Success is silent; only failures show a toast.
        Api.config(BasicArchivesActivity.this,"archival/save",param).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {

            }

            @Override
            public void onFail(String msg) {
                showToastSync(msg);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        },true);
    }

    private void setViewData(){
        // Skips filling the header when the info request has not parsed a result.
        if(info == null){
            return;
        }

        Picasso.with(mContext).load(info.getHeadurl()).transform(new CircleTransform()).into(binding.head);

        binding.fullname.setText(info.getFullname());

        binding.sex.setText(info.getSexCn());

        // Appends the suffix string resource to the text returned by `getBirthdayCn`.
        binding.age.setText(info.getBirthdayCn() + getString(R.string.sui));

        // A missing height or weight shows "---" instead of a number.
        binding.stature.setText((info.getStature() == null)?"---":String.valueOf(info.getStature()));

        binding.weight.setText((info.getWeight() == null)?"---": StringUtils.convertByPattern(info.getWeight().doubleValue()));
    }

    private void initTabAndPager(){
        mTab = getResources().getStringArray(R.array.basic_archives);

        // The list order sets the page index: 0 contract data, 1 basic data, 2 past history (1), 3
        // past history (2).
        mFragments.add(ContractDataFragment.newInstance());

        mFragments.add(BasicDataFragment.newInstance());

        mFragments.add(PastHistoryFragment.newInstance(1));

        mFragments.add(PastHistoryFragment.newInstance(2));

        // A limit equal to the page count keeps all four pages alive, so the fragments that were
        // given data and edit mode are not destroyed by swiping.
        binding.contentViewPager.setOffscreenPageLimit(mFragments.size());
        binding.contentViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), mTab, mFragments));
        binding.contentViewPager.setCurrentItem(current,false);

        QMUITabBuilder builder = binding.tabSegment.tabBuilder();
        int gap = QMUIDisplayHelper.dp2px(mContext, 2);
        binding.tabSegment.setIndicator(new QMUITabIndicator(gap,false, false));

        // One tab for each of the first four strings of `R.array.basic_archives`, so the array
        // needs at least four items.
        binding.tabSegment.addTab(builder.setText(mTab[0]).build(mContext));
        binding.tabSegment.addTab(builder.setText(mTab[1]).build(mContext));
        binding.tabSegment.addTab(builder.setText(mTab[2]).build(mContext));
        binding.tabSegment.addTab(builder.setText(mTab[3]).build(mContext));

        // Passing false makes the segment keep the tabs built above rather than take titles from
        // the adapter.
        binding.tabSegment.setupWithViewPager(binding.contentViewPager, false);

        binding.tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        binding.tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                current = index;
            }

            @Override
            public void onTabUnselected(int index) {
            }

            @Override
            public void onTabReselected(int index) {
            }

            @Override
            public void onDoubleTap(int index) {
                // A double tap clears that tab's badge count.
                binding.tabSegment.clearSignCountView(index);
            }
        });
    }
}
