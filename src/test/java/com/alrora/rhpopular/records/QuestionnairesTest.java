/*
 * Runs the questionnaire flow against the backend's scales. It covers browsing by area in
 * MmptActivity, searching within an area, the intro screen and answering in MmptQuesActivity.
 * Answers are given by clicking the option view tagged with its letter on the current ViewPager
 * page. After the last question the screen shows the result title, content, factor rows and
 * explanations, and its button saves the answers. Saved results are read back through
 * psy_consult/index and mmpt_question/info, and the saved file is reopened to show the same
 * result.
 */
package com.alrora.rhpopular.records;

import static com.alrora.rhpopular.TestSupport.*;
import static com.alrora.rhpopular.records.RecordsSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.MmptActivity;
import com.alrora.rhpopular.activity.MmptDetailsActivity;
import com.alrora.rhpopular.activity.MmptQuesActivity;
import com.alrora.rhpopular.activity.PsyFileActivity;
import com.alrora.rhpopular.activity.SearchMmptActivity;
import com.alrora.rhpopular.entity.MmptEntity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

/**
 * The questionnaires (scales) browsed by area, searched, introduced, answered with a scored result
 * and saved, a saved result viewed again; and the scoring rules (result bands, factors, going back a step).
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionnairesTest {

    /** The questionnaire screen as the intro screen starts it. */
    private static MmptQuesActivity start(int id, boolean sexcheck) {
        // Carries the extras the intro screen passes: title, id, name, icon URL and whether to ask
        // the sex first.
        Intent intent = new Intent(app(), MmptQuesActivity.class).putExtra("title", "心理測評").putExtra("id", id)
                .putExtra("name", "").putExtra("icon", "https://static.app.example/uploads/mmpt/" + id + ".png")
                .putExtra("sexcheck", sexcheck);
        MmptQuesActivity q = Robolectric.buildActivity(MmptQuesActivity.class, intent).setup().get();
        // Questions arrive asynchronously into datas, and until then there is no page to answer
        // on.
        until("the questions", () -> !q.datas.isEmpty());
        return q;
    }

    /** Ticks an option (A-H) of the question on screen. */
    private static void answer(MmptQuesActivity q, String option) {
        // Idling first lets the page for the current index be created.
        ShadowLooper.idleMainLooper();
        // The pager's fragments carry FragmentPagerAdapter's tag "android:switcher:<pager
        // id>:<position>", so q.index picks the page on screen.
        Fragment page = q.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + q.index);
        page.getView().findViewWithTag(option).performClick();
        // Idling afterwards lets the move to the next page, or to the result, happen before the
        // next step.
        ShadowLooper.idleMainLooper();
    }

    private static String resultTitle(MmptQuesActivity q) {
        return text(q, R.id.tvTitle);
    }

    @Test
    public void browseQuestionnairesByArea() {
        loggedIn("13914000099");
        // Tile 0 of hub 10701 opens the scale browser for that hub's areas.
        MmptActivity screen = Robolectric.buildActivity(MmptActivity.class, fromHub(10701, "心理評估", R.id.recordsRecycler, 0, MmptActivity.class)).setup().get();
        // The area list must hold exactly these two areas, in this order.
        until("the areas", () -> shown(screen, R.id.typeRecycler).equals("情緒\n睡眠與認知\n"));
        until("the first area's scales", () -> shown(screen, R.id.recycler).contains("焦慮自評（簡版）"));
        settle();

        ((RecyclerView) screen.findViewById(R.id.typeRecycler)).getChildAt(1).performClick();
        // Spinner position 0 is the default order used when an area is chosen.
        until("the second area's scales, hottest first", () -> shown(screen, R.id.recycler).startsWith("睡眠質量自評"));
        ((Spinner) screen.findViewById(R.id.spinner)).setSelection(1);
        // Selecting position 1 reorders the same area's scales, so a different scale comes first.
        until("newest first", () -> shown(screen, R.id.recycler).startsWith("圖形推理"));
        Intent intro = tap(screen, R.id.recycler, 0, MmptDetailsActivity.class);
        // The intro receives the whole MmptEntity as a serializable "data" extra. Under this order
        // the first row is scale 186.
        assertEquals(186, ((MmptEntity) intro.getSerializableExtra("data")).getId());

        MmptActivity stress = Robolectric.buildActivity(MmptActivity.class, fromHub(10702, "壓力管理", R.id.recordsRecycler, 0, MmptActivity.class)).setup().get();
        // Hub 10702 shows its own two areas instead.
        until("the stress areas", () -> shown(stress, R.id.typeRecycler).equals("壓力\n職場\n"));
    }

    @Test
    public void searchQuestionnairesOfTheArea() {
        loggedIn("13914000100");
        MmptActivity screen = Robolectric.buildActivity(MmptActivity.class, fromHub(10702, "壓力管理", R.id.recordsRecycler, 0, MmptActivity.class)).setup().get();
        // The search screen is started with the hub's area, 2 for the stress hub.
        screen.findViewById(R.id.right_icon).performClick();
        Intent open = awaitStart(SearchMmptActivity.class);
        assertEquals(2, open.getIntExtra("area_type", 0));
        SearchMmptActivity search = Robolectric.buildActivity(SearchMmptActivity.class, open).setup().get();

        type(search, R.id.query, "倦怠");
        until("the match", () -> shown(search, R.id.recycler).contains("工作倦怠自評"));
        type(search, R.id.query, "焦慮");
        // The term matches only scales of the other area, so the results stay empty.
        until("no match outside the area", () -> shown(search, R.id.recycler).isEmpty());
        type(search, R.id.query, "自評");
        until("the area's match", () -> shown(search, R.id.recycler).contains("工作倦怠自評"));
        // The delete button clears the results at once, without waiting.
        click(search, R.id.delete);
        assertEquals("", shown(search, R.id.recycler));
    }

    @Test
    public void introShowsTheCountsAndStartsTheQuestionnaire() {
        loggedIn("13914000101");
        // Reads the scale by name the way the list would, and Gson turns it into the entity the
        // intro expects.
        JsonObject scale = list("mmpt_question/index", Map.of("name", "焦慮自評")).get(0).getAsJsonObject();
        MmptEntity entity = new com.google.gson.Gson().fromJson(scale, MmptEntity.class);
        Intent open = new Intent(app(), MmptDetailsActivity.class).putExtra("title", "心理測評").putExtra("data", entity);
        MmptDetailsActivity intro = Robolectric.buildActivity(MmptDetailsActivity.class, open).setup().get();
        // The intro loads the question count after it starts, so the test waits for it.
        until("the question count", () -> "3".equals(text(intro, R.id.subject)));
        assertEquals(scale.get("sum").getAsString(), text(intro, R.id.sum));
        assertEquals("焦慮自評（簡版）", text(intro, R.id.name));

        click(intro, R.id.button);
        Intent ques = awaitStart(MmptQuesActivity.class);
        assertEquals(60, ques.getIntExtra("id", 0));
        assertEquals("焦慮自評（簡版）", ques.getStringExtra("name"));
        // Scale 60 does not ask the sex, so the start intent carries false.
        assertFalse(ques.getBooleanExtra("sexcheck", true));
    }

    @Test
    public void answerSeeTheScoredResultSaveAndViewItAgain() {
        loggedIn("13914000102");
        MmptQuesActivity q = start(61, false);
        // The counter shows the first question as 1.
        assertEquals("1", text(q, R.id.index));
        answer(q, "B");
        answer(q, "C");
        answer(q, "D");
        // 1 + 2 + 3: the "Y > 3" band; factors: 入睡 = question 1 (total), 睡眠維持 = questions 2,3 (total/sum)
        assertEquals("睡眠質量：欠佳（6分）", resultTitle(q));
        assertEquals("睡眠質量欠佳，可參考睡眠改善建議。", text(q, R.id.content));
        String factors = shown(q, R.id.recyclerView);
        // shown joins texts with newlines, so a factor row reads its name, values and band line by
        // line.
        assertTrue(factors, factors.contains("入睡\n1\n正常\n"));
        assertTrue(factors, factors.contains("睡眠維持\n2.5\n1.25\n欠佳\n"));
        assertTrue(text(q, R.id.explain).contains("睡眠維持：夜醒較多或日間睏倦，注意作息規律。"));

        click(q, R.id.button);
        // The button saves the answers and then finishes the screen.
        until("the answers to be saved", q::isFinishing);
        JsonArray files = list("psy_consult/index", Map.of("type", "mmpt", "area_type", 1));
        // The new save is the first area-1 file.
        assertEquals("睡眠質量自評", files.get(0).getAsJsonObject().get("name").getAsString());

        PsyFileActivity file = Robolectric.buildActivity(PsyFileActivity.class, fromHub(10701, "心理評估", R.id.recordsRecycler, 1, PsyFileActivity.class)).setup().get();
        // Reopening the saved file starts the same questionnaire screen, which shows the stored
        // result.
        MmptQuesActivity saved = Robolectric.buildActivity(MmptQuesActivity.class, tap(file, R.id.recyclerView, 0, MmptQuesActivity.class)).setup().get();
        until("the saved result", () -> "睡眠質量：欠佳（6分）".equals(resultTitle(saved)));
        // When viewing a saved result the evaluation box is hidden.
        assertEquals(View.GONE, saved.findViewById(R.id.evalBox).getVisibility());
        click(saved, R.id.button);
        // On a saved result the button does not finish the screen.
        assertFalse(saved.isFinishing());
    }

    @Test
    public void resultBandsFollowTheTotalAndAStepBackChangesIt() {
        loggedIn("13914000103");
        MmptQuesActivity q = start(60, false);
        answer(q, "A");
        answer(q, "A");
        answer(q, "C");
        // With A scoring 0 and C scoring 2, the total is 0 + 0 + 2 = 2, which falls in the normal
        // band.
        assertEquals("焦慮程度：正常（2分）", resultTitle(q));
        // From the result a step back lands one before the last question (as the code means it).
        click(q, R.id.last_ques);
        // From the result, one step back shows question 2.
        assertEquals("2", text(q, R.id.index));
        answer(q, "D");
        answer(q, "A");
        // Question 1 keeps A (0), then D (3) and A (0) are given: 0 + 3 + 0 = 3, the mild band.
        assertEquals("焦慮程度：輕度（3分）", resultTitle(q));
        click(q, R.id.last_ques);
        click(q, R.id.last_ques);
        // Two steps back from the result reach question 1.
        assertEquals("1", text(q, R.id.index));
        answer(q, "D");
        answer(q, "C");
        answer(q, "D");
        // D, C and D give 3 + 2 + 3 = 8, the moderate-to-severe band.
        assertEquals("焦慮程度：中重度（8分）", resultTitle(q));

        // A scale that asks the sex first: the choice goes with the answers; reversed items score 4..0.
        MmptQuesActivity stress = start(70, true);
        // With sexcheck set, the sex choice appears as the application's latest PopupWindow.
        View sexes = shadowOf(stress.getApplication()).getLatestPopupWindow().getContentView();
        sexes.findViewById(R.id.female).performClick();
        answer(stress, "E");
        answer(stress, "E");
        answer(stress, "A");
        assertEquals("壓力水平：高（12分）", resultTitle(stress));
        click(stress, R.id.button);
        until("the answers to be saved", stress::isFinishing);
        // Choosing female is saved as sex 2 with the answers.
        assertEquals(2, sexOfLatestSaved());
    }

    private static int sexOfLatestSaved() {
        // Takes the newest area-2 file's id as esid and asks mmpt_question/info for scale 70. It
        // returns the saved sex from data.mmpt.
        int esid = list("psy_consult/index", Map.of("type", "mmpt", "area_type", 2)).get(0).getAsJsonObject().get("id").getAsInt();
        JsonObject info = call("mmpt_question/info", Map.of("id", 70, "esid", esid), true);
        return info.getAsJsonObject("data").getAsJsonObject("mmpt").get("sex").getAsInt();
    }
}
