/*
 * Walks the health Q&A list from the main screen through publishing a post, searching, and opening
 * a thread with its replies. The publish screen is built by hand from the intent the list started.
 * Its result is then handed back to the list under that same intent, so the list reacts as it
 * would after startActivityForResult.
 */
package com.alrora.rhpopular.content;

import static com.alrora.rhpopular.TestSupport.*;
import static com.alrora.rhpopular.content.ContentSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.HealthConsultActivity;
import com.alrora.rhpopular.activity.HealthConsultAddActivity;
import com.alrora.rhpopular.activity.HealthConsultDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The health Q&A community (the messages tab's 健康圈): list, search, publish, replies. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class CommunityTest {

    @Test
    public void searchPublishAndReadReplies() {
        loggedIn("13900001271");
        tap(root(main()), "健康圈");
        HealthConsultActivity list = open(HealthConsultActivity.class);
        shows(root(list), "糖尿病可以吃水果嗎？");

        tap(root(list), list.getString(R.string.publish));
        Intent publish = awaitStart(HealthConsultAddActivity.class);
        HealthConsultAddActivity add = Robolectric.buildActivity(HealthConsultAddActivity.class, publish).setup().get();
        type(add, R.id.tvTitle, "飯後散步好嗎？");
        type(add, R.id.content, "每晚飯後散步半小時，對血糖有幫助嗎？");
        click(add, R.id.save);
        until("the post to be saved", add::isFinishing);
        // Robolectric matches a delivered result to the request by the started intent, so the same
        // publish intent is passed here, together with the add screen's own result intent.
        shadowOf(list).receiveResult(publish, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        // The list is read again from the server: the new post is there.
        shows(root(list), "飯後散步好嗎？");
        shows(root(list), "每晚飯後散步半小時，對血糖有幫助嗎？");

        type(list, R.id.query, "血壓");
        // find skips text boxes, so the typed query cannot satisfy or block this wait. The list
        // counts as narrowed once the diabetes post is no longer shown.
        until("the search to narrow the list", () -> find(root(list), "糖尿病可以吃水果嗎？") == null);
        tap(root(list), "血壓早上高晚上正常怎麼辦？");
        HealthConsultDetailsActivity details = open(HealthConsultDetailsActivity.class);
        shows(root(details), "測量前避免咖啡和吸煙，靜坐五分鐘再量。");
        assertEquals(details.getString(R.string.replies, 2), text(details, R.id.reply));
    }
}
