/*
 * Robolectric tests of the hospital records in the health file. Each test logs in a fresh account
 * and opens a record list through the health-file menu and the outpatient or inpatient file. It
 * opens the add form with the list's (+), attaches photos and fills the fields, saves, and waits
 * for the form to finish. It then reads the record back from the server and pulls the list down
 * until the new row shows. Records opened from the outpatient file are saved with type 1 and those
 * from the inpatient file with type 2. The physical exam form takes a PDF through the file picker
 * instead of photos.
 */
package com.alrora.rhpopular.records;

import static com.alrora.rhpopular.TestSupport.*;
import static com.alrora.rhpopular.records.RecordsSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Spinner;

import androidx.core.content.FileProvider;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.ArchivesActivity;
import com.alrora.rhpopular.activity.AssayInspectActivity;
import com.alrora.rhpopular.activity.AssayInspectAddActivity;
import com.alrora.rhpopular.activity.DiagnoseActivity;
import com.alrora.rhpopular.activity.DiagnoseAddActivity;
import com.alrora.rhpopular.activity.ImagingActivity;
import com.alrora.rhpopular.activity.ImagingAddActivity;
import com.alrora.rhpopular.activity.MedRecordActivity;
import com.alrora.rhpopular.activity.MedRecordAddActivity;
import com.alrora.rhpopular.activity.MedicalActivity;
import com.alrora.rhpopular.activity.MedicalAddActivity;
import com.alrora.rhpopular.activity.OperationActivity;
import com.alrora.rhpopular.activity.OperationAddActivity;
import com.alrora.rhpopular.activity.PhysicaActivity;
import com.alrora.rhpopular.activity.PhysicaAddActivity;
import com.alrora.rhpopular.activity.SelectFileActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * The hospital records of the health file (outpatient / inpatient: medical records, medication, lab
 * tests, imaging, surgery, referrals; physical exams with a PDF), each listed and added with photos.
 */
@RunWith(RobolectricTestRunner.class)
public class HospitalRecordsTest {

    /** Health file (home menu 7) → outpatient (Archives id 1) or inpatient (id 2) file → tile n. */
    private static <T extends Activity> T openRecords(boolean inpatient, int tile, Class<T> list) {
        // The outpatient file is position 0 of the estimate list and the inpatient file position
        // 1.
        Intent archives = fromHub(7, "健康檔案", R.id.estimateRecycler, inpatient ? 1 : 0, ArchivesActivity.class);
        ArchivesActivity menu = Robolectric.buildActivity(ArchivesActivity.class, archives).setup().get();
        // tap returns the Intent that the tile starts, so the list Activity is built with the
        // extras ArchivesActivity chose.
        return Robolectric.buildActivity(list, tap(menu, R.id.recycler, tile, list)).setup().get();
    }

    /** The list's (+) and the form it opens. */
    static <T extends Activity> T add(Activity list, Class<T> form) {
        // The form is built from the Intent the list started, so it gets the list's extras.
        list.findViewById(R.id.right_icon).performClick();
        return Robolectric.buildActivity(form, awaitStart(form)).setup().get();
    }

    /** Pulls the list down and waits for the text to show in it. */
    static void refreshUntilShown(Activity list, String text) {
        ((SmartRefreshLayout) list.findViewById(R.id.refresh)).autoRefresh();
        // The list was loaded before the record existed, so it must be reloaded; the reload is
        // asynchronous, hence the wait.
        until(text, () -> shown(list, R.id.recyclerView).contains(text));
    }

    /**
     * Each test uses its own new account, so exactly one record of the given type is expected; a
     * second one would mean a duplicate save.
     */
    private static JsonObject latest(String route, int type) {
        JsonArray records = list(route, Map.of("type", type));
        assertEquals(1, records.size());
        return records.get(0).getAsJsonObject();
    }

    /**
     * The spinner position picks the category; for example position 1 on the medical form is saved
     * as 專科門診 and position 3 on the lab form as 生化檢查.
     */
    private static void select(Activity form, int spinnerId, int position) {
        ((Spinner) form.findViewById(spinnerId)).setSelection(position);
    }

    @Test
    public void medicalRecordsListAndAdd() {
        loggedIn("13914000087");
        MedicalActivity list = openRecords(false, 0, MedicalActivity.class);
        assertEquals("門診病歷", text(list, R.id.title));
        MedicalAddActivity form = add(list, MedicalAddActivity.class);
        // Two photos are uploaded, and their URLs are saved joined by commas.
        pickPhotos(form, R.id.multiply, images(2));
        type(form, R.id.check_item, "高血壓");
        select(form, R.id.spinner, 1);
        type(form, R.id.remarks, "覆診");
        click(form, R.id.save);
        // The form finishes only after the upload and save succeed, so this wait covers both.
        until("the record to be saved", form::isFinishing);

        JsonObject saved = latest("medical/index", 1);
        assertEquals("專科門診", saved.get("category_cn").getAsString());
        assertEquals(2, saved.get("imgurl").getAsString().split(",").length);
        // The list row labels the checked item as a diagnosis.
        refreshUntilShown(list, "疾病診斷：高血壓");
    }

    @Test
    public void medicationListAndAdd() {
        loggedIn("13914000088");
        MedRecordActivity list = openRecords(true, 1, MedRecordActivity.class);
        MedRecordAddActivity form = add(list, MedRecordAddActivity.class);
        pickPhotos(form, R.id.multiply, images(1));
        type(form, R.id.drug_name, "阿司匹林");
        // Dosage and frequency are picked from dialogs, not typed.
        click(form, R.id.dosage);
        clickInDialog("2");
        click(form, R.id.frequency);
        clickInDialog("3");
        // Position 3 of the unit spinner is saved as 片.
        select(form, R.id.dosage_unit, 3);
        click(form, R.id.save);
        until("the record to be saved", form::isFinishing);

        JsonObject saved = latest("med/index", 2);
        assertEquals("阿司匹林", saved.get("name").getAsString());
        assertEquals(2, saved.get("dosage").getAsInt());
        assertEquals("片", saved.get("dosage_unit").getAsString());
        assertEquals(3, saved.get("frequency").getAsInt());
        // The row combines dosage, unit and frequency into one line, as 2片，3次/日.
        refreshUntilShown(list, "2片，3次/日");
    }

    @Test
    public void labTestListAndAdd() {
        loggedIn("13914000089");
        AssayInspectActivity list = openRecords(false, 2, AssayInspectActivity.class);
        AssayInspectAddActivity form = add(list, AssayInspectAddActivity.class);
        pickPhotos(form, R.id.multiply, images(1));
        type(form, R.id.check_item, "血常規");
        select(form, R.id.spinner, 3);
        click(form, R.id.save);
        // a second tap while the picture uploads saves no second record
        click(form, R.id.save);
        until("the record to be saved", form::isFinishing);

        assertEquals("生化檢查", latest("assay/index", 1).get("category_cn").getAsString());
        // The row shows the item and the category on two lines.
        refreshUntilShown(list, "檢查項目：血常規\n檢查類別：生化檢查");
    }

    @Test
    public void imagingListAndAdd() {
        loggedIn("13914000090");
        ImagingActivity list = openRecords(true, 3, ImagingActivity.class);
        ImagingAddActivity form = add(list, ImagingAddActivity.class);
        pickPhotos(form, R.id.multiply, images(1));
        type(form, R.id.check_item, "胸部");
        select(form, R.id.spinner, 1);
        click(form, R.id.save);
        until("the record to be saved", form::isFinishing);

        assertEquals("CT", latest("imaging/index", 2).get("category_cn").getAsString());
        refreshUntilShown(list, "胸部");
    }

    @Test
    public void surgeryListAndAdd() {
        loggedIn("13914000091");
        OperationActivity list = openRecords(true, 4, OperationActivity.class);
        // Tile 4 of the inpatient file is titled 住院手術.
        assertEquals("住院手術", text(list, R.id.title));
        OperationAddActivity form = add(list, OperationAddActivity.class);
        pickPhotos(form, R.id.multiply, images(1));
        type(form, R.id.check_item, "闌尾切除");
        click(form, R.id.save);
        until("the record to be saved", form::isFinishing);

        assertEquals("闌尾切除", latest("operation/index", 2).get("name").getAsString());
        refreshUntilShown(list, "手術名稱：闌尾切除");
    }

    @Test
    public void referralListAndAdd() {
        loggedIn("13914000092");
        DiagnoseActivity list = openRecords(false, 5, DiagnoseActivity.class);
        DiagnoseAddActivity form = add(list, DiagnoseAddActivity.class);
        pickPhotos(form, R.id.multiply, images(1));
        select(form, R.id.spinner, 1);
        type(form, R.id.remarks, "轉心臟科");
        click(form, R.id.save);
        until("the record to be saved", form::isFinishing);

        assertEquals("會診", latest("diagnose/index", 1).get("category_cn").getAsString());
        refreshUntilShown(list, "項目類別：會診");
    }

    @Test
    public void physicalExamListAndAddWithAPdf() throws Exception {
        loggedIn("13914000093");
        // The exam list comes from the archives list at position 0, not from the estimate list
        // used by openRecords.
        Intent archives = fromHub(7, "健康檔案", R.id.archivesRecycler, 0, ArchivesActivity.class);
        ArchivesActivity menu = Robolectric.buildActivity(ArchivesActivity.class, archives).setup().get();
        PhysicaActivity list = Robolectric.buildActivity(PhysicaActivity.class, tap(menu, R.id.recycler, 0, PhysicaActivity.class)).setup().get();
        PhysicaAddActivity form = add(list, PhysicaAddActivity.class);
        type(form, R.id.check_item, "年度體檢");
        click(form, R.id.selectPdf);

        // The document picker hands back a content URI of the chosen PDF.
        shadowOf(form.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Tapping the PDF button starts SelectFileActivity, and building it fires an
        // ACTION_CHOOSER, so it must be set up before that chooser is awaited.
        Intent select = awaitStart(SelectFileActivity.class);
        SelectFileActivity files = Robolectric.buildActivity(SelectFileActivity.class, select).setup().get();
        Intent chooser = awaitAction(Intent.ACTION_CHOOSER);
        // The file is written before the result is delivered so that its name and bytes can be
        // read through the URI.
        File pdf = new File(app().getFilesDir(), "report2024.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4 report".getBytes(StandardCharsets.US_ASCII));
        shadowOf(files).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(contentUri(pdf)));
        // The picker's own result is passed back to the form, which shows the file name and later
        // uploads the bytes.
        shadowOf(form).receiveResult(select, Activity.RESULT_OK, shadowOf(files).getResultIntent());
        assertEquals("report2024.pdf", text(form, R.id.filename));
        click(form, R.id.save);
        until("the record to be saved", form::isFinishing);

        JsonObject saved = latest("physica/index", 1);
        assertEquals("年度體檢", saved.get("name").getAsString());
        // The downloaded file must match the bytes written above.
        assertEquals("%PDF-1.4 report", new String(download(saved.get("fileurl").getAsString()), StandardCharsets.US_ASCII));
        refreshUntilShown(list, "體檢項目：年度體檢");
    }

    /** A content URI for the file, as a document provider gives (the FileProvider's roots are cached per run). */
    private static Uri contentUri(File file) throws Exception {
        // sCache is a private static map, so it is reached by reflection; clearing it makes
        // getUriForFile read the provider's paths again against the current app's directories.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // The authority must be one declared for a FileProvider in the manifest, and the file must
        // lie under one of its roots; otherwise getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(app(), "com.elvevik.android7.fileprovider", file);
    }
}
