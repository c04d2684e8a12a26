/*
 * Robolectric tests of the diet, sport and sleep records. List tests seed one record through the
 * create API, open the list from a menu and wait for its row. Add tests open the list directly,
 * tap (+), fill the form and save. They then read the server's list back to check the stored type
 * label, remarks and photo URLs. The diet test also checks that an uploaded photo's bytes and EXIF
 * orientation arrive unchanged.
 */
package com.alrora.rhpopular.records;

import static com.alrora.rhpopular.TestSupport.*;
import static com.alrora.rhpopular.records.RecordsSupport.*;
import static org.junit.Assert.*;

import android.media.ExifInterface;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.DietActivity;
import com.alrora.rhpopular.activity.DietAddActivity;
import com.alrora.rhpopular.activity.SleepActivity;
import com.alrora.rhpopular.activity.SleepAddActivity;
import com.alrora.rhpopular.activity.SportActivity;
import com.alrora.rhpopular.activity.SportAddActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Map;

/** The diet, sport and sleep records, listed from the health-management menus and added with photos. */
@RunWith(RobolectricTestRunner.class)
public class LifestyleRecordsTest {

    /**
     * Records are created straight through the API with a fixed time, so the list test can look
     * for that exact timestamp. The whole answer is the failure message, so a rejected create
     * shows why.
     */
    private static void seed(String kind, int type, String remarks, String imgurl) {
        JsonObject answer = call(kind + "/create", Map.of("type", type, "remarks", remarks, "imgurl", imgurl, "time", "2024-05-01 08:30"), true);
        assertEquals(answer.toString(), 20000, answer.get("code").getAsInt());
    }

    @Test
    public void dietListShowsTheMealsWithTheirPhotos() {
        loggedIn("13914000081");
        seed("diet", 1, "少油少鹽", "https://static.app.example/uploads/a.jpg,https://static.app.example/uploads/b.jpg");
        DietActivity list = Robolectric.buildActivity(DietActivity.class, fromHub(10601, "飲食管理", R.id.recordsRecycler, 1, DietActivity.class)).setup().get();
        until("the meal", () -> shown(list, R.id.recyclerView).contains("少油少鹽"));
        // The seeded diet type 1 is shown as 午餐.
        assertTrue(shown(list, R.id.recyclerView).contains("：午餐"));
        assertTrue(shown(list, R.id.recyclerView).contains("2024-05-01 08:30"));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Two comma-separated URLs give two images in the row's nine-grid.
        assertEquals(2, ((ViewGroup) rows.getChildAt(0).findViewById(R.id.nineGrid)).getChildCount());
    }

    @Test
    public void dietAddUploadsThePhotosAndSavesTheirUrls() throws Exception {
        loggedIn("13914000082");
        DietActivity list = Robolectric.buildActivity(DietActivity.class).setup().get();
        list.findViewById(R.id.right_icon).performClick();
        DietAddActivity form = Robolectric.buildActivity(DietAddActivity.class, awaitStart(DietAddActivity.class)).setup().get();
        // Saving with no photo is refused with a toast before anything is uploaded.
        click(form, R.id.save);
        assertEquals(form.getString(R.string.please_upload_pictures), ShadowToast.getTextOfLatestToast());

        ArrayList<String> photos = images(2);
        // the second is a portrait shot, turned only by its EXIF orientation
        ExifInterface portrait = new ExifInterface(photos.get(1));
        // saveAttributes rewrites the file in place, so the upload below sends the tagged bytes.
        portrait.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        portrait.saveAttributes();
        pickPhotos(form, R.id.multiply, photos);
        // Two picked photos give three children in the grid, one more than the photos.
        assertEquals(3, grid(form, R.id.multiply).getChildCount());
        ((Spinner) form.findViewById(R.id.spinner)).setSelection(2);
        type(form, R.id.remarks, "一碗麵");
        click(form, R.id.save);
        until("the record to be saved", form::isFinishing);

        // The account is new, so the first listed record is the one just saved.
        JsonObject saved = list("diet/index", Map.of()).get(0).getAsJsonObject();
        assertEquals("晚餐", saved.get("type_cn").getAsString());
        assertEquals("一碗麵", saved.get("remarks").getAsString());
        String[] urls = saved.get("imgurl").getAsString().split(",");
        assertEquals(2, urls.length);
        // The upload must send the file unchanged: an identical byte array also keeps the
        // orientation tag, checked next.
        assertArrayEquals(Files.readAllBytes(Path.of(photos.get(1))), download(urls[1]));
        assertEquals(ExifInterface.ORIENTATION_ROTATE_90, new ExifInterface(new ByteArrayInputStream(download(urls[1])))
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
    }

    @Test
    public void sportListShowsTheExercises() {
        loggedIn("13914000083");
        seed("sport", 1, "晨跑五公里", "");
        SportActivity list = Robolectric.buildActivity(SportActivity.class, fromHub(10602, "運動管理", R.id.recordsRecycler, 1, SportActivity.class)).setup().get();
        until("the exercise", () -> shown(list, R.id.recyclerView).contains("晨跑五公里"));
        // The seeded sport type 1 is shown as 跑步.
        assertTrue(shown(list, R.id.recyclerView).contains("運動類型：跑步"));
    }

    @Test
    public void sportAddUploadsThePhotoAndSavesTheRecord() {
        loggedIn("13914000084");
        SportActivity list = Robolectric.buildActivity(SportActivity.class).setup().get();
        list.findViewById(R.id.right_icon).performClick();
        SportAddActivity form = Robolectric.buildActivity(SportAddActivity.class, awaitStart(SportAddActivity.class)).setup().get();
        pickPhotos(form, R.id.multiply, images(1));
        ((Spinner) form.findViewById(R.id.spinner)).setSelection(3);
        click(form, R.id.save);
        until("the record to be saved", form::isFinishing);

        JsonObject saved = list("sport/index", Map.of()).get(0).getAsJsonObject();
        // Spinner position 3 is saved as 游泳.
        assertEquals("游泳", saved.get("type_cn").getAsString());
        // The photo is stored as an uploaded file's URL, not as local data.
        assertTrue(saved.get("imgurl").getAsString().startsWith("https://static.app.example/uploads/"));
    }

    @Test
    public void sleepListShowsTheNights() {
        loggedIn("13914000085");
        seed("sleep", 0, "23點入睡，7點起牀", "");
        SleepActivity list = Robolectric.buildActivity(SleepActivity.class, fromHub(6, "健康管理", R.id.recordsRecycler, 2, SleepActivity.class)).setup().get();
        until("the night", () -> shown(list, R.id.recyclerView).contains("23點入睡，7點起牀"));
        // The seeded sleep type 0 is shown as 夜間睡眠.
        assertTrue(shown(list, R.id.recyclerView).contains("睡眠類型：夜間睡眠"));
    }

    @Test
    public void sleepAddNeedsRemarksOrPhotosAndSavesRemarksAlone() {
        loggedIn("13914000086");
        SleepActivity list = Robolectric.buildActivity(SleepActivity.class).setup().get();
        list.findViewById(R.id.right_icon).performClick();
        SleepAddActivity form = Robolectric.buildActivity(SleepAddActivity.class, awaitStart(SleepAddActivity.class)).setup().get();
        click(form, R.id.save);
        // With neither remarks nor photos the form refuses to save, and the server list stays
        // empty.
        assertEquals("備註或圖片請任填一項", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list("sleep/index", Map.of()).size());

        ((Spinner) form.findViewById(R.id.spinner)).setSelection(1);
        type(form, R.id.remarks, "午睡半小時");
        click(form, R.id.save);
        // Remarks alone are enough to save, and position 1 is stored as 午睡.
        until("the record to be saved", form::isFinishing);
        JsonObject saved = list("sleep/index", Map.of()).get(0).getAsJsonObject();
        assertEquals("午睡", saved.get("type_cn").getAsString());
        assertEquals("午睡半小時", saved.get("remarks").getAsString());
        // No photo was picked, so the stored image list is empty.
        assertEquals("", saved.get("imgurl").getAsString());
    }
}
