/*
 * Plays a video whose address comes from a server item looked up by id. initData reads the id and
 * an optional title from the launching intent, then getInfo fetches and parses the item in the API
 * callback. A main-thread handler then sets the title and calls start, which configures and starts
 * the video view. The shared info field is written before the handler message is sent, so
 * handleMessage and start only read it after a successful fetch. The lifecycle overrides pause,
 * resume and release the player.
 */
package com.alrora.rhpopular.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory;
import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityVideoBinding;
import com.alrora.rhpopular.entity.ItemEntity;
import com.alrora.rhpopular.util.StringUtils;

import java.util.HashMap;

public class VideoActivity extends BaseActivity<ActivityVideoBinding> {
    private String title;
    /**
     * 7 is used only when the intent has no extras; with extras, getInt returns 0 if the "id" key
     * is absent.
     */
    private int id = 7;
    private ItemEntity info;
    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id = extras.getInt("id");
            title = extras.getString("title");
            // The layout's title stays unless a non-empty title was passed, and the fetched name
            // replaces it later in handleMessage.
            if(!StringUtils.isEmpty(title)) binding.titleBar.setTitle(title);
        }
        getInfo();
    }

    private void getInfo(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        // The id is sent as a GET parameter, and a successful response body is parsed into
        // ItemEntity.
        Api.config(this,"index/about",params).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                Gson gson = new Gson();
                info = gson.fromJson(res, ItemEntity.class);
                // View changes are posted to the main looper rather than made inside the network
                // callback.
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

    private void start(){
        // The item's desc field holds the video URL; when it is empty, no player is configured and
        // the cover image stays visible.
        if(StringUtils.isEmpty(info.getDesc())) return;
        binding.videoView.setUrl(info.getDesc());
        StandardVideoController standardVideoController = new StandardVideoController(mContext);
        standardVideoController.addDefaultControlComponent(info.getName(), false);
        binding.videoView.setVideoController(standardVideoController);
        binding.videoView.setPlayerFactory(ExoMediaPlayerFactory.create());
        binding.videoView.start();
        // The cover image is hidden only after playback has been started.
        binding.imageView.setVisibility(View.GONE);
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        //主线程中执行
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Any message runs this; the what value 1 is not checked.
            binding.titleBar.setTitle(info.getName());
            start();
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        binding.videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.videoView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding.videoView.release();
    }
}
