/*
 * Lists service orders with status "20,40" from the order/service endpoint, 20 per page, in a
 * pull-to-refresh recycler. Refresh sets isRef and page 1, load-more clears isRef and advances
 * pageNum, and getList fetches that page; the success callback replaces or extends datas according
 * to isRef. Callbacks post message 0 or 1 to a main-looper Handler, which ends the matching
 * spinner, toggles the empty view and hands datas to the adapter. Tapping an order opens
 * DoctorActivity for that order's user.
 */
package com.alrora.rhpopular.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.DoctorActivity;
import com.alrora.rhpopular.adapter.OrderAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.FragmentMyDoctorBinding;
import com.alrora.rhpopular.entity.OrderEntity;
import com.alrora.rhpopular.entity.OrderResponse;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.view.SpacesItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ServiceOrderFragment extends BaseFragment<FragmentMyDoctorBinding>
{
	private OrderAdapter adapter;
	private boolean isRef = true;
	private int pageNum = 1;
	private List<OrderEntity> datas = new ArrayList<>();
	private Handler handler = new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				// 0 means new data arrived and is shown; 1 means failure, which stops the
				// spinner and steps a failed load-more back to its previous page.
				case 0:
					isRefresh();
					adapter.setDatas(datas);
					break;
				case 1:
					if (!isRef)
					{
						// For example, a failed load of page 3 puts pageNum back to 2, so the next
						// load-more asks for page 3 again.
						pageNum--;
					}
					isRefresh();
					break;
			}
		}
	};

	public static ServiceOrderFragment newInstance()
	{
		return new ServiceOrderFragment();    }

	@Override
	protected void initData() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		binding.recycler.setLayoutManager(layoutManager);
		binding.recycler.addItemDecoration(new SpacesItemDecoration(15));
		adapter = new OrderAdapter(getContext());
		binding.recycler.setAdapter(adapter);
		binding.recycler.setNestedScrollingEnabled(false);
		adapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position)
			{
				Bundle bundle = new Bundle();
				// The order's user id and full name go to DoctorActivity as id and title.
				bundle.putInt("id", datas.get(position).getUserId());
				bundle.putString("title", datas.get(position).getFullname());
				navigateToWithBundle(DoctorActivity.class, bundle);
			}
		});
		binding.refresh.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				isRef = true;
				pageNum = 1;
				getList();
			}
		});
		binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				isRef = false;
				pageNum++;
				getList();
			}
		});
		// The first load uses the starting values, isRef true and page 1.
		getList();
	}

	private void getList()
	{
		HashMap<String, Object> params = new HashMap<>();
		params.put("page", pageNum);
		params.put("limit", 20);
		params.put("status", "20,40");
		Api.config(getContext(), "order/service", params).getRequest(new ApiCallback() {
			@Override
			public void onSuccess(String res, String message)
			{
				List<OrderEntity> data = new Gson().fromJson(res, OrderResponse.class).getData();
				if (isRef)
				{
					// A refresh swaps in the new list whole instead of clearing the old one; the
					// handler then passes the current list to the adapter.
					datas = data;
				} else
				{
					datas.addAll(data);
				}
				handler.sendEmptyMessage(0);
			}

			@Override
			public void onFail(String message)
			{
				handler.sendEmptyMessage(1);
			}

			@Override
			public void onFailure(Exception e)
			{
				handler.sendEmptyMessage(1);
				// Only a thrown exception also shows the network error toast; onFail just stops
				// the spinner.
				showToastSync(R.string.network_anomaly);
			}

		});
	}

	private void isRefresh()
	{
		// Ends whichever animation started this load, and shows the empty view when datas has no
		// elements.
		if (isRef)
		{
			binding.refresh.finishRefresh(true);
		} else
		{
			binding.refresh.finishLoadMore(true);
		}
		binding.emptyView.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE);
	}
}
