/*
 * Opens the chronic-disease page from the home menu and checks its disease entries. It then
 * follows 糖尿病管理 to an AboutActivity with id 102, built from the started intent, whose rich editor
 * must come to hold the page text.
 */
package com.alrora.rhpopular.care;

import static com.alrora.rhpopular.TestSupport.*;
import static com.alrora.rhpopular.care.CareSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.AboutActivity;
import com.alrora.rhpopular.activity.NcdManageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.wasabeef.richeditor.RichEditor;

/** The chronic-disease (NCD) management pages. */
@RunWith(RobolectricTestRunner.class)
public class NcdTest {

    @Before
    public void setUp() {
        server();
    }

    @Test
    public void eachDiseaseOpensItsManagementPage() {
        loggedIn("13800015060");
        NcdManageActivity ncd = fromHome("慢病管理", NcdManageActivity.class);
        assertTrue(shows(ncd, "高血壓管理") && shows(ncd, "腫瘤康復管理"));
        tap(ncd, "糖尿病管理");
        Intent page = awaitStart(AboutActivity.class);
        assertEquals(102, page.getIntExtra("id", 0));
        // A tap only records the intent under Robolectric, so the page is built from it here to
        // check its content and title. String.valueOf keeps the wait from throwing if getHtml
        // returns null before the content arrives.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, page).setup().get();
        RichEditor editor = about.findViewById(R.id.editor);
        until("the page", () -> String.valueOf(editor.getHtml()).contains("定期監測空腹及餐後血糖"));
        assertEquals("糖尿病管理", text(about, R.id.title));
    }
}
