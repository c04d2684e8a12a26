/*
 * Checks the help centre reached from the main screen's 幫助中心 entry: where each of its rows leads,
 * the tutorial video reaching the player, and the about page's rich text. The help helper logs in
 * with the given number before opening the screen, so each test starts from its own account.
 */
package com.alrora.rhpopular.content;

import static com.alrora.rhpopular.TestSupport.*;
import static com.alrora.rhpopular.content.ContentSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.AboutActivity;
import com.alrora.rhpopular.activity.HelpActivity;
import com.alrora.rhpopular.activity.VideoActivity;
import com.alrora.rhpopular.activity.WorkActivity;
import com.dueeeke.videoplayer.player.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import jp.wasabeef.richeditor.RichEditor;

/** The help centre (我的 › 幫助中心), its tutorial video and its rich-text pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class HelpTest {

    private HelpActivity help(String mobile) {
        loggedIn(mobile);
        tap(root(main()), "幫助中心");
        return open(HelpActivity.class);
    }

    @Test
    public void helpCentreLeadsToWorkOrdersPagesAndVideo() {
        HelpActivity help = help("13900001311");
        tap(root(help), "工單記錄");
        awaitStart(WorkActivity.class);
        tap(root(help), "常見問題");
        // started() is null because this row shows a toast instead of starting any screen.
        assertEquals(help.getString(R.string.under_development), ShadowToast.getTextOfLatestToast());
        assertNull(started());
        tap(root(help), "關於我們");
        // Both the about row and the video row pass a page id; the video row also passes its row
        // label as the title.
        assertEquals(5, awaitStart(AboutActivity.class).getIntExtra("id", 0));
        tap(root(help), "視頻教程");
        Intent video = awaitStart(VideoActivity.class);
        assertEquals(7, video.getIntExtra("id", 0));
        assertEquals("視頻教程", video.getStringExtra("title"));
    }

    @Test
    public void theTutorialVideoReachesThePlayer() {
        tap(root(help("13900001301")), "視頻教程");
        VideoActivity video = open(VideoActivity.class);
        VideoView player = video.findViewById(R.id.videoView);
        // The address is set on the player only after the video record loads, hence the wait
        // before comparing it.
        until("the video's address", () -> player.getUrl() != null);
        assertEquals("https://static.app.example/uploads/video/guide.mp4", player.getUrl());
        // The shown title comes from the loaded record, not from the 視頻教程 title extra the help row
        // passes.
        assertEquals("使用教程", text(video, R.id.title));
        assertEquals(View.GONE, video.findViewById(R.id.imageView).getVisibility());
    }

    @Test
    public void aboutPageShowsItsRichText() {
        tap(root(help("13900001321")), "關於我們");
        AboutActivity about = open(AboutActivity.class);
        RichEditor editor = about.findViewById(R.id.editor);
        until("the page", () -> editor.getHtml() != null);
        assertEquals("關於我們", text(about, R.id.title));
        assertTrue(editor.getHtml().contains("客服電話：2345 6789"));
    }
}
