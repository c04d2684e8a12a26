/*
 * Shows a doctor's profile and service list for the doctor id passed in the intent extras.
 * initData wires up every button, then getInfo fetches the profile and services; the response
 * replaces info and datas and sends message 0 to the main-looper handler, which renders the
 * profile and feeds the adapter. Follow, phone, chat and service actions check first for a
 * logged-in user (a non-empty JWTUtils.uid). Phone and chat with the doctor also require
 * info.getState() to be true. A separate assistant bar offers phone, message and video contact
 * with a fixed assistant.
 */
package com.alrora.rhpopular.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.DoctorAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityDoctorBinding;
import com.alrora.rhpopular.entity.DoctorEntity;
import com.alrora.rhpopular.entity.DoctorServiceEntity;
import com.alrora.rhpopular.entity.DoctorServiceResponse;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.service.IMService;
import com.alrora.rhpopular.util.AssistantUtils;
import com.alrora.rhpopular.util.JWTUtils;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.CircleTransform;
import com.alrora.rhpopular.view.TitleBar;
import com.alrora.rhpopular.wxapi.WXApi;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DoctorActivity extends BaseActivity<ActivityDoctorBinding> {
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    /**
     * A blank entity until the response arrives; getInfo swaps in a new object rather than
     * updating this one.
     */
    private DoctorEntity info = new DoctorEntity();
    private List<DoctorServiceEntity> datas = new ArrayList<>();
    private DoctorAdapter adapter;

    private String title;
    /**
     * The doctor id sent to doctor/info and doctor/follow; it stays 0 when the intent has no
     * extras.
     */
    private int id;

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 is sent only after info and datas have been replaced, so both are rendered
            // from the same response.
            if (msg.what == 0) {
                initInfo();
                adapter.setDatas(datas);
            }
        }
    };

    @Override
    protected void initData() {
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getInt("id");
            title = bundle.getString("title");
            binding.titleBar.setTitle(title);
        }

        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        binding.titleBar.getRightIcon().setImageResource(R.mipmap.share);
        binding.titleBar.getRightIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WXApi.webPage("ZPS");
            }
        });

        binding.concerned.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(JWTUtils.uid)) {
                    showToast(getString(R.string.please_complete_user));
                } else {
                    // Acts only while the button reads "follow"; once it shows "concerned", clicks
                    // do nothing.
                    if (binding.concerned.getText().toString().equals(getString(R.string.follow))) {
                        binding.concerned.setText(getString(R.string.concerned));
                        // The label and follower count change on screen before the request is
                        // sent, and the request's success callback changes nothing further.
                        info.setFollow(info.getFollow() + 1);
                        binding.follow.setText("" + info.getFollow());
                        followDoctor();
                    }
                }
            }
        });
        binding.ratingBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Bundle bundle = new Bundle();
                // The rating page is given this doctor's id as "did" and a title made of the
                // doctor title plus the evaluate suffix.
                bundle.putString("title", title + getString(R.string.evaluate));
                bundle.putInt("did", id);
                navigateToWithBundle(RatingDetailsActivity.class, bundle);
            }
        });


        binding.phoneContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(JWTUtils.uid)) {
                    showToast(getString(R.string.please_complete_user));
                    return;
                }

                // Before the profile loads, info is the blank entity, so this check decides on
                // whatever getState returns for it.
                if (!info.getState()) {
                    showToast(getString(R.string.no_contract_signing_or_consultation));
                    return;
                }

                showMessagePositiveDialog(info.getMobile());
            }
        });

        binding.chatExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(JWTUtils.uid)) {
                    showToast(getString(R.string.please_complete_user));
                    return;
                }

                if (!info.getState()) {
                    showToast(getString(R.string.no_contract_signing_or_consultation));
                    return;
                }

                openChat();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(manager);

        adapter = new DoctorAdapter(this);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (StringUtils.isEmpty(JWTUtils.uid)) {
                    showToast(getString(R.string.please_complete_user));
                    return;
                }

                // Positions map into datas, the same list handed to the adapter by the handler.
                DoctorServiceEntity entity = datas.get(position);
                // Services whose activate flag is not 1 are ignored without any message.
                if (entity.getActivate() != 1) {
                    return;
                }

                Bundle bundle = new Bundle();
                // The pages opened from here get the doctor's user id, not the doctor id this page
                // was opened with.
                bundle.putInt("id", info.getUserId());
                bundle.putString("title", entity.getName());

                // Service id 1 opens chat, 2 opens contract service, 3 opens contract service with
                // type 2, and 4 opens follow-up; any other id shows an under-development notice.
                switch (entity.getId()) {
                    case 1:
                        openChat();
                        break;
                    case 2:
                        navigateToWithBundle(ContractServiceActivity.class, bundle);
                        break;
                    case 3:
                        bundle.putInt("type", 2);
                        navigateToWithBundle(ContractServiceActivity.class, bundle);
                        break;
                    case 4:
                        navigateToWithBundle(FollowUpAddActivity.class, bundle);
                        break;
                    default:
                        showToast(getString(R.string.under_development));
                        break;
                }
            }
        });

        initAssistant();
        getInfo();
    }

    private void initAssistant() {
        binding.phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling the assistant needs no login, unlike the message and video buttons
                // below.
                showMessagePositiveDialog(AssistantUtils.phone);
            }
        });
        binding.news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(JWTUtils.uid)) {
                    showToast(getString(R.string.please_complete_user));
                    return;
                }

                // The assistant id is turned into a chat user id with JWTUtils.createUserid, the
                // same conversion openChat applies to the doctor's user id.
                IMService.startC2C(mContext, JWTUtils.createUserid(AssistantUtils.id));
            }
        });
        binding.video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(JWTUtils.uid)) {
                    showToast(getString(R.string.please_complete_user));
                    return;
                }

                IMService.startC2CVideo(mContext, JWTUtils.createUserid(AssistantUtils.id));
            }
        });
    }

    private void openChat() {
        // The chat is opened with the doctor's user id, converted the same way, and the doctor's
        // full name.
        IMService.startC2C(mContext, JWTUtils.createUserid(info.getUserId().toString()), info.getFullname());
    }

    private void showMessagePositiveDialog(String mobile) {
        new QMUIDialog.MessageDialogBuilder(mContext)
                .setTitle(getString(R.string.tips))
                .setMessage(getString(R.string.tips_phone))
                .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, getString(R.string.ok), 0, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // ACTION_DIAL only fills the number into the phone dialer; the user still
                        // has to place the call.
                        Intent intent = new Intent("android.intent.action.DIAL");
                        intent.setData(Uri.parse("tel:" + mobile));
                        startActivity(intent);
                    }
                }).create(mCurrentDialogStyle).show();
    }

    private void initInfo() {
        binding.fullname.setText(info.getFullname());
        // Professional title, job and department are joined with three spaces between them.
        binding.desc.setText(info.getPfdName() + "   " + info.getJobName() + "   " + info.getDepaName());

        Picasso.with(mContext).load(info.getHeadurl()).transform(new CircleTransform()).into(binding.headurl);
        // The initial label comes from the server's concerned flag, which decides whether the
        // follow click handler will act.
        binding.concerned.setText(getString(info.getConcerned() ? R.string.concerned : R.string.follow));

        binding.sign.setText("" + info.getSign());
        binding.consult.setText("" + info.getConsult());
        binding.follow.setText("" + info.getFollow());
        binding.rating.setText(info.getRating() + "%");

        binding.profile.setText(info.getProfile());
    }

    private void getInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        Api.config(this, "doctor/info", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                // Gson maps the whole body; the info and list parts replace the screen's state
                // before rendering is scheduled.
                DoctorServiceResponse response = new Gson().fromJson(res, DoctorServiceResponse.class);
                info = response.getInfo();
                datas = response.getList();
                handler.sendEmptyMessage(0);

                // An empty service list still renders the profile and also shows a notice.
                if (datas.size() == 0) {
                    showToastSync(getString(R.string.pitera));
                }
            }

            @Override
            public void onFail(String message) {
                showToastSync(message);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    private void followDoctor() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        Api.config(mContext, "doctor/follow", map).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {

            }

            @Override
            public void onFail(String message) {
                // Only failures are reported; success leaves the changes already made on screen as
                // they are.
                showToastSync(message);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        }, false);
    }
}
