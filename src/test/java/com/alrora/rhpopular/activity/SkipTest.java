/*
 * Saves one timed rope session through the backend's create route, then walks the
 * health-management hub to sport and rope, checks the history row and opens that session's
 * details. The inner hubTile taps tile 1 of hub 6, whose intent opens a hub itself, so the outer
 * call taps that hub's first tile. The details screen is matched to the stored record by the id
 * extra the row tap passes.
 */
package com.alrora.rhpopular.activity;

import static com.alrora.rhpopular.TestSupport.*;
import static com.alrora.rhpopular.activity.ReadingSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.fragment.SkipHistoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rope's session history and one session's details (health management, sport, rope). */
@RunWith(RobolectricTestRunner.class)
public class SkipTest {

    @Test
    public void theHistoryListsTheSessionsAndOpensOnesDetails() {
        ready("13812000501");
        // a timed session as the rope screen saves it
        create("skip/create", "{\"type\":1,\"setting\":120,\"elapsed_time\":95,\"value\":180,\"avg_freq\":113,"
                + "\"fastest_freq\":130,\"freqs\":\"[{\\\"duration\\\":60,\\\"skip_count\\\":110},{\\\"duration\\\":35,\\\"skip_count\\\":70}]\","
                + "\"freq_count\":2,\"most_jump\":110,\"burned\":12.5,\"efficiency\":0.6}");
        Intent sport = hubTile(hubTile(6, 1), 0);
        SkipActivity skip = open(sport);
        View list = page(skip, SkipHistoryFragment.class).findViewById(R.id.recycler);
        until("the history to list it", () -> rows(list) == 1);
        assertEquals("定時跳", cell(list, 0, R.id.mode));
        assertEquals("180", cell(list, 0, R.id.value));
        // elapsed_time 95 seconds is shown as minutes and seconds: 1 minute 35 gives 01:35.
        assertEquals("01:35", cell(list, 0, R.id.elapsedTime));
        tap(list, 0);
        Intent intent = awaitStart(SkipDetailsActivity.class);
        // stored lists newest first, so index 0 is the only session created here, and its id must
        // be what the row tap passed.
        assertEquals(stored("skip/index").get(0).getAsJsonObject().get("id").getAsInt(), intent.getIntExtra("id", 0));
        SkipDetailsActivity details = open(intent);
        until("the session to show", () -> text(details, R.id.value).equals("180"));
        assertEquals("12.5", text(details, R.id.burned));
        assertEquals("113", text(details, R.id.avgFreq));
        assertEquals("130", text(details, R.id.fastestFreq));
        assertEquals("110", text(details, R.id.mostJump));
        View freqs = details.findViewById(R.id.recyclerView);
        // a heading row, then each stretch
        assertEquals(3, rows(freqs));
        // Row 2 is the second stretch of freqs: 70 skips over 35 seconds, shown as 00:35.
        assertEquals("70", cell(freqs, 2, R.id.skipCount));
        assertEquals("00:35", cell(freqs, 2, R.id.duration));
    }
}
