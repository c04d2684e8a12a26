/*
 * Entry screen for four blood fat values, each picked on a scroll scale that moves in steps of
 * 0.1. Each scale's listener writes the scrolled string into one shared BloodFatEntity. A click on
 * save sends all four values plus a type of 2 as a POST to "blood_fat/create". Success finishes
 * the host activity and any failure shows a toast.
 */
package com.alrora.rhpopular.fragment;

import android.content.Context;
import android.view.View;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.ManualEntryActivity;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.FragmentBloodFatEntryBinding;
import com.alrora.rhpopular.entity.BloodFatEntity;
import com.alrora.rhpopular.listener.OnScrollListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class BloodFatEntryFragment extends BaseFragment<FragmentBloodFatEntryBinding> implements View.OnClickListener {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    /**
     * Holds the latest string each scale reported; a value changes only when its scale fires
     * onScrollScale.
     */
    private BloodFatEntity info = new BloodFatEntity();

    /**
     * The Context argument is not kept; the inherited context field is set later, in onCreateView.
     */
    public static BloodFatEntryFragment newInstance(Context context) {
        return new BloodFatEntryFragment(context);
    }

    public BloodFatEntryFragment(Context context) {
    }

    /**
     * No-argument constructor that Android uses to recreate the fragment after process or
     * configuration changes.
     */
    public BloodFatEntryFragment() {
    }

    @Override
    protected void initData() {
        initDate();
        // Each scale gets the same 0.1 step, and its listener stores the displayed string rather
        // than a parsed number.
        binding.chol.setStep(0.1);
        binding.chol.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollScale(int position, String scroll) {
                info.setChol(scroll);
            }
        });
        binding.hdl.setStep(0.1);
        binding.hdl.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollScale(int position, String scroll) {
                info.setHdl(scroll);
            }
        });
        binding.trig.setStep(0.1);
        binding.trig.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollScale(int position, String scroll) {
                info.setTrig(scroll);
            }
        });
        binding.ldl.setStep(0.1);
        binding.ldl.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollScale(int position, String scroll) {
                info.setLdl(scroll);
            }
        });

        // Only the save view is wired to this class's onClick, so every click here sends the
        // request.
        binding.save.setOnClickListener(this);
    }

    private void initDate() {

    }

    @Override
    public void onClick(View view) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("chol", info.getChol());
        params.put("hdl", info.getHdl());
        params.put("trig", info.getTrig());
        params.put("ldl", info.getLdl());
        params.put("type", 2);
        // The success handler casts context to ManualEntryActivity, so this fragment must be
        // hosted in that activity or the cast throws; the fixed type value 2 goes with every
        // request.
        Api.config(context, "blood_fat/create", params).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                ((ManualEntryActivity) context).finish();
            }

            @Override
            public void onFail(String msg) {
                // showToastSync posts to the main thread, so the message shows whichever thread
                // the callback runs on.
                showToastSync(msg);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(R.string.network_anomaly);
            }
        });
    }
}
