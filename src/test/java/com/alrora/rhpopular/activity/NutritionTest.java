/*
 * Robolectric tests of the kitchen scale screen's history page and its nutrition report. Both are
 * fed by two intakes created on the server before the screen opens. The report test steps one day
 * back, then presses forward twice to show the date stops at today.
 */
package com.alrora.rhpopular.activity;

import static com.alrora.rhpopular.TestSupport.*;
import static com.alrora.rhpopular.activity.ReadingSupport.*;
import static org.junit.Assert.*;

import android.view.View;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.fragment.KitchenScaleHistoryFragment;
import com.alrora.rhpopular.view.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;

/** The food intake history and the day's nutrition report of the kitchen scale screen. */
@RunWith(RobolectricTestRunner.class)
public class NutritionTest {

    /** The kitchen scale screen (health management 6, diet 0, scale 0) with two intakes logged as it logs them. */
    private static KitchenScaleActivity scaleWithIntake(String mobile) {
        ready(mobile);
        // Two intakes: 150 of F0201 in unit 0 and 200 of F0501 in unit 1. The history shows them
        // as 150 g and 200 ml.
        create("nutrition/create", "{\"food_id\":\"F0201\",\"quantity\":150,\"unit\":0,\"value\":150}");
        create("nutrition/create", "{\"food_id\":\"F0501\",\"quantity\":200,\"unit\":1,\"value\":200}");
        return open(hubTile(hubTile(6, 0), 0));
    }

    @Test
    public void theHistoryListsWhatWasEatenThisMonth() {
        KitchenScaleActivity scale = scaleWithIntake("13812000701");
        View list = page(scale, KitchenScaleHistoryFragment.class).findViewById(R.id.recycler);
        // The later intake, the milk, is row 0.
        until("the history to list both", () -> rows(list) == 2);
        assertEquals("全脂牛奶", cell(list, 0, R.id.name));
        assertEquals("200 ml", cell(list, 0, R.id.quantity));
        assertEquals("108 kcal", cell(list, 0, R.id.kcal));
        assertEquals("蘋果", cell(list, 1, R.id.name));
        assertEquals("150 g", cell(list, 1, R.id.quantity));
        assertEquals("78 kcal", cell(list, 1, R.id.kcal));
    }

    @Test
    public void theReportSumsADayAndStepsBackButNotPastToday() {
        KitchenScaleActivity scale = scaleWithIntake("13812000702");
        ((TitleBar) scale.findViewById(R.id.titleBar)).getSubtitle().performClick();
        NutritionDetailsActivity report = next(NutritionDetailsActivity.class);
        View main = report.findViewById(R.id.recyclerView);
        // Today's energy of 186 is the sum of the two rows: 108 + 78 kcal.
        until("today's energy", () -> cell(main, 0, R.id.value).equals("186"));
        assertEquals(report.getString(R.string.today), text(report, R.id.date));

        click(report, R.id.leftArrow);
        // Yesterday is formatted as yyyy-MM-dd in the default time zone, 86400000 ms before now.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - 86400000L));
        assertEquals(yesterday, text(report, R.id.date));
        until("yesterday's energy", () -> cell(main, 0, R.id.value).equals("0"));

        // From yesterday, the first right press returns to today and the second must not move past
        // it.
        click(report, R.id.rightArrow);
        click(report, R.id.rightArrow);
        assertEquals(report.getString(R.string.today), text(report, R.id.date));
        until("today's energy", () -> cell(main, 0, R.id.value).equals("186"));
    }
}
