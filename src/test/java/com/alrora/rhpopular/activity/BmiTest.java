/*
 * Tests of the body-composition history and one weighing's details. Each test first stores
 * weighings through the backend with weighed, then opens the hub's tile 5. history is the shared
 * setup: it prepares the account, stores two weighings, and waits until the list shows a day
 * heading above two rows. The tests then delete a row and check the store, or open its details and
 * check each figure's value and rating against its standard bounds.
 */
package com.alrora.rhpopular.activity;

import static com.alrora.rhpopular.TestSupport.*;
import static com.alrora.rhpopular.activity.ReadingSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.fragment.BmiHistoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The body-composition history with delete, and one weighing's details (hub tile 5). */
@RunWith(RobolectricTestRunner.class)
public class BmiTest {

    /** A weighing as the scale screen saves it: the figures, and each with its standard bounds. */
    private static void weighed(double weight, double bmi, double fat) {
        // The request body is built by string concatenation, so each double appears as Java prints
        // it; 27.46 goes out as 27.46, not rounded.
        create("bmi/create", "{\"weight\":" + weight + ",\"bmi\":" + bmi + ",\"body_fat_percent\":" + fat
                + ",\"standard\":[{\"key\":\"weight\",\"value\":" + weight + ",\"standard\":[52.0,58.5,79.0]},"
                + "{\"key\":\"bmi\",\"value\":" + bmi + ",\"standard\":[16.0,18.5,24.0,28.0,40.0]},"
                + "{\"key\":\"body_fat_percent\",\"value\":" + fat + ",\"standard\":[5.0,11.0,21.0,26.0,45.0]}]}");
    }

    private static View history(String mobile, double fat) {
        ready(mobile);
        // The later weighing (68.5) is listed first, in row 1 under the heading, and is also index
        // 0 of bmi/index.
        weighed(70.2, 23.7, 22.5);
        // Only this weighing's body fat varies, so the details test can pass 27.46 to check
        // rounding.
        weighed(68.5, 23.2, fat);
        BmiActivity bmi = open(hubTile(10, 5));
        View list = page(bmi, BmiHistoryFragment.class).findViewById(R.id.recycler);
        // the day's heading and the two weighings
        until("the history to list both", () -> rows(list) == 3);
        return list;
    }

    @Test
    public void theHistoryListsTheWeighingsAndDeletesOne() {
        View list = history("13812000301", 27.5);
        assertEquals("68.5", cell(list, 1, R.id.weight));
        assertEquals("27.5", cell(list, 1, R.id.fat));
        assertEquals("23.2", cell(list, 1, R.id.bmi));
        tap(list, 1, R.id.button);
        // The delete row asks for confirmation, answered with the app's OK string.
        confirm(app().getString(R.string.ok));
        until("the weighing to be deleted", () -> stored("bmi/index").size() == 1);
        // The weighing left in the store is the earlier one, 70.2, so row 1 held the later
        // weighing.
        assertEquals(70.2, stored("bmi/index").get(0).getAsJsonObject().get("weight").getAsDouble(), 0.001);
        until("the history to drop it", () -> rows(list) == 2);
    }

    @Test
    public void aWeighingsDetailsShowEachFigureAgainstItsStandard() {
        View list = history("13812000302", 27.46);
        tap(list, 1, R.id.group_box);
        Intent intent = awaitStart(BmiDetailsActivity.class);
        // The details screen is given the stored id of the tapped weighing as its "id" extra.
        assertEquals(stored("bmi/index").get(0).getAsJsonObject().get("id").getAsInt(), intent.getIntExtra("id", 0));
        BmiDetailsActivity details = open(intent);
        View figures = details.findViewById(R.id.recyclerView);
        // The weight's value is shown with two decimals, 68.50, and is rated against the bounds
        // 52.0, 58.5 and 79.0.
        until("the figures to show", () -> cell(figures, 0, R.id.value).equals("68.50"));
        assertEquals("標準", cell(figures, 0, R.id.eval));
        // body fat 27.46 (rounded, though the weight's bounds before it are cut) lies above the third bound (26),
        // BMI 23.2 between the second and third
        assertEquals("27.5", cell(figures, 1, R.id.value));
        assertEquals("過高", cell(figures, 1, R.id.eval));
        assertEquals("標準", cell(figures, 2, R.id.eval));
        // Row 3 comes after the three figures sent with the weighing and shows no value.
        assertEquals("--", cell(figures, 3, R.id.value));
    }
}
