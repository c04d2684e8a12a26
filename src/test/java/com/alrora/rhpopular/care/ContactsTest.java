package com.alrora.rhpopular.care;

import static com.alrora.rhpopular.TestSupport.*;
import static com.alrora.rhpopular.care.CareSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.ContactActivity;
import com.alrora.rhpopular.activity.MedicalNursingServiceActivity;
import com.alrora.rhpopular.activity.WorkAddActivity;
import com.alrora.rhpopular.entity.UserEntity;
import com.alrora.rhpopular.view.FastIndexView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The contacts (doctors, nurses, staff) sorted by pinyin with the A-Z index, searched, picked. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    @Before
    public void setUp() {
        server();
    }

    @Test
    public void contactsAreIndexedByLetterSearchedAndPicked() {
        loggedIn("13800015050");
        MedicalNursingServiceActivity services = fromHome("醫療護理", MedicalNursingServiceActivity.class);
        tap(services, "申請服務");
        WorkAddActivity apply = open(WorkAddActivity.class);
        click(apply, R.id.friendAdd);
        Intent pick = awaitStart(ContactActivity.class);
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class, pick).setup().get();
        until("the nurses", () -> shows(contacts, "梁詠琪") && shows(contacts, "黃少芬"));
        tabOf(contacts, 0);
        until("the doctors", () -> shows(contacts, "李家明"));
        View doctors = shownPage(contacts.findViewById(R.id.contentViewPager));
        RecyclerView list = doctors.findViewById(R.id.recycler);
        // 陳 C, 何 H, 李 L, 王 W, 吳 W, 張 Z, 周 Z
        assertEquals(7, rows(list));

        // a short screen, so the list has to scroll to a letter
        laidOut(contacts, 450);
        FastIndexView index = doctors.findViewById(R.id.fastIndexView);
        // the middle of "W", the 23rd of the index's 27 letters
        float y = index.getPaddingTop() + (index.getHeight() - index.getPaddingTop() - index.getPaddingBottom()) / 27f * 22.5f;
        long now = SystemClock.uptimeMillis();
        index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, index.getWidth() / 2f, y, 0));
        ShadowLooper.idleMainLooper();
        assertEquals("W", ((TextView) doctors.findViewById(R.id.tv)).getText().toString());
        laidOut(contacts, 450);
        LinearLayoutManager rowsShown = (LinearLayoutManager) list.getLayoutManager();
        assertEquals(3, rowsShown.findFirstVisibleItemPosition());
        assertEquals("王慧珊", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());

        type(contacts, R.id.query, "李");
        // (counted, not laid out: the answer replaces the page's list on its own thread before the rows follow)
        until("the search", () -> rows(list) == 1);
        tap(contacts, "李家明");
        assertTrue(contacts.isFinishing());
        UserEntity picked = (UserEntity) shadowOf(contacts).getResultIntent().getSerializableExtra("data");
        assertEquals(501, picked.getUserId().intValue());
    }
}
