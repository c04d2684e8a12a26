/*
 * Drives the settings screen from the main screen: first the version row's toast, then a password
 * change. The change fetches a texted code from the test backend and ends by checking the
 * account's stored password. The password screen fills in the account's mobile itself. The test
 * reads the screen's private code field by reflection to wait for the code request's answer before
 * submitting.
 */
package com.alrora.rhpopular.content;

import static com.alrora.rhpopular.TestSupport.*;
import static com.alrora.rhpopular.content.ContentSupport.*;
import static org.junit.Assert.*;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.SetPasswordActivity;
import com.alrora.rhpopular.activity.SetupActivity;
import com.alrora.rhpopular.view.LabelEditView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.Accounts;

/** Settings (我的 › 設置): the version check and a new password confirmed by an SMS code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class SetupTest {

    @Test
    public void versionCheckAndPasswordChange() {
        Accounts.Account a = loggedIn("13900001341");
        tap(root(main()), "設置");
        SetupActivity setup = open(SetupActivity.class);
        tap(root(setup), "版本更新");
        until("the version answer", () -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        tap(root(setup), "修改密碼");
        SetPasswordActivity set = open(SetPasswordActivity.class);
        LabelEditView mobile = set.findViewById(R.id.mobile);
        LabelEditView code = set.findViewById(R.id.code);
        until("the account's phone", () -> "13900001341".equals(mobile.getValue()));
        // label_btn is the code field's own button; tapping it asks the backend to text a code to
        // the mobile shown above.
        code.findViewById(R.id.label_btn).performClick();
        until("the code to be texted", () -> server().accounts().codeSentTo("13900001341") != null);
        code.setValue(server().accounts().codeSentTo("13900001341"));
        ((LabelEditView) set.findViewById(R.id.pwd)).setValue("newpass8");
        ((LabelEditView) set.findViewById(R.id.pwd_two)).setValue("newpass8");
        // The screen notes in its private field that the code was sent once the answer is back.
        until("the code's answer", () -> !"".equals(codeSent(set)));
        click(set, R.id.btn);
        until("the new password", set::isFinishing);
        assertEquals("newpass8", a.pwd);
    }

    /**
     * Reads the screen's private code field; a renamed or removed field surfaces as an
     * IllegalStateException rather than a silent timeout.
     */
    private static String codeSent(SetPasswordActivity set) {
        try {
            java.lang.reflect.Field f = SetPasswordActivity.class.getDeclaredField("code");
            f.setAccessible(true);
            return (String) f.get(set);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
