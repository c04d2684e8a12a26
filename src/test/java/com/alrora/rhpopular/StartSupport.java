package com.alrora.rhpopular;

import static com.alrora.rhpopular.TestSupport.awaitStart;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.activity.SplashActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** What the tests of the start, the main shell, home and family share: reaching the main screen, taps on dialogs, forms and lists. */
public class StartSupport {

    /** The IM user of doctor 501 (JWTUtils.createUserid). */
    public static final String DOCTOR = "501";

    /** The main screen as the start leaves it for a logged-in user (SplashActivity routes by the stored token). */
    public static MainActivity openMain() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent main = awaitStart(MainActivity.class);
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    /** Clicks the visible view under root showing this text (or the row holding it that takes the click). */
    public static void clickText(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" on screen");
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // (QMUI ends a dialog's title with a zero-width space.)
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().replace("\u200B", ""))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The dialog on screen (the latest shown). */
    public static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            throw new AssertionError("no dialog on screen");
        }
        return d.getWindow().getDecorView();
    }

    /** The row of a list at this position, laid out. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position);
        }
        return holder.itemView;
    }

    /** Types into the dialog on screen and confirms. */
    public static void typeInDialog(String text) {
        ((EditText) firstOf(dialog(), EditText.class)).setText(text);
        clickText(dialog(), "確定");
    }

    /** Types into a form label (a LabelView): taps it, types into the dialog it opens and confirms. */
    public static void enter(Activity a, int label, String text) {
        tapLabel(a, label);
        typeInDialog(text);
    }

    /** Picks a choice of a form label's list dialog. */
    public static void choose(Activity a, int label, String item) {
        tapLabel(a, label);
        clickText(dialog(), item);
    }

    /** Picks a date in a form label's date dialog. */
    public static void pickDate(Activity a, int label, int year, int month, int day) {
        tapLabel(a, label);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(year, month - 1, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Picks a place level by level (province, city, district, street) in a form label's address picker. */
    public static void pickAddress(Activity a, int label, String... places) {
        tapLabel(a, label);
        for (String place : places) {
            ListView list = (ListView) firstOf(dialog(), ListView.class);
            int i = 0;
            while (!place.equals(list.getAdapter().getItem(i))) {
                i++;
            }
            list.performItemClick(null, i, i);
        }
        ShadowLooper.idleMainLooper();
    }

    private static void tapLabel(Activity a, int label) {
        a.findViewById(label).findViewById(R.id.label_box).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View firstOf(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = firstOf(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The IM unread total of whoever is logged in, or the error code (6014: nobody is). */
    public static Object imTotal() {
        Object[] out = new Object[1];
        V2TIMManager.getConversationManager().getTotalUnreadMessageCount(new V2TIMValueCallback<Long>() {
            @Override
            public void onSuccess(Long n) {
                out[0] = n;
            }

            @Override
            public void onError(int code, String desc) {
                out[0] = code;
            }
        });
        ShadowLooper.idleMainLooper();
        return out[0];
    }

    /** Plays another IM user (a doctor, say): logs in as them, runs what they do, and logs out. */
    public static void asImUser(String userId, Runnable actions) {
        V2TIMManager.getInstance().login(userId, "sig", null);
        actions.run();
        V2TIMManager.getInstance().logout(null);
    }
}
