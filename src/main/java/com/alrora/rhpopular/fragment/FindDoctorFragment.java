/*
 * Lists doctors in a paged, pull-to-refresh list under a drop-down filter menu whose tabs narrow
 * results by city and either by organization or, when the type argument is "dt", by department.
 * initData reads the type, builds the menu and its inner content view, then requests the menu
 * options and the first page. Menu picks, pulls and load-mores reset or advance the shared paging
 * fields and call getList. Network callbacks store results in fields and post numbered messages to
 * a main-looper handler, which updates the list, menus, banner and refresh indicators.
 */
package com.alrora.rhpopular.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.DoctorActivity;
import com.alrora.rhpopular.adapter.FindDoctorAdapter;
import com.alrora.rhpopular.adapter.GirdDropDownAdapter;
import com.alrora.rhpopular.adapter.ListDropDownAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.FragmentFindDoctorBinding;
import com.alrora.rhpopular.databinding.FragmentMyDoctorBinding;
import com.alrora.rhpopular.entity.BannerEntity;
import com.alrora.rhpopular.entity.DoctorDownMenuResponse;
import com.alrora.rhpopular.entity.DoctorEntity;
import com.alrora.rhpopular.entity.DoctorResponse;
import com.alrora.rhpopular.entity.ItemEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.view.SpacesItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * @package com.alrora.rhpopular.fragment
 * 根据科室或机构进行查找医生
 */
public class FindDoctorFragment extends BaseFragment<FragmentFindDoctorBinding> {
    /**
     * Inflated by initDownMenu rather than the base class; it holds the recycler, refresh layout,
     * empty view and banner, and stays null until initDownMenu runs.
     */
    private FragmentMyDoctorBinding contentView;

    private ListDropDownAdapter deparAdapter, organAdapter, serviceAdapter;
    private GirdDropDownAdapter cityAdapter;

    private FindDoctorAdapter adapter;
    private String type = "";

    private String[] headers;
    private List<View> popupViews = new ArrayList<>();
    /**
     * Zero means no filter, since getList only sends ids greater than zero.
     */
    private int cityId, organId, depaId, serviceId;
    /**
     * True makes the next list response replace the shown rows instead of appending to them.
     */
    private boolean isRef = true;
    private int pageNum =1;
    /**
     * Incremented on each getList call; callbacks compare their own captured number with it to
     * tell whether a newer request was sent after theirs.
     */
    private int listRequest;
    private List<DoctorEntity> datas = new ArrayList<>();
    private List<BannerEntity> banner;

    private List<ItemEntity> city,service, depar, organ;

    /**
     * Message codes: 0 finishes the indicator and shows datas, 1 only finishes the indicator, 2
     * fills the menu lists, and 3 shows the banner.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
      @Override
      public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
          case 0:
            isRefresh();
            adapter.setDatas(datas);
            break;
          case 1:
            isRefresh();
            break;
          case 2:
            cityAdapter.setDatas(city);
            // Mirrors the branch in initDownMenu, which creates only one of organAdapter and
            // deparAdapter.
            if(!type.equals("dt")){
              organAdapter.setDatas(organ);
            }else{
              deparAdapter.setDatas(depar);
            }
            break;
          case 3:
            contentView.bannerView.setData(banner);
            break;
        }
      }
    };

  public static FindDoctorFragment newInstance(){
    return newInstance("");
  }

  /**
   * The type travels in the arguments so initData can read it back; the no-argument overload
   * passes an empty string, which selects the organization menu.
   */
  public static FindDoctorFragment newInstance(String type){
    FindDoctorFragment fragment = new FindDoctorFragment();
    Bundle bundle = new Bundle();
    bundle.putString("type", type);
    fragment.setArguments(bundle);
    return fragment;
  }

    @Override
    protected void initData() {
      if(getArguments() != null){
        type = getArguments().getString("type");
      }
      // initDownMenu must come first because it creates contentView and the adapters that the
      // following lines and handler code 2 use.
      initDownMenu();
      getDownMenu();
      LinearLayoutManager manager = new LinearLayoutManager(getContext());
      contentView.recycler.setLayoutManager(manager);
      adapter = new FindDoctorAdapter(getContext());
      contentView.recycler.addItemDecoration(new SpacesItemDecoration(30));
      contentView.recycler.setAdapter(adapter);
      contentView.recycler.setNestedScrollingEnabled(false);

      adapter.setOnItemClickListener(new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            Bundle bundle = new Bundle();
            // The position indexes datas, the same list last handed to the adapter by handler code
            // 0.
            bundle.putInt("id", datas.get(position).getUserId());
            bundle.putString("title", datas.get(position).getFullname());
            navigateToWithBundle(DoctorActivity.class, bundle);
        }
      });

      contentView.refresh.setOnRefreshListener(new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshlayout) {
          isRef = true;
          pageNum = 1;
          getList();
        }
      });
      contentView.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
          isRef = false;
          pageNum = pageNum + 1;
          getList();
        }
      });
      getList();
    }

  /**
   * May be called from any thread because display is posted to the main looper, but it relies on
   * contentView, which exists only after initData.
   */
  public void setBannerData(List<BannerEntity> data){
      this.banner = data;
      handler.sendEmptyMessage(3);
  }

    private void initDownMenu() {
      // Header 0 names the city tab and header 1 the second tab, matching the order in which views
      // are added to popupViews below.
      headers = getResources().getStringArray(!type.equals("dt")?R.array.pys_drop_down:R.array.doctor_drop_down);
      // init city
      ListView cityView = new ListView(getContext());
      cityAdapter = new GirdDropDownAdapter(getContext());
      cityView.setDividerHeight(0);
      cityView.setAdapter(cityAdapter);
      popupViews.add(cityView);

      if(!type.equals("dt")){
        ListView organView = new ListView(getContext());
        organAdapter = new ListDropDownAdapter(getContext());
        organView.setDividerHeight(0);
        organView.setAdapter(organAdapter);
        popupViews.add(organView);
        organView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            organAdapter.setCheckItem(position);
            // Row positions map to ids through the organ list loaded by getDownMenu.
            organId = organ.get(position).getId();
            isRef = true;
            pageNum = 1;
            getList();
            // Row 0 restores the header title; any other row shows the chosen name on the tab.
            binding.dropDownMenu.setTabText(position==0?headers[1]:organ.get(position).getName());
            binding.dropDownMenu.closeMenu();
          }
        });
      }else{
        ListView deparView = new ListView(getContext());
        deparAdapter = new ListDropDownAdapter(getContext());
        deparView.setDividerHeight(0);
        deparView.setAdapter(deparAdapter);
        popupViews.add(deparView);
        deparView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            deparAdapter.setCheckItem(position);
            // Row positions map to ids through the depar list loaded by getDownMenu.
            depaId = depar.get(position).getId();
            isRef = true;
            pageNum = 1;
            getList();
            binding.dropDownMenu.setTabText(position==0?headers[1]:depar.get(position).getName());
            binding.dropDownMenu.closeMenu();
          }
        });
      }

      cityView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          cityAdapter.setCheckItem(position);
          cityId = city.get(position).getId();
          isRef = true;
          pageNum = 1;
          getList();
          // Row 0 restores the city header title; any other row shows the city name.
          binding.dropDownMenu.setTabText(position==0?headers[0]:city.get(position).getName());
          binding.dropDownMenu.closeMenu();
        }
      });

      contentView = FragmentMyDoctorBinding.inflate(LayoutInflater.from(getContext()));
      // Headers and popupViews are passed in the same order, city first, so each tab opens its own
      // list.
      binding.dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView.getRoot());
    }

    private void getList(){
      HashMap<String,Object> map = new HashMap<>();
      map.put("page", pageNum);
      map.put("type", type);
      map.put("limit", 20);
      // For example, with no city picked cityId is 0 and the request carries only page, type,
      // limit and any other positive ids.
      if(cityId > 0){
        map.put("city_id", cityId);
      }
      if(organId > 0){
        map.put("organ_id", organId);
      }
      if(depaId > 0){
        map.put("depa_id", depaId);
      }
      if(serviceId > 0){
        map.put("service_id", serviceId);
      }
      // Captured because isRef and listRequest can change before the response arrives.
      final boolean refresh = isRef;
      final int request = ++listRequest;
      Api.config(getContext(), "doctor/index", map).getRequest(new ApiCallback() {
        @Override
        public void onSuccess(String res, String message) {
          List<DoctorEntity> data = new Gson().fromJson(res, DoctorResponse.class).getData();
          // For example, load-more request 3 is sent, then a filter tap sends refresh request 4;
          // when 3 returns it finds 3 != 4 and is dropped. Refresh responses are applied
          // regardless of the counter.
          if(!refresh && request != listRequest){
            return;
          }
          // isRef, as it was when the request was sent, chooses between replacing the list with
          // page 1 and appending the next page; for example, after two load-mores with a limit of
          // 20, pageNum is 3 and up to 60 rows are shown.
          if(refresh){
            datas = data;
          }else{
            datas.addAll(data);
          }
          handler.sendEmptyMessage(0);
        }

        @Override
        public void onFail(String message) {
          // Only the latest load-more rolls the page back; if page 3 fails, pageNum returns to 2
          // so the next load-more asks for page 3 again.
          if(!refresh && request == listRequest){
            pageNum--;
          }
          handler.sendEmptyMessage(1);
          showToastSync(message);
        }

        @Override
        public void onFailure(Exception e) {
          if(!refresh && request == listRequest){
            pageNum--;
          }
          handler.sendEmptyMessage(1);
          showToastSync(R.string.network_anomaly);
        }
      });
    }

    /**
     * The menu lists are kept in fields so the row click listeners can turn positions into ids; on
     * failure they keep their previous values and no menu message is posted.
     */
    private void getDownMenu() {
      HashMap<String,Object> map = new HashMap<>();
      map.put("type", type);
      Api.config(getContext(), "doctor/downMenu", map).getRequest(new ApiCallback() {
        @Override
        public void onSuccess(String res, String message) {
          DoctorDownMenuResponse response = new Gson().fromJson(res, DoctorDownMenuResponse.class);
          city = response.getCity();
          service = response.getService();
          depar = response.getDepar();
          organ = response.getOrgan();
          handler.sendEmptyMessage(2);
        }

        @Override
        public void onFail(String message) {
          showToastSync(message);
        }

        @Override
        public void onFailure(Exception e) {
          showToastSync(R.string.network_anomaly);
        }
      });
    }

    private void isRefresh(){
      // Uses the current isRef, not the value captured when the request was sent.
      if(isRef){
        contentView.refresh.finishRefresh(true);
      }else {
        contentView.refresh.finishLoadMore(true);
      }
      // Runs after both success and failure, so the empty view follows whatever datas holds at
      // that moment.
      contentView.emptyView.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Only closes an open menu; it does not report whether the back press was handled.
     */
    public void onBackPressed() {
      if (binding.dropDownMenu.isShowing()) {
        binding.dropDownMenu.closeMenu();
      }
    }
}
