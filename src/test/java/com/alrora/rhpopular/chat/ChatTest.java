/*
 * Checks that the message and video buttons on a doctor's page both lead to a one-to-one chat with
 * the health assistant. doctorPage logs in, waits for the IM login, opens search from the news
 * tab's right icon and finds the doctor. The assistant's IM id is built from "500", not from the
 * doctor's id. The video test also reads the last call's user and media type from the call kit.
 */
package com.alrora.rhpopular.chat;

import static com.alrora.rhpopular.TestSupport.*;
import static com.alrora.rhpopular.chat.ChatSupport.*;
import static com.alrora.rhpopular.content.ContentSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.alrora.rhpopular.MainActivity;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.DoctorActivity;
import com.alrora.rhpopular.activity.SearchActivity;
import com.alrora.rhpopular.fragment.NewsFragment;
import com.alrora.rhpopular.util.JWTUtils;
import com.tencent.qcloud.tuikit.tuicallengine.TUICallDefine;
import com.tencent.qcloud.tuikit.tuicallkit.TUICallKit;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A one-to-one chat with the health assistant and a video call with them, from a doctor's page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ChatTest {

    /** A doctor's page as a user finds it: 消息 › search › the doctor. */
    private static DoctorActivity doctorPage(String mobile) {
        loggedIn(mobile);
        MainActivity main = main();
        // Waits for IM login before anything that needs IM: searching, chatting and calling.
        imReady();
        fragment(main, NewsFragment.class).getView().findViewById(R.id.right_icon).performClick();
        SearchActivity search = open(SearchActivity.class);
        type(search, R.id.query, "李家明");
        tap(root(search), "李家明");
        return open(DoctorActivity.class);
    }

    @Test
    public void messageTheHealthAssistantFromADoctorsPage() {
        click(doctorPage("13900001351"), R.id.news);
        TUIC2CChatActivity chat = open(TUIC2CChatActivity.class);
        // The chat's target is the assistant's IM user, not the doctor whose page it was.
        String assistant = JWTUtils.createUserid("500");
        assertEquals(assistant, chat.getIntent().getStringExtra("chatId"));

        input(root(chat)).setText("你好，想預約體檢");
        tap(root(chat), "發送");
        shows(root(chat), "我：你好，想預約體檢");
        // messages() lists the conversation oldest first, so index 0 is the first message sent
        // here.
        assertEquals("你好，想預約體檢", messages(assistant).get(0));
    }

    @Test
    public void videoCallTheHealthAssistantFromADoctorsPage() {
        click(doctorPage("13900001361"), R.id.video);
        Intent chat = awaitStart(TUIC2CChatActivity.class);
        String assistant = JWTUtils.createUserid("500");
        assertEquals(assistant, chat.getStringExtra("chatId"));
        // The call kit records the last call placed, which the test reads back.
        TUICallKit kit = TUICallKit.createInstance(app());
        assertEquals(assistant, kit.getLastCallUserId());
        assertEquals(TUICallDefine.MediaType.Video, kit.getLastCallMediaType());
    }
}
