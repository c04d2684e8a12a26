/*
 * Robolectric tests that drive the food-picking flow through real activities. A picker opened from
 * the kitchen scale screen leads to a category list, then a food list, then a details screen. Each
 * screen's finish result is handed back by hand to its opener, so the chosen food's name reaches
 * the scale. Other tests cover the search screen, and adding then deleting one's own food,
 * checking both the list on screen and the rows the server holds.
 */
package com.alrora.rhpopular.activity;

import static com.alrora.rhpopular.TestSupport.*;
import static com.alrora.rhpopular.activity.ReadingSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.fragment.FoodClassifyFragment;
import com.alrora.rhpopular.fragment.FoodCustomFragment;
import com.alrora.rhpopular.fragment.KitchenScaleFragment;
import com.alrora.rhpopular.view.TitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Browsing, searching and picking foods for the kitchen scale, a food's nutrients, and one's own foods. */
@RunWith(RobolectricTestRunner.class)
public class FoodTest {

    /**
     * Set by picker(). The category test needs this same scale instance and the request Intent in
     * pick to deliver the picker's result at the end.
     */
    private KitchenScaleActivity scale;
    private Intent pick;

    /** The scale's food picker, reached as the app does: health management (6), diet (0), kitchen scale (0), food. */
    private FoodClassifyActivity picker(String mobile) {
        ready(mobile);
        scale = open(hubTile(hubTile(6, 0), 0));
        // Clicking the food field on the scale page starts the picker. The Intent that awaitStart
        // returns is kept because handBack needs it as the request.
        page(scale, KitchenScaleFragment.class).findViewById(R.id.food).performClick();
        pick = awaitStart(FoodClassifyActivity.class);
        return open(pick);
    }

    /** Hands what a screen opened for a result set back to the screen that opened it. */
    private static void handBack(Activity opener, Intent request, Activity opened) {
        // A result is only read from a screen that has finished, so a step that forgot to close
        // the screen fails here instead of handing back an unset result.
        assertTrue(opened.isFinishing());
        // The opener receives the result as if for that request. Idling the main looper then runs
        // the UI updates it posts before the next assertion.
        shadowOf(opener).receiveResult(request, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aFoodPickedFromACategoryGoesBackToTheScale() {
        FoodClassifyActivity picker = picker("13812000601");
        View categories = page(picker, FoodClassifyFragment.class).findViewById(R.id.recycler);
        // Five categories are expected. Row 1 is the fruit category, and the food screen gets its
        // id as the string extra cid "2".
        until("the categories", () -> rows(categories) == 5);
        assertEquals("水果類", cell(categories, 1, R.id.name));
        tap(categories, 1);
        Intent category = awaitStart(FoodActivity.class);
        assertEquals("2", category.getStringExtra("cid"));
        FoodActivity foods = open(category);
        View list = foods.findViewById(R.id.recycler);
        until("the fruits", () -> rows(list) == 2);
        assertEquals("香蕉", cell(list, 1, R.id.menu_name));
        tap(list, 1, R.id.menu_box);
        Intent food = awaitStart(FoodDetailsActivity.class);
        FoodDetailsActivity details = open(food);
        // The title joins the food's name and its 100g basis. Cell 0 of the nutrient list, 89, is
        // the first nutrient value shown.
        until("its nutrients", () -> text(details, R.id.name).equals("香蕉（100g）"));
        assertEquals("89", cell(details.findViewById(R.id.recycler), 0, R.id.desc));
        click(details, R.id.select);
        // Results go back innermost first: details to the food list, the list to the picker, then
        // the picker to the scale. Each opener finishes with its own result only after receiving
        // the inner one.
        handBack(foods, food, details);
        handBack(picker, category, foods);
        handBack(scale, pick, picker);
        assertEquals("香蕉", textIn(page(scale, KitchenScaleFragment.class), R.id.food));
    }

    private static String textIn(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void theSearchFindsFoodsByName() {
        FoodClassifyActivity picker = picker("13812000602");
        ((TitleBar) picker.findViewById(R.id.titleBar)).getRightIcon().performClick();
        // The title bar's right icon opens FoodActivity in search mode, which shows as its search
        // box being visible.
        FoodActivity search = next(FoodActivity.class);
        assertEquals(View.VISIBLE, search.findViewById(R.id.search).getVisibility());
        type(search, R.id.query, "雞");
        View list = search.findViewById(R.id.recycler);
        until("the matches", () -> rows(list) == 2);
        assertEquals("雞胸肉", cell(list, 0, R.id.menu_name));
        assertEquals("雞蛋", cell(list, 1, R.id.menu_name));
        click(search, R.id.delete);
        // Clearing the query brings back the full list. Only a lower bound of nine rows is
        // checked, not an exact count.
        until("every food", () -> rows(list) >= 9);
    }

    @Test
    public void myOwnFoodNeedsANameAndAnAmountAndCanBeDeleted() {
        FoodClassifyActivity picker = picker("13812000603");
        View mine = null;
        // The picker holds FoodCustomFragment pages. The one whose type argument is 1 lists the
        // user's own foods, and its view is found by scanning the fragment manager.
        for (Fragment f : picker.getSupportFragmentManager().getFragments()) {
            if (f instanceof FoodCustomFragment && f.getArguments().getInt("type") == 1) {
                mine = f.getView();
            }
        }
        View list = mine.findViewById(R.id.recycler);
        mine.findViewById(R.id.add).performClick();
        Intent add = awaitStart(FoodEditActivity.class);
        FoodEditActivity edit = open(add);
        View basic = edit.findViewById(R.id.basicRecycler);
        // Saving with every field empty gives the basic-info toast. The next saves try amount 0,
        // then 250, so the name is checked before the amount.
        click(edit, R.id.save);
        assertEquals("基本信息不能爲空", ShadowToast.getTextOfLatestToast());
        ((TextView) row((androidx.recyclerview.widget.RecyclerView) basic, 0).findViewById(R.id.edit)).setText("燕麥粥");
        ((TextView) row((androidx.recyclerview.widget.RecyclerView) basic, 1).findViewById(R.id.edit)).setText("0");
        click(edit, R.id.save);
        assertEquals("數量不能爲0", ShadowToast.getTextOfLatestToast());
        ((TextView) row((androidx.recyclerview.widget.RecyclerView) basic, 1).findViewById(R.id.edit)).setText("250");
        ((TextView) row((androidx.recyclerview.widget.RecyclerView) basic, 2).findViewById(R.id.edit)).setText("180");
        // The 180 typed in row 2 shows up later as the first nutrient value on the details screen.
        click(edit, R.id.save);
        until("the food to be added", edit::isFinishing);
        handBack(picker, add, edit);
        assertEquals("燕麥粥", cell(list, 0, R.id.name));
        // The server's type-1 custom list must hold exactly one entry, so the save reached the
        // backend and not just the list.
        JsonArray own = call("food/custom", JsonParser.parseString("{\"type\":1}").getAsJsonObject()).getAsJsonObject("data").getAsJsonArray("data");
        assertEquals(1, own.size());

        tap(list, 0);
        Intent food = awaitStart(FoodDetailsActivity.class);
        // A food opened from one's own list carries del=true. That gives the details screen the
        // delete action behind its right title icon.
        assertTrue(food.getBooleanExtra("del", false));
        FoodDetailsActivity details = open(food);
        until("its nutrients", () -> text(details, R.id.name).equals("燕麥粥（250g）"));
        assertEquals("180", cell(details.findViewById(R.id.recycler), 0, R.id.desc));
        ((TitleBar) details.findViewById(R.id.titleBar)).getRightIcon().performClick();
        // Deletion waits for the confirmation dialog's OK before the screen finishes.
        confirm(details.getString(R.string.ok));
        until("the food to be deleted", details::isFinishing);
        handBack(picker, food, details);
        // After the result is handed back, the list on screen and the server's type-1 list are
        // both empty.
        assertEquals(0, rows(list));
        assertEquals(0, call("food/custom", JsonParser.parseString("{\"type\":1}").getAsJsonObject()).getAsJsonObject("data").getAsJsonArray("data").size());
    }
}
