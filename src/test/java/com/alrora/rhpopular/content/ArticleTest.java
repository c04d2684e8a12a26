/*
 * Drives the health forum and article screens from the main screen under Robolectric, checking
 * which screen each tap starts and the extras it carries. Each test logs in a different number and
 * taps shown texts through ContentSupport.tap. It then either builds the started screen with open
 * or only inspects the started intent with awaitStart. A screen that only had its intent inspected
 * keeps the tapped-from screen in front, so that screen can be tapped again.
 */
package com.alrora.rhpopular.content;

import static com.alrora.rhpopular.TestSupport.*;
import static com.alrora.rhpopular.content.ContentSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.alrora.rhpopular.MainActivity;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.ArticleActivity;
import com.alrora.rhpopular.activity.ArticleAddActivity;
import com.alrora.rhpopular.activity.ForumActivity;
import com.alrora.rhpopular.activity.SeekMedicalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import jp.wasabeef.richeditor.RichEditor;

/** The health forum's tabs, an article column with its sub-menu, reading an article. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ArticleTest {

    @Test
    public void forumShowsNewsAndKnowledgeColumns() {
        loggedIn("13900001241");
        MainActivity main = main();
        tap(root(main), "健康論壇");
        ForumActivity forum = open(ForumActivity.class);
        assertEquals(13, forum.getIntent().getIntExtra("id", 0));
        assertEquals("健康論壇", text(forum, R.id.title));
        // News: the articles of no column; knowledge: the top columns.
        shows(root(forum), "社區長者免費體檢開始預約");
        shows(root(forum), "飲食營養");
        tap(root(forum), "運動健身");
        // awaitStart only checks the intent here, so the column screen is never built and its
        // content is not exercised by this test.
        Intent column = awaitStart(ArticleActivity.class);
        assertEquals(41, column.getIntExtra("id", 0));
        assertEquals("運動健身", column.getStringExtra("title"));
    }

    @Test
    public void columnShowsItsSubMenuAndArticles() {
        loggedIn("13900001251");
        tap(root(main()), "健康科普");
        ArticleActivity column = open(ArticleActivity.class);
        assertEquals(20, column.getIntent().getIntExtra("mid", 0));
        shows(root(column), "認識血糖：空腹與餐後");
        // The sub-menu entry starts the seek-medical screen with the column's own mid, 20, as its
        // id, and current 1. The column stays open, so its article can be tapped next.
        tap(root(column), "找康復");
        Intent seek = awaitStart(SeekMedicalActivity.class);
        assertEquals(20, seek.getIntExtra("id", 0));
        assertEquals(1, seek.getIntExtra("current", 0));
        tap(root(column), "認識血糖：空腹與餐後");
        Intent article = awaitStart(ArticleAddActivity.class);
        assertEquals(7, article.getIntExtra("id", 0));
        assertEquals(20, article.getIntExtra("mid", 0));
    }

    @Test
    public void readingAnArticleShowsItsTitleAndContent() {
        loggedIn("13900001261");
        tap(root(main()), "健康論壇");
        ForumActivity forum = open(ForumActivity.class);
        tap(root(forum), "社區長者免費體檢開始預約");
        ArticleAddActivity article = open(ArticleAddActivity.class);
        assertEquals(2, article.getIntent().getIntExtra("id", 0));
        RichEditor editor = article.findViewById(R.id.editor);
        // The editor's HTML arrives only after the article loads, so the title and content asserts
        // below wait for it to be non-null first.
        until("the article", () -> editor.getHtml() != null);
        assertEquals("社區長者免費體檢開始預約", text(article, R.id.title));
        assertEquals("社區長者免費體檢開始預約", text(article, R.id.name));
        assertTrue(editor.getHtml().contains("預約免費年度體檢，名額有限"));
        // The article opens read-only: the name field carries the title but is disabled.
        assertFalse(article.findViewById(R.id.name).isEnabled());
    }
}
