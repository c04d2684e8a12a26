/*
 * Shows a three-column grid of foods of a given type, loaded from "food/custom", and opens a
 * details or edit screen through two activity-result launchers. The type comes from the fragment
 * arguments. Type 1 also shows an add button and allows deletion in the details screen. A details
 * result either removes the deleted food from the list or is passed back to the hosting
 * FoodClassifyActivity, which then finishes; an edit result is inserted at the top.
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

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.FoodClassifyActivity;
import com.alrora.rhpopular.activity.FoodDetailsActivity;
import com.alrora.rhpopular.activity.FoodEditActivity;
import com.alrora.rhpopular.adapter.HomeMenuAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.FragmentFoodCustomBinding;
import com.alrora.rhpopular.entity.FoodEntity;
import com.alrora.rhpopular.entity.MenuEntity;
import com.alrora.rhpopular.entity.MenuResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("all")
public class FoodCustomFragment extends BaseFragment<FragmentFoodCustomBinding> {

    private FoodClassifyActivity activity;
    private HomeMenuAdapter adapter;
    private List<MenuEntity> datas = new ArrayList<>();
    private int type;

    public FoodCustomFragment() {
    }

    public FoodCustomFragment(Context context, int type) {
    }

    /**
     * The type is stored in the arguments, which initData reads back. A fragment recreated without
     * arguments keeps type 0.
     */
    public static FoodCustomFragment newInstance(Context context, int type) {
        FoodCustomFragment fragment = new FoodCustomFragment(context, type);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        // The host must be a FoodClassifyActivity: the cast fails otherwise, and chosen foods are
        // returned through it.
        this.activity = (FoodClassifyActivity) this.context;
        if (getArguments() != null) {
            this.type = getArguments().getInt("type");
        }

        GridLayoutManager manager = new GridLayoutManager(this.context, 3);
        this.binding.recycler.setLayoutManager(manager);
        this.adapter = new HomeMenuAdapter(this.context);
        this.binding.recycler.setAdapter(this.adapter);
        this.binding.recycler.setNestedScrollingEnabled(false);
        this.adapter.setOnItemClickListener(new HomeMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Serializable obj) {
                MenuEntity entity = (MenuEntity) obj;
                // These bundle keys, "title" and "id", are the ones ResultContract reads when it
                // builds the details intent.
                Bundle bundle = new Bundle();
                bundle.putString("title", entity.getName());
                bundle.putString("id", entity.getCid());
                launcher.launch(bundle);
            }
        });
        // Only type 1 gets the add button. Its label text becomes the edit screen's title.
        if (this.type == 1) {
            this.binding.add.setVisibility(View.VISIBLE);
            this.binding.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addLauncher.launch(binding.add.getText().toString());
                }
            });
        }
        this.getList();
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    adapter.setDatas(datas);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    private void getList() {
        HashMap<String, Object> map = new HashMap<>();
        // type is the only query parameter. A success replaces datas and posts code 0.
        map.put("type", this.type);

        Api.config(this.context, "food/custom", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                MenuResponse response = new Gson().fromJson(res, MenuResponse.class);
                datas = response.getData();
                handler.sendEmptyMessage(0);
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

    /**
     * Registered in a field initializer, so it exists before the fragment is created, as
     * activity-result registration requires. A null result, meaning no intent came back, is
     * ignored.
     */
    private ActivityResultLauncher launcher = this.registerForActivityResult(new ResultContract(), new ActivityResultCallback<FoodEntity>() {
        @Override
        public void onActivityResult(FoodEntity result) {
            if (result == null) {
                return;
            }
            // A unit of 1001 means the food was deleted in the details screen
            if (result.getUnit().equals(1001)) {
                // Removes only the first entry whose cid matches the returned food id, then
                // redraws. If nothing matches, the list stays the same.
                for (int i = 0 ; i < datas.size();i++){
                    if (result.getFoodId().equals(datas.get(i).getCid())) {
                        datas.remove(i);
                        break;
                    }
                }
                handler.sendEmptyMessage(0);
            } else {
                // Any other result is the chosen food. It goes to the host activity under "data"
                // with RESULT_OK, and the host closes.
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("data", result));
                activity.finish();
            }
        }
    });

    private ActivityResultLauncher addLauncher = this.registerForActivityResult(new AddResultContract(), new ActivityResultCallback<MenuEntity>() {
        @Override
        public void onActivityResult(MenuEntity result) {
            if (result == null) {
                return;
            }
            // The new entry goes to the top of the list and is shown at once, without reloading
            // from the server.
            datas.add(0, result);
            adapter.setDatas(datas);
            adapter.notifyDataSetChanged();
        }
    });

    /**
     * Builds the FoodDetailsActivity intent from the bundle, with missing keys becoming empty
     * strings. "del" is true only for type 1. parseResult does not check the result code; any
     * returned intent is read for a FoodEntity under "data".
     */
    class ResultContract extends ActivityResultContract<Bundle, FoodEntity> {

        @Override
        public Intent createIntent(Context context, Bundle input) {
            Intent intent = new Intent(context, FoodDetailsActivity.class);
            intent.putExtra("title", input.getString("title", ""));
            intent.putExtra("id", input.getString("id", ""));
            intent.putExtra("del", type == 1);
            return intent;
        }

        @Override
        public FoodEntity parseResult(int resultCode, @Nullable Intent intent) {
            if (intent == null) {
                return null;
            }
            return (FoodEntity) intent.getSerializableExtra("data");
        }
    }

    /**
     * Opens FoodEditActivity with the given title and reads back a MenuEntity under "data". A
     * missing intent yields null, which addLauncher ignores.
     */
    class AddResultContract extends ActivityResultContract<String, MenuEntity> {

        @Override
        public Intent createIntent(Context context, String input) {
            Intent intent = new Intent(context, FoodEditActivity.class);
            intent.putExtra("title", input);

            return intent;
        }

        @Override
        public MenuEntity parseResult(int resultCode, @Nullable Intent intent) {
            if (intent == null) {
                return null;
            }
            return (MenuEntity) intent.getSerializableExtra("data");
        }
    }

}
