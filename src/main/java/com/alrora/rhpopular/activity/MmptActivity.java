/*
 * Shows question items grouped by area, with a side list of areas, a sort spinner, a search button
 * and a click-through banner. On start it reads the title, menu id and area type from the intent.
 * It then requests the area list, together with the items of a server-chosen area, and the
 * banners. Tapping an area shows that area's cached items or fetches them. Changing the sort
 * clears every area's cache and fetches again. Network callbacks store results in the shared
 * fields area, index, datas and ban, then post a code to a main-looper handler that pushes those
 * fields into the adapters.
 */
package com.alrora.rhpopular.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.MmptAdapter;
import com.alrora.rhpopular.adapter.MmptTypeAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityMmptBinding;
import com.alrora.rhpopular.entity.BannerEntity;
import com.alrora.rhpopular.entity.BannerResponse;
import com.alrora.rhpopular.entity.MmptAreaEntity;
import com.alrora.rhpopular.entity.MmptEntity;
import com.alrora.rhpopular.entity.MmptResponse;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.TitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MmptActivity extends BaseActivity<ActivityMmptBinding> {

    private String title = "";
    private MmptTypeAdapter typeAdapter;
    private MmptAdapter adapter;
    /**
     * Menu id, sent as menu_id when loading banners; it stays 25 unless the intent carries an "id"
     * extra.
     */
    private int mid = 25;
    /**
     * Position in area of the area whose items are shown; it is set from the server's position and
     * then by taps on the area list.
     */
    private int index = 0;
    /**
     * Read from the extra "areaType" but sent to the server, and passed to search, under the key
     * "area_type".
     */
    private int areaType = 1;
    /**
     * Either "sum", for spinner position 0, or "id", for any other position.
     */
    private String sort = "sum";
    /**
     * Each area caches its own item list through setData; a null or empty cache means its items
     * must be fetched.
     */
    private List<MmptAreaEntity> area = new ArrayList<>();
    /**
     * The list the item adapter shows, and the list that item taps index into, so both must be
     * replaced together.
     */
    private List<MmptEntity> datas = new ArrayList<>();
    private List<BannerEntity> ban = new ArrayList<>();

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("title");
            // The default argument keeps the field's initial value when the extra is absent.
            mid = bundle.getInt("id", mid);
            areaType = bundle.getInt("areaType", areaType);
            if (!StringUtils.isEmpty(title)) binding.titleBar.setTitle(title);
        }
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        binding.titleBar.getRightIcon().setImageResource(R.mipmap.search);
        binding.titleBar.getRightIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putInt("area_type", areaType);
                navigateToWithBundle(SearchMmptActivity.class, bundle);
            }
        });
        binding.titleBar.getView().setVisibility(View.GONE);

        initSpinner();

        binding.typeRecycler.setLayoutManager(new LinearLayoutManager(this));
        typeAdapter = new MmptTypeAdapter(this);
        binding.typeRecycler.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                index = position;
                // A non-empty cache is shown without a request. A null or empty cache falls
                // through to getList, so an area whose last fetch returned nothing is requested
                // again on every tap.
                if (area.get(position).getData() != null && !area.get(position).getData().isEmpty()) {
                    datas = area.get(position).getData();
                    handler.sendEmptyMessage(1);
                    return;
                }
                getList();
            }
        });

        binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MmptAdapter(this);
        binding.recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                // Position indexes datas, which is the same list last handed to the adapter; the
                // cast lets the entity travel in the bundle.
                bundle.putSerializable("data", (Serializable) datas.get(position));
                navigateToWithBundle(MmptDetailsActivity.class, bundle);
            }
        });

        binding.bannerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", ban.get(position).getId());
                bundle.putString("type", "banner");
                // Only jumptype 1 opens a screen; for any other value the tap does nothing.
                if (ban.get(position).getJumptype() == 1) {
                    navigateToWithBundle(AboutActivity.class, bundle);
                }
            }
        });

        // Both requests start here and may finish in either order; each one posts its own handler
        // code, so neither depends on the other.
        initConf();
        initBan();
    }

    private void initSpinner() {
        // 创建 ArrayAdapter
        String[] array = getResources().getStringArray(R.array.menu_mmpt);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, array);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item); // set the dropdown style
        binding.spinner.setAdapter(adapter);
        // set the listener for selection change
        binding.spinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // change the sort order and drop the cached lists
                sort = position == 0 ? "sum" : "id";
                // Clearing every cache forces each area to be fetched again with the new sort the
                // next time it is tapped.
                for (int i = 0; i < area.size(); i++) {
                    area.get(i).setData(null);
                }
                getList();
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {

            }
        });
    }

    private void initConf() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("area_type", areaType);
        map.put("limit", 20);
        // The reply carries the areas, the index of the area to preselect and that area's items,
        // limited to 20.
        Api.config(this, "mmpt_question/area", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                MmptResponse entity = new Gson().fromJson(res, MmptResponse.class);
                area = entity.getArea();
                index = entity.getPosition();
                datas = entity.getData();
                // The items are cached on an area only when the position is in range: with 3 areas
                // and position 3, nothing is cached or marked, though datas is still set.
                if (!area.isEmpty() && area.size() > index && entity.getData() != null) {
                    area.get(index).setData(entity.getData());
                    area.get(index).setSelectd(true);
                }
                // Code 0 refreshes both the area list and the item list, because the areas were
                // replaced.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String msg) {
                // Code 1 only reshows whatever datas currently holds.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                handler.sendEmptyMessage(1);
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    private void getList() {
        if (area.isEmpty()) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("sort", sort);
        map.put("area_type", areaType);
        // The area object is captured now, so a tap that moves index while the request is in
        // flight cannot attach this result to the wrong area.
        final MmptAreaEntity requestedArea = area.get(index);
        map.put("question_area_id", requestedArea.getId());
        Api.config(this, "mmpt_question/index", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                MmptResponse entity = new Gson().fromJson(res, MmptResponse.class);
                // The result is cached on the area it was requested for, and shown only if that
                // area is still the current one.
                requestedArea.setData(entity.getData());
                // This compares references. For example, if index moved from 0 to 2 while area 0
                // was loading, area 0 still gets its cache but the list is left alone. If initConf
                // has replaced the area list, no entry matches and the result is not shown.
                if (area.get(index) == requestedArea) {
                    datas = entity.getData();
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFail(String msg) {

            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    private void initBan() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("menu_id", mid);
        Api.config(this, "banner/index", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                BannerResponse entity = new Gson().fromJson(res, BannerResponse.class);
                ban = entity.getData();
                // An empty banner reply posts nothing, so the banner view keeps what it had.
                if (!ban.isEmpty()) handler.sendEmptyMessage(3);
            }

            @Override
            public void onFail(String msg) {

            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    // 0: areas and list loaded, 1: list loaded, 3: banners loaded
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The areas go to the type adapter before the items, so both lists change in
                    // the same handler pass.
                    typeAdapter.setDatas(area);
                    adapter.setDatas(datas);
                    break;
                case 1:
                    adapter.setDatas(datas);
                    break;
                case 3:
                    binding.bannerView.setData(ban);
                    break;
            }
        }
    };
}
