/*
 * Robolectric tests of the family and profile screens, run against an in-process backend that
 * setUp takes before each test. The tests reach the screens from the home screen, or build them
 * directly, and fill the form with shared input helpers. They check results in the server's
 * account data and in the JWTUtils fields that hold the current member. takePhoto stands in for
 * the camera by writing a JPEG and passing the results back along the chain of activities.
 * showFirstFrame forces the archive's first frame to be drawn before any answers arrive. Codes
 * texted to a phone are read back from the server's accounts.
 */
package com.alrora.rhpopular.activity;

import static com.alrora.rhpopular.StartSupport.*;
import static com.alrora.rhpopular.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.MainActivity;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.app.AppStatusManager;
import com.alrora.rhpopular.fragment.BasicDataFragment;
import com.alrora.rhpopular.util.JWTUtils;
import com.alrora.rhpopular.view.LabelView;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import backend.Accounts;
import backend.BackendServer;
import backend.TestHooks;

/** Adding a family member or editing a profile (with a photo), the family list, the basic archive. */
@RunWith(RobolectricTestRunner.class)
public class FamilyTest {

    /**
     * Set in setUp; tests read the codes it has sent and the accounts it holds.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = server();
        // The status lives on a shared singleton instance, so it is set again before each test
        // instead of depending on an earlier one.
        AppStatusManager.getInstance().setAppStatus(1);
    }

    /** The family list as the home screen's family button opens it. */
    private static ActivityController<UserListActivity> openFamily() {
        MainActivity main = openMain();
        main.findViewById(R.id.left_user).performClick();
        // The intent the family button started is built into a real activity and run through
        // setup.
        return Robolectric.buildActivity(UserListActivity.class, awaitStart(UserListActivity.class)).setup();
    }

    private static String value(Activity a, int label) {
        return ((LabelView) a.findViewById(label)).getValue();
    }

    /** Taps the avatar and plays the camera: it writes a picture where the app asked and returns. */
    private static void takePhoto(UserDetailsActivity form) throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        form.findViewById(R.id.head).findViewById(R.id.label_box).performClick();
        Intent pick = awaitStart(PhotosActivity.class);
        // The avatar asks PhotosActivity for photo type 1.
        assertEquals(1, pick.getIntExtra("photo_type", -1));
        PhotosActivity photos = Robolectric.buildActivity(PhotosActivity.class, pick).setup().get();
        Intent camera = started();
        // PhotosActivity may start other intents first, so started intents are skipped until the
        // image-capture one comes up.
        while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction())) {
            camera = started();
        }
        // The picture goes to the file the app's FileProvider URI names (external_files = the app's external files).
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A URI path such as /external_files/a.jpg becomes a.jpg inside the app's external files
        // directory.
        File file = new File(app().getExternalFilesDir(null), out.getPath().substring("/external_files/".length()));
        try (OutputStream picture = new FileOutputStream(file)) {
            // A 64 by 48 bitmap is compressed to a real JPEG so the app can decode and upload it.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, picture);
        }
        // The camera result must reach PhotosActivity first, so that it sets the result that is
        // then handed on to the form as the answer to its pick.
        shadowOf(photos).receiveResult(camera, Activity.RESULT_OK, null);
        ShadowActivity done = shadowOf(photos);
        shadowOf(form).receiveResult(pick, done.getResultCode(), done.getResultIntent());
    }

    @Test
    public void aNewFamilyMemberIsAddedWithAPhotoAndTheirPhonesCode() throws Exception {
        Accounts.Account a = loggedIn("13800002301");
        ActivityController<UserListActivity> family = openFamily();
        family.get().findViewById(R.id.add_user).performClick();
        UserDetailsActivity form = Robolectric.buildActivity(UserDetailsActivity.class, awaitStart(UserDetailsActivity.class)).setup().get();
        takePhoto(form);
        enter(form, R.id.fullname, "陳小明");
        choose(form, R.id.sex, "男");
        pickDate(form, R.id.birthday, 2010, 9, 1);
        enter(form, R.id.phone, "13800002302");
        form.findViewById(R.id.get_code).performClick();
        // The code is sent asynchronously, so the test waits until the server has one recorded for
        // the new phone before typing it.
        until("the code", () -> server.accounts().codeSentTo("13800002302") != null);
        enter(form, R.id.code, server.accounts().codeSentTo("13800002302"));
        pickAddress(form, R.id.pa, "香港特別行政區", "香港島", "灣仔區", "銅鑼灣");
        enter(form, R.id.stature, "140");
        click(form, R.id.save);
        until("the saved member", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(form.isFinishing());
        // Index 0 is the account holder, so the new member is the next entry.
        JsonObject son = a.members().get(1);
        assertEquals("陳小明", son.get("fullname").getAsString());
        // An uploaded-file URL shows that the photo was sent along with the member.
        assertTrue(son.get("headurl").getAsString().startsWith("https://static.app.example/uploads/"));
        // The list screen is paused and resumed, and the wait below expects it to show the new
        // member afterwards.
        family.pause().resume();
        RecyclerView list = family.get().findViewById(R.id.recyclerView);
        until("the new row", () -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void theOwnProfileOpensFilledInAndSavesAChange() {
        Accounts.Account a = loggedIn("13800002303");
        MainActivity main = openMain();
        clickText(main.getWindow().getDecorView(), "個人資料");
        UserDetailsActivity form = Robolectric.buildActivity(UserDetailsActivity.class, awaitStart(UserDetailsActivity.class)).setup().get();
        until("the profile", () -> "陳大文".equals(value(form, R.id.fullname)));
        assertEquals("172", value(form, R.id.stature));
        // Editing the holder's own profile shows no code field, so saving needs no texted code.
        assertEquals(View.GONE, form.findViewById(R.id.code_box).getVisibility());
        pickAddress(form, R.id.pa, "臺灣省", "臺北市", "大安區", "仁愛里");
        enter(form, R.id.weight, "66.5");
        click(form, R.id.save);
        until("the update", () -> form.isFinishing());
        JsonObject me = a.member(a.mainUid);
        assertEquals(66.5, me.get("weight").getAsDouble(), 0.001);
        assertEquals(172, me.get("stature").getAsInt());
        // The picked street is stored in exp as its numeric street_id.
        assertEquals(71010201, me.getAsJsonObject("exp").get("street_id").getAsInt());
    }

    @Test
    public void theFormNamesTheFirstMissingOrWrongFieldAndSendsNothing() {
        Accounts.Account a = loggedIn("13800002304");
        // Built with no intent, the form opens empty, as it does for a new member.
        UserDetailsActivity form = Robolectric.buildActivity(UserDetailsActivity.class).setup().get();
        // Each saveSays taps save and reads the latest toast, so these asserts fix the order in
        // which the fields are checked.
        assertEquals("請輸入姓名", saveSays(form));
        enter(form, R.id.fullname, "陳小明");
        // The service industries come with user/soc; until they are in, the form asks for one.
        until("the choice lists", () -> "請選擇常駐地區".equals(saveSays(form)));
        pickAddress(form, R.id.pa, "廣東省", "深圳市", "南山區", "粵海街道");
        assertEquals("請輸入出生日期", saveSays(form));
        pickDate(form, R.id.birthday, 2010, 9, 1);
        assertEquals("請輸入手機號碼", saveSays(form));
        enter(form, R.id.phone, "1380000");
        assertEquals("您的手機號格式不正確", saveSays(form));
        enter(form, R.id.phone, "13800002305");
        assertEquals("請獲取驗證碼", saveSays(form));
        // None of the failed saves added a member; the holder is still the only one.
        assertEquals(1, a.members().size());
    }

    @Test
    public void theListSwitchesToAMemberAndDeletesThem() {
        Accounts.Account a = loggedIn("13800002401");
        int son = TestHooks.addMember(a, "陳小明", 3, "13800002402");
        // As a measuring screen's member switch opens it.
        Intent pick = new Intent(app(), UserListActivity.class).putExtra("switch", true);
        UserListActivity chooser = Robolectric.buildActivity(UserListActivity.class, pick).setup().get();
        RecyclerView list = chooser.findViewById(R.id.recyclerView);
        until("the family", () -> list.getAdapter().getItemCount() == 2);
        // In switch mode, tapping a member's row makes that member current and closes the list.
        row(list, 1).findViewById(R.id.label_box).performClick();
        until("the switch", () -> chooser.isFinishing());
        // JWTUtils now carries the son's uid and name, so later requests act for him.
        assertEquals(String.valueOf(son), JWTUtils.uid);
        assertEquals("陳小明", JWTUtils.userName);

        UserListActivity family = openFamily().get();
        RecyclerView rows = family.findViewById(R.id.recyclerView);
        until("the family", () -> rows.getAdapter().getItemCount() == 2);
        settle(); // the screen asks for the list twice as it opens
        row(rows, 1).findViewById(R.id.ic_delete).performClick();
        clickText(dialog(), "確定");
        until("the deletion", () -> rows.getAdapter().getItemCount() == 1);
        // The member is gone from the server's account data.
        assertNull(a.member(son));
        // The token acted for the deleted member: the holder's comes back and is used from then on.
        assertEquals(String.valueOf(a.mainUid), JWTUtils.uid);
    }

    @Test
    public void deletingTheHolderNeedsTheCodeTextedToTheirPhone() {
        Accounts.Account a = loggedIn("13800002403");
        // Built directly, with no intent.
        UserListActivity family = Robolectric.buildActivity(UserListActivity.class).setup().get();
        RecyclerView rows = family.findViewById(R.id.recyclerView);
        until("the family", () -> rows.getAdapter().getItemCount() == 1);
        settle();
        // Row 0 is the holder, whose deletion goes through a code dialog.
        row(rows, 0).findViewById(R.id.ic_delete).performClick();
        clickText(dialog(), "確定");
        until("the code dialog", () -> find(dialog(), family.getString(R.string.code)) != null);
        clickText(dialog(), "確定");
        // Confirming with an empty code only shows the fill-in toast, and the account is kept.
        assertEquals(family.getString(R.string.fill_in) + family.getString(R.string.code), ShadowToast.getTextOfLatestToast());
        assertNotNull(server.accounts().byMobile("13800002403"));
        // Typing the code texted to the holder's phone completes the deletion.
        typeInDialog(server.accounts().codeSentTo("13800002403"));
        until("the deletion", () -> rows.getAdapter().getItemCount() == 0);
        assertNull(server.accounts().byMobile("13800002403"));
        // With the holder deleted, no current uid is left.
        assertEquals("", JWTUtils.uid);
    }

    @Test
    public void theFamilyListLoadsTheNextPageAndStopsAtTheEnd() {
        Accounts.Account a = loggedIn("13800002404");
        // Twenty members plus the holder make 21, one more than the first page's 20.
        for (int i = 1; i <= 20; i++) {
            TestHooks.addMember(a, "成員" + i, 9, "");
        }
        UserListActivity family = Robolectric.buildActivity(UserListActivity.class).setup().get();
        RecyclerView rows = family.findViewById(R.id.recyclerView);
        until("the first page", () -> rows.getAdapter().getItemCount() == 20);
        settle();
        SmartRefreshLayout refresh = family.findViewById(R.id.refresh);
        // The second page is refused once; pulling up again asks for it again.
        TestHooks.refuseOnce("user/index");
        refresh.autoLoadMore();
        // autoLoadMore returns false while a load is still running, so polling it waits out the
        // refused load and starts the retry.
        until("the refused page to answer", () -> refresh.autoLoadMore());
        until("the second page", () -> rows.getAdapter().getItemCount() == 21);
        // Pulled up at the end: the empty page adds nothing (the pull can start again once it is answered).
        until("the last page to answer", () -> refresh.autoLoadMore());
        until("the one after it", () -> refresh.autoLoadMore());
        // The count is still 21 after both pulls at the end, so the empty pages added nothing.
        assertEquals(21, rows.getAdapter().getItemCount());
        // The list is not empty, so the empty view stays hidden.
        assertEquals(View.GONE, family.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void theBasicArchiveIsEditedAndSaved() {
        Accounts.Account a = loggedIn("13800002501");
        MainActivity main = openMain();
        // The home menu loads asynchronously, so the test waits for the entry before clicking it.
        until("the menu", () -> find(main.findViewById(R.id.refreshLayout), "健康檔案") != null);
        clickText(main.findViewById(R.id.refreshLayout), "健康檔案");
        HealthActivity health = Robolectric.buildActivity(HealthActivity.class, awaitStart(HealthActivity.class)).setup().get();
        clickText(health.getWindow().getDecorView(), "基本檔案");
        BasicArchivesActivity archive = showFirstFrame(awaitStart(BasicArchivesActivity.class));
        until("the header", () -> "陳大文".equals(text(archive, R.id.fullname)));
        RecyclerView fields = basicData(archive).getView().findViewById(R.id.recycler);
        // Row 1 of the archive shows the holder's phone once the archive has loaded.
        until("the archive", () -> "13800002501".equals(((TextView) row(fields, 1).findViewById(R.id.value)).getText().toString()));
        // The subtitle switches the archive into editing; the second click below saves it.
        archive.findViewById(R.id.subtitle).performClick();
        ((EditText) row(fields, 3).findViewById(R.id.edit)).setText("陳太");
        ((EditText) row(fields, 10).findViewById(R.id.edit)).setText("O");
        archive.findViewById(R.id.subtitle).performClick();
        // The hook returns null until the server has received a saved archive.
        until("the saved archive", () -> TestHooks.archive(a.mainUid) != null);
        assertEquals("陳太", TestHooks.archive(a.mainUid).get("contact").getAsString());
        assertEquals("O", TestHooks.archive(a.mainUid).get("blood_type").getAsString());
    }

    /**
     * Opens the archive with its first frame drawn before any answer is handled, as on a device (the frame,
     * where the pager makes its tabs, comes long before the answers). Robolectric draws no frame until its
     * clock moves, and handles the answers when the screen becomes visible, so the frame is drawn here first.
     */
    private static BasicArchivesActivity showFirstFrame(Intent intent) {
        // Runs the activity up to resume without making it visible, so no answers are handled yet.
        ActivityController<BasicArchivesActivity> opening = Robolectric.buildActivity(BasicArchivesActivity.class, intent)
                .create().start().postCreate(null).resume();
        View decor = opening.get().getWindow().getDecorView();
        // makeVisible adds mDecor to the window manager, so the field is set first; the decor's
        // new parent is the view root.
        ReflectionHelpers.setField(opening.get(), "mDecor", decor);
        ReflectionHelpers.callInstanceMethod(opening.get(), "makeVisible");
        // doTraversal measures, lays out and draws at once, giving the first frame without moving
        // the clock.
        ReflectionHelpers.callInstanceMethod(decor.getParent(), "doTraversal");
        // Finishing with visible lets the answers be handled only after the frame is drawn.
        return opening.visible().get();
    }

    private static String saveSays(UserDetailsActivity form) {
        click(form, R.id.save);
        // The toast is read right after the tap; this holds for the checks above, which answer
        // within the same tap.
        return ShadowToast.getTextOfLatestToast();
    }

    private static BasicDataFragment basicData(BasicArchivesActivity archive) {
        // The first fragment of this class among the screen's fragments is taken as the basic data
        // tab.
        for (Fragment f : archive.getSupportFragmentManager().getFragments()) {
            if (f instanceof BasicDataFragment) {
                return (BasicDataFragment) f;
            }
        }
        throw new AssertionError("no basic data tab");
    }
}
