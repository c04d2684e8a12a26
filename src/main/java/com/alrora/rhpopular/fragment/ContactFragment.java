/*
 * Lists contacts of one type, fetched in a single request, sorted and grouped by the first pinyin
 * letter of each full name, with a side letter index. getList runs on each resume and on search;
 * bindData sets sortId and sortName and sorts, and the main-thread handler swaps datas and the
 * adapter list together. The group decoration, the scroll listener and the letter index all read
 * sortId from datas, so they depend on its sorted order. Tapping a row either returns the user to
 * ContactActivity's caller or opens the doctor screen, depending on activity.isMeasure.
 */
package com.alrora.rhpopular.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.ContactActivity;
import com.alrora.rhpopular.activity.DoctorActivity;
import com.alrora.rhpopular.adapter.ContactAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.FragmentContactBinding;
import com.alrora.rhpopular.entity.UserEntity;
import com.alrora.rhpopular.entity.UserResponse;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.service.IMService;
import com.alrora.rhpopular.util.JWTUtils;
import com.alrora.rhpopular.util.StrComparatorUtils;
import com.alrora.rhpopular.view.CustomItemDecoration;
import com.alrora.rhpopular.view.FastIndexView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ContactFragment extends BaseFragment<FragmentContactBinding> {
    private ContactAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * Contact type sent as the type parameter; read from the arguments in initData, where
     * newInstance puts it.
     */
    private int type;

    private int mCurrentDialogStyle = com.alrora.rhpopular.R.style.QMUI_Dialog;

    /**
     * Name filter sent as fullname; it stays empty until search sets it.
     */
    private String query = "";

    /**
     * Sorted list shared by the adapter, the decoration, the scroll callback and the index
     * callback; it is replaced only on the main thread, in the handler.
     */
    private List<UserEntity> datas = new ArrayList<>();

    public static ContactFragment newInstance(Context context, int type) {
        ContactFragment fragment = new ContactFragment(context, type);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one after initData.
        getList();
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }

        // The cast requires the host to be a ContactActivity; its isMeasure flag decides what a
        // tap does.
        ContactActivity activity = ((ContactActivity) context);

        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recycler.setLayoutManager(layoutManager);

        adapter = new ContactAdapter(context);
        binding.recycler.setAdapter(adapter);

        binding.recycler.addItemDecoration(new CustomItemDecoration(context, new CustomItemDecoration.TitleDecorationCallback() {
            @Override
            public boolean isGroupHead(int position) {
                // A row starts a group when its sortId differs from the row above, and the first
                // row always does. Example: sortIds A, A, B give group heads at 0 and 2.
                if (position > 0) {
                    return !datas.get(position - 1).getSortId().equals(datas.get(position).getSortId());
                }
                return true;
            }

            @Override
            public String getGroupId(int position) {
                return datas.get(position).getSortId();
            }

            @Override
            public String getGroupName(int position) {
                return datas.get(position).getSortId();
            }
        }));

        binding.recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: //停止滑动
                        //获取第一个可见元素的位置
                        int firstlyPosition = layoutManager.findFirstVisibleItemPosition();
                        // Guards against an empty list (position -1) and against a list that was
                        // swapped for a shorter one.
                        if (firstlyPosition >= datas.size() || firstlyPosition < 0) {
                            return;
                        }
                        //获取tag的值 ,此时为 sortId
                        String tag = datas.get(firstlyPosition).getSortId();
                        //通知FastIndex控件，更新显示的字母
                        binding.fastIndexView.setSelectedWord(tag);
                        break;
                }
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // In pick mode the chosen UserEntity goes back as the data extra and the screen
                // closes; no doctor screen opens.
                if (activity.isMeasure) {
                    activity.setResult(Activity.RESULT_OK, new Intent().putExtra("data", datas.get(position)));
                    activity.finish();
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putInt("id", datas.get(position).getUserId());
                bundle.putString("title", datas.get(position).getFullname());
                navigateToWithBundle(DoctorActivity.class, bundle);
            }
        });

        binding.fastIndexView.setListener(new FastIndexView.OnLetterUpdateListener() {
            @Override
            public void onLetterUpdate(String letter) {
                moveToLetterPosition(letter);
            }
        });
    }

    /**
     * Stores the filter and reloads; the results arrive through the handler like any other load.
     */
    public void search(String query) {
        this.query = query;
        getList();
    }


    /**
     * Asks follow_up/is about the user at position and, on success, opens a one-to-one chat with
     * an id that JWTUtils builds from that user id. The position is read again inside the
     * callback, so datas must still hold the same row at that time.
     */
    private void is(int position) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("did", datas.get(position).getUserId());

        Api.config(context, "follow_up/is", map)
                .getRequest(new ApiCallback() {
                    @Override
                    public void onSuccess(String res, String msg) {
                        IMService.startC2C(context, JWTUtils.createUserid(String.valueOf(datas.get(position).getUserId())));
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

    /**
     * Fetches every contact in one request with limit 10000, so no paging is needed. Sorting
     * happens in the callback, before the result is posted to the handler.
     */
    private void getList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("fullname", query);
        map.put("limit", 10000);

        Api.config(context, "doctor/contact", map)
                .getRequest(new ApiCallback() {
                    @Override
                    public void onSuccess(String res, String msg) {
                        UserResponse response = new Gson().fromJson(res, UserResponse.class);
                        List<UserEntity> sorted = bindData(response.getData());
                        handler.obtainMessage(0, sorted).sendToTarget();
                    }

                    @Override
                    public void onFail(String msg) {

                    }

                    @Override
                    public void onFailure(Exception e) {
                        showToastSync(R.string.network_anomaly);
                    }
                });
    }


    /**
     * 根据 字母 定位 到特定 position
     *
     * @param letter
     */
    private void moveToLetterPosition(String letter) {
        updateWord(letter);
        String l = letter;
        // bindData tags names without a leading A–Z letter with '*', so the '#' index entry maps
        // to that tag.
        if ("#".equals(letter)) {
            l = "*";
        }
        // Linear scan for the first row of the group; sorting keeps a group's rows together. If no
        // row matches, the list does not move, but the letter is still shown.
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getSortId().toUpperCase().equals(l)) {
                //找到该字母的第一个位置，则定位到这个位置
                layoutManager.scrollToPositionWithOffset(i, 0);
                break;
            }
        }
    }

    /**
     * 显示当前选中的字母，500ms 后隐藏
     *
     * @param words
     */
    private void updateWord(String words) {
        binding.tv.setText(words);
        binding.tv.setVisibility(View.VISIBLE);
        // Removes the pending hide callback on this handler, so the label hides 500 ms
        // after the last letter.
        handler.removeCallbacks(hideWord);
        handler.postDelayed(hideWord, 500);
    }

    /**
     * Hides the big letter label; updateWord posts and cancels it on handler.
     */
    private final Runnable hideWord = new Runnable() {
        public void run() {
            binding.tv.setVisibility(View.GONE);
        }
    };


    /**
     * Sets each user's sortName to the toneless pinyin of the full name, with syllables separated
     * by spaces. sortId gets its first letter uppercased, or '*' when that letter is not A–Z or
     * the pinyin is empty. Example: pinyin starting with 'z' gives 'Z', and pinyin starting with a
     * digit gives '*'. The list is then sorted by sortName, and a null list is returned as null.
     */
    public List<UserEntity> bindData(List<UserEntity> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                try {
                    String pinyin = PinyinHelper.convertToPinyinString(list.get(i).getFullname(), " ", PinyinFormat.WITHOUT_TONE);
                    String first = pinyin.isEmpty() ? "" : pinyin.substring(0, 1).toUpperCase();
                    list.get(i).setSortId(first.matches("[A-Z]") ? first : "*");
                    list.get(i).setSortName(pinyin);
                } catch (PinyinException e) {
                    // On a conversion error that user keeps its earlier sortId and sortName, and
                    // the loop goes on.
                    e.printStackTrace();
                }
            }
            Collections.sort(list, new StrComparatorUtils("sortName", false));
        }

        return list;
    }


    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Drops results that arrive while there is no context.
            if (context == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // datas and the adapter list change in the same step, so the decoration
                    // callbacks and the adapter index the same list.
                    datas = (List<UserEntity>) msg.obj;
                    adapter.setDatas(datas);
                    break;
            }
        }
    };

    public ContactFragment() {
    }

    public ContactFragment(Context context, int type) {
    }
}
