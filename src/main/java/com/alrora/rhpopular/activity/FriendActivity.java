/*
 * Shows the user's friend list as a contact list grouped and sorted by the pinyin initial of each
 * name, with a letter index that jumps to a group and a plus icon that opens FriendAddActivity.
 * initData wires the title bar, search box and recycler, then getList fetches up to 10000 friends.
 * bindData tags each entry with its initial and sorts the list on the callback thread, then hands
 * it to the main-thread handler. The handler swaps in the new list for the adapter, while the
 * group headers, scroll listener, item clicks and letter jumps all read the same datas field. When
 * FriendAddActivity reports a successful add, the list is reloaded.
 */
package com.alrora.rhpopular.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.ContactAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityFriendBinding;
import com.alrora.rhpopular.entity.UserEntity;
import com.alrora.rhpopular.entity.UserResponse;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.service.IMService;
import com.alrora.rhpopular.util.StrComparatorUtils;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.CustomItemDecoration;
import com.alrora.rhpopular.view.FastIndexView;
import com.alrora.rhpopular.view.TitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class FriendActivity extends BaseActivity<ActivityFriendBinding> {
    private String query;
    private String title;
    /**
     * Replaced as a whole by the handler on each load, never edited in place, so the adapter and
     * every callback here that indexes it see the same list.
     */
    private List<UserEntity> datas = new ArrayList<>();
    private ContactAdapter adapter;
    private LinearLayoutManager layoutManager;
    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            title = bundle.getString("title");
            if(!StringUtils.isEmpty(title)) {
                binding.titleBar.setTitle(title);
            }
        }
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        binding.titleBar.getRightIcon().setImageResource(R.mipmap.ic_add);
        binding.titleBar.getRightIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Boolean input is ignored by ResultContract.createIntent; it only satisfies
                // the launcher's type.
                launcher.launch(true);
            }
        });
        initSearch();
        initRecycler();
        getList();

    }

    private void initSearch(){
        binding.query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The query is stored only and shows the clear button; typing does not reload, and
                // getList reads it on its next call.
                query = editable.toString().trim();
                if (StringUtils.isEmpty(query)) {
                    binding.delete.setVisibility(View.GONE);
                } else {
                    binding.delete.setVisibility(View.VISIBLE);
                }
            }
        });

        binding.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.query.setText("");
            }
        });

    }
    private void initRecycler(){

        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        binding.recycler.setLayoutManager(layoutManager);

        adapter = new ContactAdapter(mContext);
        binding.recycler.setAdapter(adapter);

        binding.recycler.addItemDecoration(new CustomItemDecoration(mContext, new CustomItemDecoration.TitleDecorationCallback() {
            @Override
            public boolean isGroupHead(int position) {
                // Position 0 always starts a group; any later row starts one when its sortId
                // differs from the row above, so sortIds A, A, B give headers at positions 0 and
                // 2.
                return position > 0 ? !datas.get(position - 1).getSortId().equals(datas.get(position).getSortId()) : true;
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
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Updating only when scrolling stops avoids changing the index highlight on every
                // frame.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return;
                int index = layoutManager.findFirstVisibleItemPosition();
                // findFirstVisibleItemPosition returns -1 on an empty list, and the upper bound
                // covers a list swapped mid-scroll.
                if (index >= datas.size() || index < 0) return;

                binding.fastIndexView.setSelectedWord(datas.get(index).getSortId());
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position is looked up in datas, which matches what the adapter shows because
                // both are set together in the handler.
                IMService.startC2C(mContext,datas.get(position).getUserId(),datas.get(position).getFullname());

            }
        });

        binding.fastIndexView.setListener(new FastIndexView.OnLetterUpdateListener() {
            @Override
            public void onLetterUpdate(String letter) {
                moveToLetterPosition(letter);
            }
        });

    }
    private void getList(){
        HashMap<String,Object>map =new HashMap<>();
        // With no query, no name filter is sent, so the whole friend list is requested.
        if(!StringUtils.isEmpty(query)){
            map.put("name",query);
        }
        map.put("limit",10000);
        Api.config(mContext,"friend/index",map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // 成功拿到查到的值
                UserResponse list = new Gson().fromJson(res, UserResponse.class);
                // The adapter is not touched here. The handler runs on the main looper, so the
                // list is applied on the UI thread whatever thread this callback uses.
                // 通知主线程更新列表
                handler.obtainMessage(0, bindData(list.getData())).sendToTarget();
            }

            @Override
            public void onFail(String err) {
                // A failed request only posts message 1, which the handler does not act on, so the
                // current list stays on screen.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                handler.sendEmptyMessage(1);
                // onFailure also shows a network error toast, which onFail does not.
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    private void moveToLetterPosition(String letter) {
        updateWord(letter);
        // The index labels the non-letter group "#", but bindData stores those entries under "*",
        // so the letter is mapped before matching.
        if("#".equals(letter)) letter="*";
        // Scrolls to the first row of the group; if no entry has that initial, nothing scrolls but
        // the letter bubble still shows.
        for (int i = 0; i < datas.size(); i++) {
            if(datas.get(i).getSortId().toUpperCase().equals(letter)){
                layoutManager.scrollToPositionWithOffset(i,0);
                break;
            }
        }
    }

    private void updateWord(String words) {
        binding.tv.setText(words);
        binding.tv.setVisibility(View.VISIBLE);
        // Clears the previous hide, so the bubble stays up for 500 ms after the latest letter.
        handler.removeCallbacks(hideWord);
        handler.postDelayed(hideWord, 500);
    }

    /**
     * Kept as one field so updateWord can cancel the same pending hide with removeCallbacks.
     */
    private final Runnable hideWord = new Runnable() {
        @Override
        public void run() {
            binding.tv.setVisibility(View.GONE);
        }
    };

    /**
     * Tags each entry in place and returns the same list; a null list is passed through unchanged.
     */
    public List<UserEntity> bindData(List<UserEntity> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                try {
                    // Names become space-separated pinyin without tone marks, and that string is
                    // both the sort key and the source of the initial.
                    String pinyin = PinyinHelper.convertToPinyinString(list.get(i).getFullname(), " ", PinyinFormat.WITHOUT_TONE);
                    String first = pinyin.isEmpty() ? "" : pinyin.substring(0,1).toUpperCase();
                    // Only a single letter A to Z is used as a group; an empty name or one whose
                    // pinyin starts with a digit or symbol goes to "*". For example, pinyin "li
                    // ming" gives "L".
                    list.get(i).setSortId(first.matches("[A-Z]") ? first : "*");
                    list.get(i).setSortName(pinyin);
                } catch (PinyinException e) {
                    e.printStackTrace();
                }

            }
            Collections.sort(list, new StrComparatorUtils("sortName", false));
        }
        return list;
    }

    // 处理线程之间的更新值
    private Handler handler = new Handler(Looper.getMainLooper()) {@Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            // Runs on the main looper, so the field swap and the adapter update happen together on
            // the UI thread.
            datas = (List<UserEntity>) msg.obj;
            adapter.setDatas(datas);
        }
    }
    };

    private ActivityResultLauncher launcher = registerForActivityResult(new ResultContract(), new ActivityResultCallback<Boolean>() {
        @Override
        public void onActivityResult(Boolean result) {
            if(result){
                // Reloads with the current search text, so an active query still filters the
                // refreshed list.
                getList();
            }
        }
    });

    class ResultContract extends ActivityResultContract<Boolean, Boolean> {

        @Override
        public Intent createIntent(@NonNull Context context, Boolean input) {
            return new Intent(mContext, FriendAddActivity.class);
        }

        @Override
        public Boolean parseResult(int resultCode, @Nullable Intent intent) {

            if (intent == null) return false;
            // A missing intent or missing extra counts as no refresh, so backing out of the add
            // screen does not reload.
            return intent.getBooleanExtra("refresh",false);
        }
    }
}
