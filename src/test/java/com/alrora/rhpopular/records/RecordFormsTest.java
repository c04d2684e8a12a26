/*
 * Checks the record add forms' rules without ever reaching a successful save. Each form is opened
 * through HospitalRecordsTest.add on a list started as the archives menu starts it. Save is
 * pressed with one required field after another still missing. Each refusal must show its toast,
 * keep the form open and leave the route's list empty. A second test fills the imaging form's
 * photo grid to its nine-picture limit. It then checks how removing one photo and picking again
 * change the grid and the picker's preselection.
 */
package com.alrora.rhpopular.records;

import static com.alrora.rhpopular.TestSupport.*;
import static com.alrora.rhpopular.records.HospitalRecordsTest.add;
import static com.alrora.rhpopular.records.RecordsSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.ImagingActivity;
import com.alrora.rhpopular.activity.ImagingAddActivity;
import com.alrora.rhpopular.activity.MedRecordActivity;
import com.alrora.rhpopular.activity.MedRecordAddActivity;
import com.alrora.rhpopular.activity.PhysicaActivity;
import com.alrora.rhpopular.activity.PhysicaAddActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The rules the record forms rest on: the fields each needs before anything is sent, and the nine-photo limit. */
@RunWith(RobolectricTestRunner.class)
public class RecordFormsTest {

    /** A records list as the archives menu opens it (type 1: outpatient). */
    private static <T extends Activity> T openList(Class<T> screen) {
        // Extras as the archives menu sends them for outpatient records: id 1, type 1 and the
        // title.
        Intent intent = new Intent(app(), screen).putExtra("id", 1).putExtra("type", 1).putExtra("title", "門診");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * A refused save shows the given toast, and the form must stay open.
     */
    private static void saveRefused(Activity form, String toast) {
        click(form, R.id.save);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void formsAskForTheirRequiredFieldsInOrder() {
        loggedIn("13914000104");
        MedRecordAddActivity med = add(openList(MedRecordActivity.class), MedRecordAddActivity.class);
        // The medication form checks photos first, then drug name, dosage and frequency, one toast
        // at a time.
        saveRefused(med, med.getString(R.string.please_upload_pictures));
        pickPhotos(med, R.id.multiply, images(1));
        saveRefused(med, med.getString(R.string.drug_name_hint));
        type(med, R.id.drug_name, "二甲雙胍");
        saveRefused(med, med.getString(R.string.dosage_hint));
        click(med, R.id.dosage);
        // Dosage is chosen from a dialog of values, and picking "1" clears that check.
        clickInDialog("1");
        saveRefused(med, med.getString(R.string.frequency_hint));
        // No refused save reached the backend, so the member has no medication records.
        assertEquals(0, list("med/index", Map.of()).size());

        PhysicaAddActivity physica = add(openList(PhysicaActivity.class), PhysicaAddActivity.class);
        // The physical-exam form accepts a picture or a PDF, and its toast says so.
        saveRefused(physica, "請上傳圖片或PDF附件");
        pickPhotos(physica, R.id.multiply, images(1));
        saveRefused(physica, physica.getString(R.string.check_item_hint));
        assertEquals(0, list("physica/index", Map.of()).size());
    }

    private static View tile(RecyclerView grid, int position) {
        // findViewHolderForAdapterPosition returns null for an unlaid-out position, so the grid is
        // scrolled there and the looper idled first.
        grid.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void photoGridHoldsNineAndThePickerStartsFromTheSelection() {
        loggedIn("13914000105");
        ImagingAddActivity form = add(openList(ImagingActivity.class), ImagingAddActivity.class);
        Intent picker = pickPhotos(form, R.id.multiply, images(9));
        // The picker is limited to nine pictures.
        assertEquals(9, picker.getIntExtra("max_select_count", 0));
        RecyclerView grid = grid(form, R.id.multiply);
        // At the limit all nine tiles are photos (with a delete mark): no add tile.
        assertEquals(9, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, tile(grid, 8).findViewById(R.id.delete).getVisibility());

        tile(grid, 0).findViewById(R.id.delete).performClick();
        // After one photo is removed, position 8 becomes the add tile again, with no delete mark.
        assertEquals(View.GONE, tile(grid, 8).findViewById(R.id.delete).getVisibility());
        picker = pickPhotos(form, R.id.multiply, images(2));
        // The picker starts with the eight remaining photos already selected.
        assertEquals(8, picker.getStringArrayListExtra("default_result").size());
        // The picker's answer is the whole new selection.
        assertEquals(2 + 1, grid.getAdapter().getItemCount());
    }
}
