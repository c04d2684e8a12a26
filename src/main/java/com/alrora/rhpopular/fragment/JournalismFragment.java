/*
 * Shows a paged article list with pull-to-refresh and load-more, plus a banner carousel, inside a
 * fragment. The refresh and load-more listeners set isRef and pageNum, then call getList, which
 * requests a page of 20 articles. Its callback parses the JSON, replaces or appends to datas, and
 * posts message 0 to a main-looper handler; that handler ends the animation, toggles the empty
 * view and hands datas to the adapter. Failures post message 1 instead. Banner data can be passed
 * in through setBannerData; it is stored and applied by message 3, and initData also applies it if
 * it came first.
 */
package com.alrora.rhpopular.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.AboutActivity;
import com.alrora.rhpopular.activity.ArticleAddActivity;
import com.alrora.rhpopular.adapter.ArticleAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.FragmentMyDoctorBinding;
import com.alrora.rhpopular.entity.ArticleEntity;
import com.alrora.rhpopular.entity.ArticleResponse;
import com.alrora.rhpopular.entity.BannerEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JournalismFragment extends BaseFragment<FragmentMyDoctorBinding> {

   private int mCurrentDialogStyle = R.style.QMUI_Dialog;
   /**
    * True for the first load and pull-to-refresh, false for load-more; the callback reads it to
    * choose replace or append, and isRefresh reads it to choose which animation to finish.
    */
   private boolean isRef = true;
   /**
    * Starts at 1; for example, after two load-mores it is 3, and if that request fails the handler
    * sets it back to 2.
    */
   private int pageNum = 1;
   private List<BannerEntity> banner;
   private List<ArticleEntity> datas = new ArrayList<>();
   private ArticleAdapter adapter;

   public static JournalismFragment newInstance() {
      return new JournalismFragment();
   }

   @Override
   protected void initData() {
      binding.refresh.setOnRefreshListener(new OnRefreshListener() {
         @Override
         public void onRefresh(RefreshLayout refreshLayout) {
            isRef = true;
            pageNum = 1;
            getList();
         }
      });
      binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
         @Override
         public void onLoadMore(RefreshLayout refreshLayout) {
            isRef = false;
            pageNum++;
            getList();
         }
      });
      binding.bannerView.setOnItemClickListener(new OnItemClickListener() {
         @Override
         public void onItemClick(int position) {
            Bundle bundle = new Bundle();
            bundle.putInt("id", banner.get(position).getId());
            bundle.putString("type", "banner");
            // Only banners with jumptype 1 open a page; clicks on other banners do nothing.
            if (banner.get(position).getJumptype() == 1) {
               navigateToWithBundle(AboutActivity.class, bundle);
            }
         }
      });
      LinearLayoutManager manager = new LinearLayoutManager(getContext());
      manager.setOrientation(RecyclerView.VERTICAL);
      binding.recycler.setLayoutManager(manager);
      adapter = new ArticleAdapter(getActivity());
      binding.recycler.setAdapter(adapter);
      adapter.setOnItemClickListener(new OnItemClickListener() {
         @Override
         public void onItemClick(int position) {
            Bundle bundle = new Bundle();
            bundle.putInt("id", datas.get(position).getId());
            navigateToWithBundle(ArticleAddActivity.class, bundle);
         }
      });
      // Covers banner data that arrived before the view existed, when message 3 found no binding.
      if (banner != null) binding.bannerView.setData(banner);
      getList();
   }

   public void setBannerData(List<BannerEntity> data) {
      banner = data;
      // The handler moves the view update onto the main thread, whatever thread calls this method.
      handler.sendEmptyMessage(3);
   }

   private void getList() {
      HashMap<String, Object> map = new HashMap<>();
      map.put("mid", 0);
      map.put("page", pageNum);
      map.put("limit", 20);
      Api.config(getContext(), "article/index", map).getRequest(new ApiCallback() {
         @Override
         public void onSuccess(String res, String message) {
            Gson gson = new Gson();
            ArticleResponse response = gson.fromJson(res, ArticleResponse.class);
            List<ArticleEntity> data = response.getData();
            if (isRef) {
               // On refresh the parsed list replaces datas outright, so earlier pages are dropped;
               // load-more appends to the current list instead.
               datas = data;
            } else {
               datas.addAll(data);
            }
            // Sent before the empty-page toast, so the animation and list update even when the
            // page has no items.
            handler.sendEmptyMessage(0);
            // An empty page shows one toast on refresh and a different one on load-more.
            if (data.size() == 0) {
               if (isRef) {
                  showToastSync(getString(R.string.pitera));
               } else {
                  showToastSync(getString(R.string.no_more));
               }
            }
         }

         @Override
         public void onFail(String message) {
            handler.sendEmptyMessage(1);
         }

         @Override
         public void onFailure(Exception e) {
            handler.sendEmptyMessage(1);
            showToastSync(R.string.network_anomaly);
         }
      });
   }

   private void isRefresh() {
      if (isRef) {
         binding.refresh.finishRefresh(true);
      } else {
         binding.refresh.finishLoadMore(true);
      }
      // The empty view shows whenever datas has no items, whether the request succeeded or failed.
      binding.emptyView.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE);
   }

   // 0: list loaded, 1: request failed, 3: banner data set
   private Handler handler = new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(@NonNull Message msg) {
         super.handleMessage(msg);
         switch (msg.what) {
            case 0:
               isRefresh();
               adapter.setDatas(datas);
               break;
            case 1:
               // Undoes the increment from onLoadMore, so the next load-more asks for the same
               // page again; a failed refresh keeps pageNum at 1.
               if (!isRef) pageNum--;
               isRefresh();
               break;
            case 3:
               // A banner that comes before this page's view is shown when the view is made.
               if (binding != null) binding.bannerView.setData(banner);
               break;
         }
      }
   };

}
