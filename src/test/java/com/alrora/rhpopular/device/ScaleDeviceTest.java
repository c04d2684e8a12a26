/*
 * Tests the body-composition scale and the kitchen scale, each fed by a library simulator
 * registered with the device's name, its bound MAC and the readings it reports. The weighing test
 * follows one reading from the dial through the save, the history list, the details screen and the
 * delete. The kitchen tests pair a stabilized load with a food picked through the food screens,
 * whose result intent is handed back to the kitchen screen. They then check the nutrients shown
 * and stored for grams, for pounds and ounces, and for ounces typed in by hand.
 */
package com.alrora.rhpopular.device;

import static com.alrora.rhpopular.TestSupport.*;
import static com.alrora.rhpopular.activity.ReadingSupport.cell;
import static com.alrora.rhpopular.activity.ReadingSupport.confirm;
import static com.alrora.rhpopular.activity.ReadingSupport.tap;
import static com.alrora.rhpopular.device.DeviceSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.BmiActivity;
import com.alrora.rhpopular.activity.BmiDetailsActivity;
import com.alrora.rhpopular.activity.FoodClassifyActivity;
import com.alrora.rhpopular.activity.FoodDetailsActivity;
import com.alrora.rhpopular.activity.KitchenScaleActivity;
import com.alrora.rhpopular.fragment.BmiFragment;
import com.alrora.rhpopular.fragment.BmiHistoryFragment;
import com.alrora.rhpopular.fragment.KitchenScaleFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.peng.ppscale.vo.PPBodyBaseModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import cn.galvilio.icdevicemanager.Simulator;
import cn.galvilio.icdevicemanager.model.data.ICKitchenScaleData;
import cn.galvilio.icdevicemanager.model.other.ICConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The body-composition scale, the kitchen scale (food pick, intake save) and the scale units. */
@RunWith(RobolectricTestRunner.class)
public class ScaleDeviceTest {

    /**
     * Builds one scale reading: the weight in kg and the raw 100 kHz impedance codes, with both
     * arms sharing one code and both legs sharing another.
     */
    private static PPBodyBaseModel weighing(double kg, int armZ, int trunkZ, int legZ) {
        PPBodyBaseModel m = new PPBodyBaseModel();
        m.weightKg = kg;
        m.z100KhzLeftArmEnCode = m.z100KhzRightArmEnCode = armZ;
        m.z100KhzTrunkEnCode = trunkZ;
        m.z100KhzLeftLegEnCode = m.z100KhzRightLegEnCode = legZ;
        return m;
    }

    @Test
    public void weighOnTheBodyCompositionScaleAndSaveTheFigures() {
        ready("13900000063"); // 172 cm
        bound(5, "AA:BB:CC:00:63:05");
        // Two weighings are reported; the screen locks on the second, 70.0 kg, and only that one
        // is saved.
        com.peng.ppscale.Simulator.register("LF-Scale", "AA:BB:CC:00:63:05", weighing(69.5, 300, 20, 250), weighing(70.0, 300, 20, 250));
        BmiActivity bmi = open(BmiActivity.class, fromHub(5));
        View live = page(bmi, BmiFragment.class);
        // the search starts a second after the member's profile has come
        until("the locked weighing", () -> {
            later(500);
            return dial(live, R.id.arc) == 70f && live.findViewById(R.id.save).isEnabled();
        });
        // Once connected, the status text names the scale's MAC.
        assertTrue(text(live, R.id.deviceStatus).contains("AA:BB:CC:00:63:05"));
        live.findViewById(R.id.save).performClick();
        until("the save", () -> stored("bmi/index").size() == 1);
        JsonObject saved = stored("bmi/index").get(0).getAsJsonObject();
        assertEquals(70.0, saved.get("weight").getAsDouble(), 0.001);
        // 1.72 squared is 2.9584, and 70 / 2.9584 = 23.66, which is stored rounded to 23.7.
        assertEquals(23.7, saved.get("bmi").getAsDouble(), 0.001); // 70 / 1.72^2, from the member's height
        double fat = saved.get("body_fat_percent").getAsDouble();
        // Only a plausible range is checked for body fat, not an exact figure.
        assertTrue(fat > 5 && fat < 45);
        // The raw impedance codes are stored under imp as they were given.
        assertEquals(300, saved.getAsJsonObject("imp").get("z100KhzLeftArmEnCode").getAsInt());
        assertTrue(saved.getAsJsonObject("ext_data").has("muscle_kg_trunk"));
        // Scans the standard list for the weight entry, which must carry a non-empty band list and
        // the weighed 70 kg.
        boolean weightBand = false;
        for (JsonElement e : saved.getAsJsonArray("standard")) {
            JsonObject item = e.getAsJsonObject();
            if ("weight".equals(item.get("key").getAsString())) {
                weightBand = item.getAsJsonArray("standard").size() > 0 && item.get("value").getAsDouble() == 70.0;
            }
        }
        assertTrue(weightBand);
        until("the empty state", () -> !live.findViewById(R.id.save).isEnabled());
        // the saved weighing lists in the history once pulled down, opens in its details and is deleted
        View history = page(bmi, BmiHistoryFragment.class);
        ((SmartRefreshLayout) history.findViewById(R.id.refresh)).autoRefresh();
        RecyclerView list = history.findViewById(R.id.recycler);
        // The list holds one header row for the day and one row for the weighing.
        until("the history to list it", () -> list.getAdapter().getItemCount() == 2); // the day, the weighing
        // Tapping the row's group box starts the details screen, whose intent awaitStart then
        // picks up.
        tap(list, 1, R.id.group_box);
        View figures = open(BmiDetailsActivity.class, awaitStart(BmiDetailsActivity.class)).findViewById(R.id.recyclerView);
        // The first figure is the weight, shown with two decimals.
        until("the details", () -> ((RecyclerView) figures).getAdapter().getItemCount() > 0 && cell(figures, 0, R.id.value).equals("70.00"));
        // The row's button deletes the weighing once the confirm dialog is accepted with the OK
        // text.
        tap(list, 1, R.id.button);
        confirm(app().getString(R.string.ok));
        until("the weighing to be deleted", () -> stored("bmi/index").size() == 0);
    }

    /**
     * A stabilized kitchen-scale reading of the given grams.
     */
    private static ICKitchenScaleData load(double grams) {
        ICKitchenScaleData d = new ICKitchenScaleData();
        d.value_g = grams;
        d.isStabilized = true;
        return d;
    }

    /** Picks a food as the food screens hand it back (their last step, FoodDetailsActivity's select). */
    private static void pickFood(KitchenScaleActivity kitchen, View live, String foodId) {
        // The food view starts the picker for a result, and that intent is captured so the result
        // can be delivered back to it.
        live.findViewById(R.id.food).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(kitchen).getNextStartedActivityForResult();
        assertEquals(FoodClassifyActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The classify screen is skipped: the details screen is opened directly with a food id and
        // title.
        FoodDetailsActivity details = open(FoodDetailsActivity.class,
                new Intent(app(), FoodDetailsActivity.class).putExtra("id", foodId).putExtra("title", "白米飯"));
        // Select is tapped on each poll until the details screen has set a result intent.
        until("the food", () -> {
            details.findViewById(R.id.select).performClick();
            return shadowOf(details).getResultIntent() != null;
        });
        // The kitchen screen receives the details screen's result as if the picker it started had
        // returned OK.
        shadowOf(kitchen).receiveResult(picker.intent, Activity.RESULT_OK, shadowOf(details).getResultIntent());
    }

    @Test
    public void weighFoodOnTheKitchenScalePickTheFoodAndLogTheIntake() {
        ready("13900000074");
        bound(18, "AA:BB:CC:00:74:18");
        Simulator.register("Kitchen Scale", "AA:BB:CC:00:74:18", ICConstant.ICDeviceType.ICDeviceTypeKitchenScale, load(250));
        // Hub 10601, tile 0, starts the kitchen scale screen.
        KitchenScaleActivity kitchen = open(KitchenScaleActivity.class, fromHub(10601, 0));
        View live = page(kitchen, KitchenScaleFragment.class);
        until("the load", () -> "250".equals(text(live, R.id.editValue)));
        assertTrue(text(live, R.id.deviceStatus).contains("已連接"));
        assertFalse(live.findViewById(R.id.save).isEnabled()); // no food yet
        pickFood(kitchen, live, "F0101");
        until("the food", () -> "白米飯".equals(text(live, R.id.food)));
        until("the nutrients", () -> shows(live.findViewById(R.id.recyclerView), "290")); // 2.5 x 116 kcal per 100 g
        live.findViewById(R.id.save).performClick();
        until("the save", () -> stored("nutrition/index").size() == 1);
        JsonObject saved = stored("nutrition/index").get(0).getAsJsonObject();
        assertEquals("白米飯", saved.get("name").getAsString());
        assertEquals(250.0, saved.get("quantity").getAsDouble(), 0.001);
        // Unit 0 is grams, the unit the load came in.
        assertEquals(0, saved.get("unit").getAsInt());
        assertEquals(290, saved.get("kcal").getAsDouble(), 0.05);
        // After the save, the shown weight returns to 0.
        until("the scale tared", () -> "0".equals(text(live, R.id.editValue)));
    }

    @Test
    public void kitchenUnitsScaleInPoundsAndOuncesAndTypedOuncesInGrams() {
        ready("13900000174");
        bound(18, "AA:BB:CC:01:74:18");
        Simulator.register("Kitchen Scale", "AA:BB:CC:01:74:18", ICConstant.ICDeviceType.ICDeviceTypeKitchenScale, load(1134));
        KitchenScaleActivity kitchen = open(KitchenScaleActivity.class, fromHub(10601, 0));
        View live = page(kitchen, KitchenScaleFragment.class);
        until("the load", () -> "1134".equals(text(live, R.id.editValue)));
        live.findViewById(R.id.unitBox).performClick(); // ml
        live.findViewById(R.id.unitBox).performClick(); // lb:oz
        // 1134 g is 2.5 lb, shown as 2 lb 8 oz in the form pounds:ounces.
        until("pounds and ounces", () -> "2:8".equals(text(live, R.id.editValue)) && "lb:oz".equals(text(live, R.id.unit)));

        // without the scale, a typed amount in ounces counts as grams for the nutrients
        Simulator.clear();
        KitchenScaleActivity typed = open(KitchenScaleActivity.class, fromHub(10601, 0));
        View page = page(typed, KitchenScaleFragment.class);
        pickFood(typed, page, "F0101");
        until("the food", () -> "白米飯".equals(text(page, R.id.food)));
        page.findViewById(R.id.unitBox).performClick();
        page.findViewById(R.id.unitBox).performClick();
        // Starting from grams, the unit box steps through ml, then lb:oz, then oz.
        page.findViewById(R.id.unitBox).performClick(); // oz
        assertEquals("oz", text(page, R.id.unit));
        type(typed, R.id.editValue, "10");
        // 10 oz is 10 × 28.35 = 283.5 g, and 283.5 × 1.16 kcal per gram = 328.86, shown as 328.9.
        until("the nutrients of 10 oz", () -> shows(page.findViewById(R.id.recyclerView), "328.9")); // 283.5 g x 1.16 kcal/g
        page.findViewById(R.id.save).performClick();
        until("the save", () -> stored("nutrition/index").size() == 1);
        JsonObject saved = stored("nutrition/index").get(0).getAsJsonObject();
        // The quantity is saved as typed, 10, with unit 3 for ounces, while kcal is worked from
        // the gram amount.
        assertEquals(10.0, saved.get("quantity").getAsDouble(), 0.001);
        assertEquals(3, saved.get("unit").getAsInt());
        assertEquals(328.9, saved.get("kcal").getAsDouble(), 0.05);
    }
}
