/*
 * Checks the psychology and stress record lists in PsyFileActivity. Questionnaire answers are
 * seeded with mmpt_question/save and consultation records with MmptRoutes.psyRecord, and then the
 * list is opened from the hub tiles. Each hub's list must show only its own area's questionnaires.
 * A tapped questionnaire must start MmptQuesActivity with the questionnaire id and the saved
 * record's id as esid. A consultation record opens a details screen that shows its fields with no
 * action button.
 */
package com.alrora.rhpopular.records;

import static com.alrora.rhpopular.TestSupport.*;
import static com.alrora.rhpopular.records.RecordsSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.MmptQuesActivity;
import com.alrora.rhpopular.activity.PsyConsultDetailsActivity;
import com.alrora.rhpopular.activity.PsyFileActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.Accounts;
import backend.MmptRoutes;

/** The psychology and stress files (saved questionnaires) and the counsellor's consultation records. */
@RunWith(RobolectricTestRunner.class)
public class PsyFilesTest {

    /** A questionnaire answered earlier (on this or another device): its answers saved for the member. */
    static void answered(int questionId, String answers) {
        // Saves the answers, a JSON array of q_id, result and score, under the questionnaire id
        // with sex 1. The whole answer is the failure message when the code is not 20000.
        JsonObject answer = call("mmpt_question/save", Map.of("question_id", questionId, "data", answers, "sex", 1), true);
        assertEquals(answer.toString(), 20000, answer.get("code").getAsInt());
    }

    @Test
    public void psychologyAndStressFilesListTheirOwnQuestionnaires() {
        loggedIn("13914000097");
        answered(60, "[{\"q_id\": 6001, \"result\": \"B\", \"score\": 1.0}]");
        answered(70, "[{\"q_id\": 7001, \"result\": \"A\", \"score\": 0.0}]");
        // The area-1 mmpt file record's id is what the psychology row must pass on as esid.
        int esid = list("psy_consult/index", Map.of("type", "mmpt", "area_type", 1)).get(0).getAsJsonObject().get("id").getAsInt();

        // Tile 1 of hub 10701 is the psychology file, which must list only the area-1
        // questionnaire.
        PsyFileActivity psychology = Robolectric.buildActivity(PsyFileActivity.class, fromHub(10701, "心理評估", R.id.recordsRecycler, 1, PsyFileActivity.class)).setup().get();
        until("the psychology questionnaire", () -> shown(psychology, R.id.recyclerView).contains("焦慮自評（簡版）"));
        assertFalse(shown(psychology, R.id.recyclerView).contains("壓力感知（簡版）"));
        Intent result = tap(psychology, R.id.recyclerView, 0, MmptQuesActivity.class);
        assertEquals(60, result.getIntExtra("id", 0));
        assertEquals(esid, result.getIntExtra("esid", 0));

        // The same tile index under hub 10702 lists the other area's questionnaire and excludes
        // the first.
        PsyFileActivity stress = Robolectric.buildActivity(PsyFileActivity.class, fromHub(10702, "壓力管理", R.id.recordsRecycler, 1, PsyFileActivity.class)).setup().get();
        until("the stress questionnaire", () -> shown(stress, R.id.recyclerView).contains("壓力感知（簡版）"));
        assertFalse(shown(stress, R.id.recyclerView).contains("焦慮自評（簡版）"));
    }

    @Test
    public void consultationRecordOpensFromThePsychologyFile() {
        Accounts.Account me = loggedIn("13914000098");
        // Seeds a consultation with title, symptom, way and recipel texts, in the order the
        // details screen reads them back.
        MmptRoutes.psyRecord(me.mainUid, "第一次諮詢", "情緒低落，睡眠差", "每日散步三十分鐘", "下週覆診");
        // Under hub 6, tile 5 opens the same PsyFileActivity, here listing consultation records.
        PsyFileActivity list = Robolectric.buildActivity(PsyFileActivity.class, fromHub(6, "健康管理", R.id.recordsRecycler, 5, PsyFileActivity.class)).setup().get();
        until("the record", () -> shown(list, R.id.recyclerView).contains("第一次諮詢"));

        Intent open = tap(list, R.id.recyclerView, 0, PsyConsultDetailsActivity.class);
        PsyConsultDetailsActivity details = Robolectric.buildActivity(PsyConsultDetailsActivity.class, open).setup().get();
        // The details load after the screen starts, so the test waits for the symptom text before
        // reading the rest.
        until("the record's text", () -> "情緒低落，睡眠差".equals(text(details, R.id.symptom)));
        assertEquals("每日散步三十分鐘", text(details, R.id.way));
        assertEquals("下週覆診", text(details, R.id.recipel));
        assertEquals(details.getString(R.string.psy_consult), text(details, R.id.title));
        // The action button is hidden for a consultation record.
        assertEquals(View.GONE, details.findViewById(R.id.button).getVisibility());
        assertFalse(details.isFinishing());
    }
}
