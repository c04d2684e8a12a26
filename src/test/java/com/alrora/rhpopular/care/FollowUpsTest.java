/*
 * Checks follow-ups: booking one from a doctor's profile, listing both the user's bookings and the
 * follow-ups a doctor sends, and agreeing to or refusing a doctor's follow-up. Tests add records
 * either through call on follow_up/save, for the user's own booking, or through
 * FollowUpRoutes.fromDoctor, for one sent by a doctor. They then drive the screens and read
 * follow_up/index back to check what was stored. A toast or a list entry is awaited with until
 * before the stored state is asserted.
 */
package com.alrora.rhpopular.care;

import static com.alrora.rhpopular.TestSupport.*;
import static com.alrora.rhpopular.care.CareSupport.*;
import static org.junit.Assert.*;

import android.view.View;

import com.alrora.rhpopular.MainActivity;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.FollowUpActivity;
import com.alrora.rhpopular.activity.FollowUpAddActivity;
import com.alrora.rhpopular.activity.FollowUpDetailsActivity;
import com.alrora.rhpopular.activity.SystemNoticeActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import backend.Accounts;
import backend.FollowUpRoutes;

/** Booking a follow-up with a doctor, the records, viewing and answering a doctor's follow-up. */
@RunWith(RobolectricTestRunner.class)
public class FollowUpsTest {

    @Before
    public void setUp() {
        server();
    }

    /** The booking form as a user reaches it: 李家明's profile, the "預約隨訪" service. */
    private static FollowUpAddActivity booking() {
        // Because the form is reached from 李家明's profile, the bookings it stores carry did 501.
        tapOnRow(doctor("李家明"), "預約隨訪", R.id.button);
        return open(FollowUpAddActivity.class);
    }

    /**
     * Entry 0 of this list is the most recently added record. When the user's booking is added
     * first and the doctor's follow-up second, entry 0 is the doctor's one.
     */
    private static JsonArray followUps() {
        return list("follow_up/index", Map.of());
    }

    @Test
    public void bookingAFollowUpNeedsDateTimeAndTypeAndStoresIt() {
        loggedIn("13800015020");
        FollowUpAddActivity add = booking();
        assertEquals("預約隨訪", text(add, R.id.title));
        // Save checks date, then time, then type, and toasts the first one missing. Each click
        // after one more choice therefore gives the next message.
        click(add, R.id.save);
        assertEquals(add.getString(R.string.please_select_date), ShadowToast.getTextOfLatestToast());
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        tap(add, today);
        click(add, R.id.save);
        assertEquals(add.getString(R.string.please_select_time), ShadowToast.getTextOfLatestToast());
        tap(add, "14:00~18:00");
        click(add, R.id.save);
        assertEquals(add.getString(R.string.please_select_type), ShadowToast.getTextOfLatestToast());
        tap(add, "門診預約");
        type(add, R.id.remarks, "覆診及調整血壓藥");
        click(add, R.id.save);
        until("the booking", () -> "預約已提交".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(add.isFinishing());
        JsonObject booked = followUps().get(0).getAsJsonObject();
        assertEquals(501, booked.get("did").getAsInt());
        // 門診預約 is stored as type 3. The 14:00~18:00 slot splits into start_date "today 14:00" and
        // end_date "today 18:00".
        assertEquals(3, booked.get("type").getAsInt());
        assertEquals(today + " 14:00", booked.get("start_date").getAsString());
        assertEquals(today + " 18:00", booked.get("end_date").getAsString());
        assertEquals("覆診及調整血壓藥", booked.get("remarks").getAsString());
    }

    @Test
    public void theRecordsListBookingsAndFollowUpsAndOpenOne() {
        Accounts.Account a = loggedIn("13800015021");
        // Two records are shown together: the user's own type 1 booking with 502, shown as 電話諮詢
        // under 王慧珊, and a follow-up sent by 李家明. Each record shows its date and start time, then
        // "~" and only the end time.
        call("follow_up/save", Map.of("did", 502, "type", 1, "start_date", "2030-01-02 08:00", "end_date", "2030-01-02 12:00", "remarks", "血糖"));
        FollowUpRoutes.fromDoctor(a.mainUid, 501, "李家明", 2, "2030-01-05 09:00", "2030-01-05 10:00", "上門量血壓");
        FollowUpAddActivity add = booking();
        tap(add, "預約記錄");
        FollowUpActivity records = open(FollowUpActivity.class);
        until("the records", () -> shows(records, "2030-01-02 08:00~12:00") && shows(records, "2030-01-05 09:00~10:00"));
        assertTrue(shows(records, "電話諮詢") && shows(records, "王慧珊") && shows(records, "李家明"));
        tap(records, "2030-01-02 08:00~12:00");
        FollowUpDetailsActivity details = open(FollowUpDetailsActivity.class);
        assertEquals("王慧珊", text(details, R.id.fullname));
        assertEquals("2030-01-02 08:00~12:00", text(details, R.id.date));
        assertEquals("血糖", text(details, R.id.remarks));
        // The user's own booking shows 待確認 while no one has answered it.
        assertEquals("待確認", text(details, R.id.status));
    }

    @Test
    public void aDoctorsFollowUpIsAgreedFromTheRecords() {
        Accounts.Account a = loggedIn("13800015022");
        FollowUpRoutes.fromDoctor(a.mainUid, 501, "李家明", 2, "2030-01-05 09:00", "2030-01-05 10:00", "上門量血壓");
        tap(booking(), "預約記錄");
        FollowUpActivity records = open(FollowUpActivity.class);
        until("the follow-up", () -> shows(records, "李家明"));
        tap(records, "李家明");
        FollowUpDetailsActivity details = open(FollowUpDetailsActivity.class);
        assertEquals("上門量血壓", text(details, R.id.content));
        // A doctor's pending follow-up shows both refuse and save. Save agrees to it and stores
        // status 11.
        assertEquals(View.VISIBLE, details.findViewById(R.id.refuse).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.save).getVisibility());
        click(details, R.id.save);
        until("the answer", () -> "已同意隨訪".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(details.isFinishing());
        assertEquals(11, followUps().get(0).getAsJsonObject().get("status").getAsInt());
        ((SmartRefreshLayout) records.findViewById(R.id.refresh)).autoRefresh(); // pulled down
        // The records screen was opened before the answer. It only shows 已同意 after the refresh
        // triggered above reloads it.
        until("the records to show it", () -> shows(records, "已同意"));
    }

    @Test
    public void onlyADoctorsPendingFollowUpIsAnsweredAndOnlyOnce() {
        Accounts.Account a = loggedIn("13800015023");
        call("follow_up/save", Map.of("did", 502, "type", 1, "start_date", "2030-01-02 08:00", "end_date", "2030-01-02 12:00", "remarks", ""));
        FollowUpRoutes.fromDoctor(a.mainUid, 501, "李家明", 4, "2030-01-06 15:00", "2030-01-06 15:30", "視頻覆診");
        MainActivity main = openMain();
        tab(main, 1);
        tap(main, "系統通知");
        SystemNoticeActivity notices = open(SystemNoticeActivity.class);
        // The notices list both follow-ups: 視頻隨訪 for the doctor's type 4 follow-up and 電話諮詢 for
        // the user's own type 1 booking.
        until("the notices", () -> shows(notices, "視頻隨訪"));
        tap(notices, "視頻隨訪");
        FollowUpDetailsActivity refused = open(FollowUpDetailsActivity.class);
        until("the follow-up", () -> "視頻覆診".equals(text(refused, R.id.content)));
        click(refused, R.id.refuse);
        until("the answer", () -> "已拒絕隨訪".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(refused.isFinishing());

        // Refusing stores status 12 on entry 0, which is the doctor's follow-up, the later of the
        // two added.
        assertEquals(12, followUps().get(0).getAsJsonObject().get("status").getAsInt());
        tap(notices, "視頻隨訪");
        FollowUpDetailsActivity again = open(FollowUpDetailsActivity.class);
        // Once answered, the follow-up shows 已拒絕 and hides both buttons, so it cannot be answered
        // a second time. The user's own booking hides them as well, even while it is still 待確認.
        until("the answered follow-up", () -> "已拒絕".equals(text(again, R.id.status)));
        assertEquals(View.GONE, again.findViewById(R.id.save).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.refuse).getVisibility());

        tap(notices, "電話諮詢");
        FollowUpDetailsActivity booked = open(FollowUpDetailsActivity.class);
        until("my booking", () -> "待確認".equals(text(booked, R.id.status)));
        assertEquals(View.GONE, booked.findViewById(R.id.save).getVisibility());
        assertEquals(View.GONE, booked.findViewById(R.id.refuse).getVisibility());
    }
}
