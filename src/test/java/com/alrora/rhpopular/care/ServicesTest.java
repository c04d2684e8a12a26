/*
 * Drives buying a doctor's service package end to end under Robolectric against the test server.
 * choose() taps a service row on the doctor's profile, picks a package, types remarks and returns
 * the intent that would start the pay screen. pay() builds that screen from the intent and presses
 * OK. toWeChat() drains the started intents for the one aimed at WeChat's pay screen.
 * weChatAnswers() replays WeChat's answer through WXPayEntryActivity and then pauses and resumes
 * the pay screen so it reacts. orders() reads the server's service orders by status, which lets a
 * test check what the app created.
 */
package com.alrora.rhpopular.care;

import static com.alrora.rhpopular.TestSupport.*;
import static com.alrora.rhpopular.care.CareSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.alrora.rhpopular.MainActivity;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.ContractServiceActivity;
import com.alrora.rhpopular.activity.ContractServicePayActivity;
import com.alrora.rhpopular.activity.DoctorActivity;
import com.alrora.rhpopular.activity.OrderActivity;
import com.alrora.rhpopular.activity.SystemNoticeActivity;
import com.alrora.rhpopular.wxapi.WXPayEntryActivity;
import com.google.gson.JsonArray;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Choosing a doctor's service package, paying for it with WeChat Pay, the order list. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    @Before
    public void setUp() {
        server();
        // The payment code and back flag are static on WXPayEntryActivity, so they are set back to
        // their empty values before each test rather than left from an earlier answer.
        WXPayEntryActivity.code = WXPayEntryActivity.NO_RESULT;
        WXPayEntryActivity.back = false;
        installWeChat();
    }

    /** 李家明's profile, the service row, the package picked with remarks: the pay screen's intent. */
    private static Intent choose(String service, String pack, ActivityController<?>[] chooser) {
        tapOnRow(doctor("李家明"), service, R.id.button);
        Intent intent = awaitStart(ContractServiceActivity.class);
        ActivityController<ContractServiceActivity> c = Robolectric.buildActivity(ContractServiceActivity.class, intent).setup();
        // chooser is an optional out-parameter: a caller that later checks the package screen
        // passes a one-element array to receive its controller, others pass null.
        if (chooser != null) {
            chooser[0] = c;
        }
        // Packages arrive from the server after setup, so wait until the wanted one is shown
        // before tapping it.
        until("the packages", () -> shows(c.get(), pack));
        tap(c.get(), pack);
        // Remarks are required; the first test shows that next starts nothing without them.
        type(c.get(), R.id.remarks, "希望每月一次電話隨訪");
        click(c.get(), R.id.next);
        // Returns the intent, not a running screen, so pay() can build the pay screen itself.
        return awaitStart(ContractServicePayActivity.class);
    }

    private static ActivityController<ContractServicePayActivity> pay(Intent intent, String pack) {
        ActivityController<ContractServicePayActivity> pay = Robolectric.buildActivity(ContractServicePayActivity.class, intent).setup();
        // The package name appearing in R.id.name is the sign the pay screen has loaded the order
        // details before OK is pressed.
        until("the package to pay", () -> pack.equals(text(pay.get(), R.id.name)));
        click(pay.get(), R.id.ok);
        return pay;
    }

    /** The request the app handed WeChat (its pay screen named in WeChat's metadata). */
    private static Intent toWeChat() {
        // A one-element array because the polling lambda cannot assign a local variable.
        Intent[] found = new Intent[1];
        until("the request to WeChat", () -> {
            // started() is drained until null on each poll; intents for other screens are dropped,
            // and any later match replaces an earlier one.
            for (Intent i; (i = started()) != null; ) {
                if (i.getComponent() != null && WECHAT_PAY.equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** WeChat answers the payment with this code; the user is back on the pay screen. */
    private static void weChatAnswers(int errCode, ActivityController<ContractServicePayActivity> pay) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // The response is wrapped as WeChat would send it, and setting up WXPayEntryActivity
        // processes it.
        Robolectric.buildActivity(WXPayEntryActivity.class, weChatAnswer(WXPayEntryActivity.class, resp)).setup();
        // The pay screen only sees the answer when it resumes, as it would on returning from
        // WeChat.
        pay.pause().resume();
    }

    private static JsonArray orders(String status) {
        return list("order/service", Map.of("status", status));
    }

    /**
     * Only the contract packages are listed for this service, and the chosen one goes to payment
     * together with the doctor id, the package id, the type and the remarks.
     */
    @Test
    public void choosingAPackageNeedsRemarksAndCarriesItToPayment() {
        loggedIn("13800015010");
        tapOnRow(doctor("李家明"), "簽約服務", R.id.button);
        ContractServiceActivity choose = open(ContractServiceActivity.class);
        until("the contract packages", () -> shows(choose, "家庭醫生年度簽約 / 年"));
        assertTrue(shows(choose, "600元"));
        assertFalse(shows(choose, "視頻問診 / 次"));
        tap(choose, "家庭醫生年度簽約 / 年");
        click(choose, R.id.next);
        // Next without remarks starts no screen.
        assertNull(started());
        type(choose, R.id.remarks, "希望每月一次電話隨訪");
        click(choose, R.id.next);
        Intent pay = awaitStart(ContractServicePayActivity.class);
        // 501 is the doctor's id on the test server; sid 1 and type 1 identify the chosen annual
        // package.
        assertEquals(501, pay.getIntExtra("did", 0));
        assertEquals(1, pay.getIntExtra("sid", 0));
        assertEquals(1, pay.getIntExtra("type", 0));
        assertEquals("希望每月一次電話隨訪", pay.getStringExtra("remarks"));
    }

    @Test
    public void payingCreatesAnUnpaidOrderAndWeChatsAnswerIsShown() {
        loggedIn("13800015011");
        ActivityController<?>[] chooser = new ActivityController<?>[1];
        ActivityController<ContractServicePayActivity> pay = pay(choose("簽約服務", "家庭醫生年度簽約 / 年", chooser), "家庭醫生年度簽約 / 年");
        assertEquals("李家明", text(pay.get(), R.id.fullname));
        assertEquals("600", text(pay.get(), R.id.payment));
        Intent request = toWeChat();
        // The partner id and package value come from the server's order and are passed on to
        // WeChat unchanged.
        assertEquals("1900000109", request.getStringExtra("_wxapi_payreq_partnerid"));
        assertEquals("Sign=WXPay", request.getStringExtra("_wxapi_payreq_packagevalue"));
        // The order already exists under status 20, which the test treats as unpaid, before WeChat
        // has answered.
        JsonArray unpaid = orders("20");
        assertEquals(1, unpaid.size());
        assertEquals("希望每月一次電話隨訪", unpaid.get(0).getAsJsonObject().get("remarks").getAsString());

        // errCode 0 is success: a toast, and the pay screen finishes.
        weChatAnswers(0, pay);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.get().isFinishing());
        // The package screen finishes as well, but only once it is resumed.
        chooser[0].pause().resume();
        assertTrue(chooser[0].get().isFinishing());
        // The answer on the phone leaves the order list under status 20 at one.
        assertEquals(1, orders("20").size());
    }

    @Test
    public void aCancelledOrFailedPaymentIsShownAndAFreeOneNeedsNoWeChat() {
        loggedIn("13800015012");
        ActivityController<ContractServicePayActivity> pay = pay(choose("簽約服務", "家庭醫生年度簽約 / 年", null), "家庭醫生年度簽約 / 年");
        toWeChat();
        // Both -2 and -1 show the same failure toast and keep the pay screen open so the user can
        // try again.
        weChatAnswers(-2, pay);
        assertEquals("支付失敗", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.get().isFinishing());
        // The toast is cleared so the next assertion sees the toast from the second answer rather
        // than the one from the first.
        ShadowToast.reset();
        weChatAnswers(-1, pay);
        assertEquals("支付失敗", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.get().isFinishing());

        ShadowToast.reset();
        // This package costs nothing: OK completes it without WeChat, the order lands under status
        // 40, and no screen is started.
        ActivityController<ContractServicePayActivity> free = pay(choose("諮詢套餐", "圖文諮詢 / 次", null), "圖文諮詢 / 次");
        until("the free order", () -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(free.get().isFinishing());
        assertEquals(1, orders("40").size());
        assertNull(started());
    }

    @Test
    public void theOrderNoticeOpensTheServiceOrdersAndTheirDoctor() {
        loggedIn("13800015013");
        // Orders are created straight through the API, so the notice and the list come from the
        // server and not from the pay flow.
        call("order/createService", Map.of("did", 501, "sid", 2, "remarks", "想問血壓藥"));
        call("order/createService", Map.of("did", 502, "sid", 4, "remarks", "血糖控制"));
        MainActivity main = openMain();
        tab(main, 1);
        tap(main, "系統通知");
        SystemNoticeActivity notices = open(SystemNoticeActivity.class);
        until("the order notices", () -> shows(notices, "訂單通知"));
        tap(notices, "訂單通知");
        OrderActivity orders = open(OrderActivity.class);
        until("the orders", () -> shows(orders, "李家明-圖文諮詢") && shows(orders, "王慧珊-糖尿病管理簽約"));
        assertTrue(shows(orders, "待支付"));
        tap(orders, "王慧珊-糖尿病管理簽約");
        // Tapping an order opens the page of that order's doctor, id 502.
        assertEquals(502, awaitStart(DoctorActivity.class).getIntExtra("id", 0));
    }
}
