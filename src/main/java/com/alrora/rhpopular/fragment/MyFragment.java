/*
 * Builds the personal menu from two resource arrays, shows it as a vertical list, and sends each
 * tap through toV2 either to an activity or to a logout confirmation. initData fills datas once,
 * hands it to MyAdapter and registers the click listener. Every entry except the exit one first
 * checks that JWTUtils.uid is non-empty. Confirming exit deletes the stored token and type keys,
 * logs out of TUILogin and restarts at SplashActivity in a fresh task. The to method and
 * onDialogClick are an older eight-entry routing table and a platform-dialog form of the same exit
 * flow.
 */
package com.alrora.rhpopular.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alrora.rhpopular.MainActivity;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.HelpActivity;
import com.alrora.rhpopular.activity.MyDeviceActivity;
import com.alrora.rhpopular.activity.MyPointsActivity;
import com.alrora.rhpopular.activity.MyRatingActivity;
import com.alrora.rhpopular.activity.OrderActivity;
import com.alrora.rhpopular.activity.SetupActivity;
import com.alrora.rhpopular.activity.SplashActivity;
import com.alrora.rhpopular.activity.UserDetailsActivity;
import com.alrora.rhpopular.adapter.MyAdapter;
import com.alrora.rhpopular.databinding.FragmentMyBinding;
import com.alrora.rhpopular.entity.ItemEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.JWTUtils;
import com.alrora.rhpopular.util.StringUtils;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的
 */

public class MyFragment extends BaseFragment<FragmentMyBinding> {

    /**
     * Style resource passed to create() when the QMUI exit dialog is built.
     */
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    private String[] mTitles;
    private TypedArray mIcon;
    /**
     * One entry per menu title; initData only appends to it and never clears it.
     */
    private List<ItemEntity> datas = new ArrayList<>();
    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    protected void initData() {
        mTitles = getResources().getStringArray(R.array.menu_my);
        mIcon = getResources().obtainTypedArray(R.array.menu_my_ic);

        for (int i = 0; i < mTitles.length; i++) {
            // Each item gets its index as id, the title, the icon resource (0 if the entry is not
            // a resource), and a last value of 2 for indices 2 and 4 and 1 for all others, so item
            // 2 gets 2 and item 3 gets 1.
            datas.add(new ItemEntity(i, mTitles[i], mIcon.getResourceId(i, 0), (i == 2 || i == 4)? 2 : 1));
        }
        // Must stay after the loop, because a recycled TypedArray can no longer be read.
        mIcon.recycle();

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recycler.setLayoutManager(manager);
        MyAdapter adapter = new MyAdapter(getActivity(), datas);
        binding.recycler.setAdapter(adapter);
        // Turns off nested scroll dispatch from this list to its parents.
        binding.recycler.setNestedScrollingEnabled(false);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Taps are routed by toV2, whose position table matches the six-entry menu.
                toV2(position);
            }
        });
    }

    /**
     * Eight-entry routing: only position 7 (exit dialog) works without a uid, 0 to 6 open
     * activities, and anything above 7 shows the under-development toast.
     */
    private void to(int position) {
        if (position != 7) {
            if (StringUtils.isEmpty(JWTUtils.uid)) {
                showToast(getString(R.string.please_complete_user));
                return;
            }
        }

        switch (position) {
            case 0:
                Bundle bundle = new Bundle();
                // parseInt throws NumberFormatException if uid is not numeric; the check above
                // only rules out an empty value.
                bundle.putInt("id" , Integer.parseInt(JWTUtils.uid));
                navigateToWithBundle(UserDetailsActivity.class, bundle);
                break;
            case 1:
                navigateTo(MyDeviceActivity.class);
                break;
            case 2:
                navigateTo(MyPointsActivity.class);
                break;
            case 3:
                navigateTo(MyRatingActivity.class);
                break;
            case 4:
                navigateTo(OrderActivity.class);
                break;
            case 5:
                navigateTo(SetupActivity.class);
                break;
            case 6:
                navigateTo(HelpActivity.class);
                break;
            case 7:
                showMessageNegativeDialog();
                break;
            default:
                showToast(getString(R.string.under_development));
                break;
        }
    }

    /**
     * Six-entry routing: 0 profile, 1 device, 2 rating, 3 setup, 4 help, 5 exit dialog. With an
     * empty uid, tapping 1 only shows the toast, while tapping 5 still opens the dialog.
     */
    private void toV2(int position) {

        if (position != 5) {
            if (StringUtils.isEmpty(JWTUtils.uid)) {
                showToast(getString(R.string.please_complete_user));
                return;
            }
        }
        switch (position) {
            case 0:
                Bundle bundle = new Bundle();
                // Profile screen receives the current uid as an int extra named "id"; a
                // non-numeric uid throws here.
                bundle.putInt("id" , Integer.parseInt(JWTUtils.uid));
                navigateToWithBundle(UserDetailsActivity.class, bundle);
                break;
            case 1:
                navigateTo(MyDeviceActivity.class);
                break;
            case 2:
                navigateTo(MyRatingActivity.class);
                break;
            case 3:
                navigateTo(SetupActivity.class);
                break;
            case 4:
                navigateTo(HelpActivity.class);
                break;
            case 5:
                showMessageNegativeDialog();
                break;
            default:
                showToast(getString(R.string.under_development));
                break;
        }
    }

    /**
     * Cancel only dismisses; the negative-styled OK performs the logout steps in order.
     */
    private void showMessageNegativeDialog() {
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle(getString(R.string.tips))
                .setMessage(getString(R.string.tips_exit))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, getString(R.string.ok), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // Both stored keys are removed before navigating, so the splash screen
                        // starts without them.
                        removeByKey(R.string.key_token);
                        removeByKey(R.string.key_type);
                        // Both callbacks are empty, so the result of the chat logout is ignored
                        // and navigation below does not wait for it.
                        TUILogin.logout(new TUICallback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError(int errorCode, String errorMsg) {
                            }
                        });
                        // NEW_TASK plus CLEAR_TASK discards the current task's activities, so Back
                        // cannot return to this screen.
                        navigateToWithFlag(SplashActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        dialog.dismiss();
                    }
                })
                .create(mCurrentDialogStyle).show();
    }

    /**
     * Platform AlertDialog variant of exit: it casts the host to MainActivity (ClassCastException
     * under any other host), calls its tuikitLogout, and removes only the token key, not the type
     * key.
     */
    public void onDialogClick() {
        new AlertDialog.Builder(getContext())
                .setTitle(this.getString(R.string.tips))
                .setMessage(this.getString(R.string.tips_exit))
                .setPositiveButton(this.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        ((MainActivity)getActivity()).tuikitLogout();
                        removeByKey(R.string.key_token);
                        navigateToWithFlag(SplashActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }
                })
                .setNegativeButton(this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .create().show();
    }
}
