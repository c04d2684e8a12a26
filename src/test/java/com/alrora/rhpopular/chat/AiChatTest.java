/*
 * Tests the AI health assistant screen with the backend's reply provider switched per test through
 * the static AiRoutes.provider. openChat logs in and walks from the main screen through the health
 * hub to the chat. ask types a question, retries send until the screen accepts it, and waits for
 * the reply. The chat history is read from SharedPreferences under a key made from a fixed prefix
 * plus the member id. The last test calls the private stream parser directly.
 */
package com.alrora.rhpopular.chat;

import static com.alrora.rhpopular.TestSupport.*;
import static com.alrora.rhpopular.content.ContentSupport.*;
import static org.junit.Assert.*;

import android.view.View;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.HealthActivity;
import com.alrora.rhpopular.activity.ai.AiChatActivity;
import com.alrora.rhpopular.util.JWTUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;

import backend.AiRoutes;

/** The AI health assistant (首頁 › 健康諮詢 › 健康問答) with both providers, its history per member and a new topic. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class AiChatTest {

    @After
    public void provider() {
        // provider is static, so it is cleared after each test to keep the next test from running
        // against this test's provider.
        AiRoutes.provider = null;
    }

    private static AiChatActivity openChat(String mobile) {
        loggedIn(mobile);
        tap(root(main()), "健康諮詢");
        HealthActivity hub = open(HealthActivity.class);
        tap(root(hub), "健康問答");
        return open(AiChatActivity.class);
    }

    private static void ask(AiChatActivity chat, String text) {
        type(chat, R.id.editText, text);
        // The screen takes a question (and clears the box) once ai/fig has answered.
        until("the question to be taken", () -> {
            // The click sits inside the polled condition so the send is retried on every poll; an
            // emptied box means the question was accepted.
            click(chat, R.id.imageButton);
            return text(chat, R.id.editText).isEmpty();
        });
        // The new topic button turning visible is the sign that the reply has finished.
        until("the reply", () -> chat.findViewById(R.id.newTopicButton).getVisibility() == View.VISIBLE);
    }

    @Test
    public void ernieStreamsTheReplyAndTheChatIsKeptPerMember() {
        AiRoutes.provider = "v2";
        AiChatActivity chat = openChat("13900001421");
        ask(chat, "晚上 睡不好 怎麼辦");
        // The stream's events are joined, spaces kept.
        shows(root(chat), "收到：晚上 睡不好 怎麼辦");
        shows(root(chat), "晚上 睡不好 怎麼辦");

        // Kept for this member only: another member opens an empty chat; a new topic forgets it.
        String member = JWTUtils.uid;
        // The history is saved after the reply, so wait until it is stored before checking other
        // screens.
        until("the chat to be kept", () -> !kept(member).isEmpty());
        // A fresh chat screen for the same member restores the kept reply.
        shows(root(Robolectric.buildActivity(AiChatActivity.class).setup().get()), "收到：晚上 睡不好 怎麼辦");
        // Appending "0" gives a different member id and so a different key, and that screen starts
        // empty.
        JWTUtils.uid = member + "0";
        assertNull(find(root(Robolectric.buildActivity(AiChatActivity.class).setup().get()), "收到：晚上 睡不好 怎麼辦"));
        // The id is restored before the new topic click so the clear and kept() act on the first
        // member's key.
        JWTUtils.uid = member;
        click(chat, R.id.newTopicButton);
        assertNull(find(root(chat), "收到：晚上 睡不好 怎麼辦"));
        // An empty value and a missing key both read as "", so this passes whether the history is
        // removed or blanked.
        assertEquals("", kept(member));
    }

    private static String kept(String member) {
        // Mode 0 is private app storage; the key is the chat prefix followed by the member id.
        return app().getSharedPreferences(app().getString(R.string.key_sp), 0)
                .getString(app().getString(R.string.key_baidu_ai_chat) + member, "");
    }

    @Test
    public void sparkAnswersWhenTheServerNamesIt() {
        AiRoutes.provider = "x1";
        AiChatActivity chat = openChat("13900001422");
        ask(chat, "多喝 水好嗎");
        // Spark's answer comes through the SDK, not the stream: its spaces stay.
        shows(root(chat), "收到：多喝 水好嗎");
    }

    @Test
    public void onlyWholeDataEventsOfTheStreamAreRead() throws Exception {
        // parseData is private, so it is reached by reflection.
        Method parse = AiChatActivity.class.getDeclaredMethod("parseData", String.class);
        parse.setAccessible(true);
        // get() without setup is enough to call the parser; no lifecycle runs.
        AiChatActivity chat = Robolectric.buildActivity(AiChatActivity.class).get();
        // Three events: the first ends with a blank line, the second with CRLF, and the third is
        // cut off mid-JSON, so only the first two results are joined.
        String events = "data:{\"sentence_id\":0,\"result\":\"收到：\",\"usage\":{\"total_tokens\":3}}\n\n"
                + "data:{\"sentence_id\":1,\"result\":\"多喝水\",\"usage\":{\"total_tokens\":6}}\r\n"
                + "data:{\"sentence_id\":2,\"result\":\"cut";
        assertEquals("收到：多喝水", parse.invoke(chat, events));
        // An error body that has no data: prefix yields an empty string.
        assertEquals("", parse.invoke(chat, "{\"error_code\":110,\"error_msg\":\"Accesstokeninvalid\"}"));
    }
}
