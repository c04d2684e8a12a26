/*
 * Covers ratings: opening the rating form from an unrated work order in my ratings, the form's
 * checks on stars and text, a doctor's ratings page and one of my own, and searching my ratings by
 * name. Work orders are added with workOrder, and rating/index is read back to see what was
 * stored. That list already holds an unrated work order's entry, without an id, so two tests rely
 * on it: the validation test checks that the id is still missing, and another takes its work_id.
 */
package com.alrora.rhpopular.care;

import static com.alrora.rhpopular.TestSupport.*;
import static com.alrora.rhpopular.care.CareSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alrora.rhpopular.MainActivity;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.MyRatingActivity;
import com.alrora.rhpopular.activity.RatingAddActivity;
import com.alrora.rhpopular.activity.RatingDetailsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Rating a service person's work, a doctor's ratings and one of mine, my ratings list. */
@RunWith(RobolectricTestRunner.class)
public class RatingsTest {

    @Before
    public void setUp() {
        server();
    }

    /** A work order with this person for an injection at home, as work/create keeps it. */
    private static void workOrder(int did) {
        // Each order made here has one 09:00 to 10:00 row for 上門打針. That is the tag the rating
        // form and the rating details show.
        call("work/create", Map.of("did", did, "date", "2030-02-01",
                "data", "[{\"start_time\": \"09:00\", \"end_time\": \"10:00\", \"serve_id\": 101, \"content\": \"上門打針\"}]"));
    }

    /** My tab, "我的評價". */
    private static MyRatingActivity myRatings() {
        MainActivity main = openMain();
        tab(main, 4);
        tap(main, "我的評價");
        return open(MyRatingActivity.class);
    }

    private static JsonArray ratings() {
        return list("rating/index", Map.of());
    }

    @Test
    public void ratingAnUnratedWorkOrderStoresItAndListsIt() {
        loggedIn("13800015030");
        workOrder(508);
        MyRatingActivity mine = myRatings();
        // An unrated order is listed under the person's name with the 您沒有填寫評價內容 placeholder.
        until("the unrated work order", () -> shows(mine, "梁詠琪") && shows(mine, "您沒有填寫評價內容"));
        tap(mine, "梁詠琪");
        Intent form = awaitStart(RatingAddActivity.class);
        RatingAddActivity add = Robolectric.buildActivity(RatingAddActivity.class, form).setup().get();
        // The form's title is the person's name followed by 評價.
        assertEquals("梁詠琪評價", text(add, R.id.title));
        assertEquals("上門打針", text(add, R.id.tag));
        ((RatingBar) add.findViewById(R.id.ratingBar)).setRating(4);
        type(add, R.id.content, "手勢很好，準時到達");
        click(add, R.id.save);
        until("the rating", () -> "評價成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(add.isFinishing());
        JsonObject rated = ratings().get(0).getAsJsonObject();
        assertEquals(508, rated.get("did").getAsInt());
        assertEquals(4.0, rated.get("level").getAsDouble(), 0);

        // The form's result is passed back to the list by hand. Only after that does the list show
        // the new text.
        shadowOf(mine).receiveResult(form, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        until("the rating listed", () -> shows(mine, "手勢很好，準時到達"));
    }

    @Test
    public void aRatingNeedsAStarAndAText() {
        loggedIn("13800015031");
        workOrder(508);
        MyRatingActivity mine = myRatings();
        until("the unrated work order", () -> shows(mine, "梁詠琪"));
        tap(mine, "梁詠琪");
        RatingAddActivity add = open(RatingAddActivity.class);
        RatingBar stars = add.findViewById(R.id.ratingBar);
        stars.setRating(3);
        // Setting 3 and then 0 leaves the bar at zero, so save toasts 不能小於1星 before the text is
        // even checked. With one star and empty text, it toasts 請輸入評價描述 instead.
        stars.setRating(0);
        type(add, R.id.content, "很好");
        click(add, R.id.save);
        assertEquals("不能小於1星", ShadowToast.getTextOfLatestToast());
        stars.setRating(1);
        type(add, R.id.content, "");
        click(add, R.id.save);
        assertEquals("請輸入評價描述", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // Entry 0 still has no id, so neither failed save stored a rating.
        assertFalse(ratings().get(0).getAsJsonObject().has("id"));
    }

    @Test
    public void aDoctorsRatingsAndOneOfMineShowTheirTexts() {
        loggedIn("13800015032");
        click(doctor("李家明"), R.id.ratingBox);
        RatingDetailsActivity doctors = open(RatingDetailsActivity.class);
        assertEquals("李家明評價", text(doctors, R.id.title));
        until("the doctor's ratings", () -> shows(doctors, "李醫生解釋很清楚，很有耐心。") && shows(doctors, "回覆及時，建議實用。"));
        // The doctor's page lists only his own ratings, so a rating of another person is absent.
        assertFalse(shows(doctors, "梁姑娘手勢很好，一點都不痛。"));

        workOrder(509);
        // The work_id comes from the still-unrated entry, so rating/create attaches the rating to
        // that work order.
        int work = ratings().get(0).getAsJsonObject().get("work_id").getAsInt();
        call("rating/create", Map.of("work_id", work, "did", 509, "level", 5, "content", "黃姑娘很細心"));
        MyRatingActivity mine = myRatings();
        until("my rating", () -> shows(mine, "黃姑娘很細心"));
        tap(mine, "黃姑娘很細心");
        Intent one = awaitStart(RatingDetailsActivity.class);
        // A rating opened from my list starts the details page with type "my".
        assertEquals("my", one.getStringExtra("type"));
        RatingDetailsActivity details = Robolectric.buildActivity(RatingDetailsActivity.class, one).setup().get();
        until("the rating", () -> shows(details, "黃姑娘很細心") && shows(details, "上門打針"));
    }

    @Test
    public void myRatingsAreSearchedByThePersonsName() {
        loggedIn("13800015033");
        workOrder(508);
        workOrder(509);
        MyRatingActivity mine = myRatings();
        until("both work orders", () -> shows(mine, "梁詠琪") && shows(mine, "黃少芬"));
        // Typing alone does not search. The search action on the query field runs it, and delete
        // brings the full list back.
        type(mine, R.id.query, "黃");
        ((TextView) mine.findViewById(R.id.query)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until("the search", () -> !shows(mine, "梁詠琪"));
        assertTrue(shows(mine, "黃少芬"));
        click(mine, R.id.delete);
        until("all again", () -> shows(mine, "梁詠琪"));
    }
}
