/*
 * Robolectric tests that drive the game through a scripted phone booted on SIM operator 46001.
 * Typing a pay point and tapping buy runs the monthly-card flow. PayCache.setPayValue followed by
 * startPayFlow runs the one-off flow, whose results arrive as Handler messages. The billing server
 * starts once for the class, and each test checks the text that phone.run returns.
 */
package com.fendeno;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.unicom.xiaowo.pay.OrderInfo;
import com.unicom.xiaowo.pay.PayManager;
import com.unicom.xiaowo.tools.PayCache;
import com.unicom.xiaowo.tools.PrefsUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

import standin.BillingServer;
import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying from the game screen, and the one-off pay flow. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PayTest {
    private Phone phone;
    /**
     * JUnit makes a new instance for each test, so this list starts empty and indexes 0 and 1 hold
     * that test's first and second results.
     */
    private final List<Message> messages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Copied because the looper recycles the dispatched Message after handleMessage
            // returns.
            messages.add(Message.obtain(msg));
        }
    };

    @BeforeClass
    public static void billing() throws Exception {
        BillingServer.start();
    }

    @Before
    public void openTheGame() throws Exception {
        phone = Phone.boot("46001");
        phone.run("wait 5500");
    }

    private String buy(String payPoint) throws Exception {
        phone.run("type " + payPoint);
        return phone.run("tap 购买");
    }

    /** The one-off pay as a caller starts it: a coin pack of 6 yuan. */
    private void startOneOffPay() {
        // The amount "600" is what the page later shows as 6.0, that is 600 / 100. The last
        // argument is the pay type, which PayBranchTest varies.
        PayCache.setPayValue(new OrderInfo("908600000100136", "金币礼包", "600", "cp001", "1"));
        PayManager.getInstance().startPayFlow(phone.activity(), handler);
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void monthlyCardVerifiesTheNumberAndReportsTheRefusedPay() throws Exception {
        assertTrue(buy("16").contains("请稍候..."));
        String page = phone.run("wait 1500");
        assertTrue(page, page.contains("超级骑士月卡") && page.contains("10元/月"));
        assertTrue(phone.run("tap 确认").contains("10元/月"));
        phone.run("type 18600000000");
        phone.run("tap 确认");
        // Confirming a typed number ends with a result line starting with 7, after which the
        // number is saved and a uuid is stored.
        assertTrue(phone.run("wait 3000").contains("7 包月道具下发失败"));
        assertEquals("18600000000", PrefsUtil.getSafeUserCode(app()));
        assertTrue(PrefsUtil.getWowanUuid(app()).length() > 0);
    }

    @Test
    public void cancelOnTheVerifyPageReportsCancel() throws Exception {
        buy("16");
        phone.run("wait 1500");
        assertTrue(phone.run("tap 取消").contains("7 取消支付"));
    }

    @Test
    public void savedNumberGoesToTheExchangeWhichReopensThePageWhenUnpaid() throws Exception {
        PrefsUtil.saveSafeUserCode(app(), "18600000000");
        buy("16");
        String page = phone.run("wait 1500");
        // A saved number skips the entry step, and the page shows it in brackets.
        assertTrue(page, page.contains("[18600000000]") && page.contains("10元/月"));
        phone.run("tap 取消");
    }

    @Test
    public void waitDialogsOfAGameThatClosedDoNotHoldBackTheNextPay() throws Exception {
        buy("16");
        // Finishes the activity while the wait dialog is up. The second buy must still show the
        // wait text.
        phone.activity().finish();
        phone.run("wait 1500");
        openTheGame();
        assertTrue(buy("16").contains("请稍候..."));
        phone.run("wait 1500");
        phone.run("tap 取消");

        startOneOffPay();
        phone.activity().finish();
        phone.run("wait 2500");
        openTheGame();
        // Makes the same check for the one-off flow's wait dialog.
        startOneOffPay();
        assertTrue(phone.run("screen").contains("支付安全检查中..."));
        phone.run("wait 2500");
        phone.run("tap 取消");
    }

    @Test
    public void otherPayPointsAreNotForSale() throws Exception {
        assertTrue(buy("3").contains("7 活动已结束，不支持购买"));
    }

    @Test
    public void anotherCarrierKeepsThePayPoint() throws Exception {
        // TelephoneUtils maps 46000 to 1 rather than the 2 it gives for the boot code 46001. This
        // operator gets the same refusal as pay point 3.
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46000");
        assertTrue(buy("16").contains("7 活动已结束，不支持购买"));
    }

    @Test
    public void oneOffPayReportsFailureOrCancelToTheHandler() throws Exception {
        startOneOffPay();
        assertTrue(phone.run("screen").contains("支付安全检查中..."));
        String page = phone.run("wait 2500");
        assertTrue(page, page.contains("金币礼包") && page.contains("6.0元"));
        phone.run("type 18600000000");
        phone.run("tap 确认");
        phone.run("wait 1500");
        // With the server's default answer, confirming reports arg1 2, and cancelling the next pay
        // reports arg1 3.
        assertEquals(2, messages.get(0).arg1);

        startOneOffPay();
        phone.run("wait 2500");
        phone.run("tap 取消");
        assertEquals(3, messages.get(1).arg1);
    }

    @Test
    public void oneOffPayBeforeStartPayIsRefused() throws Exception {
        // Restored in finally, so tests that follow start with paying set.
        PayCache.setPaying(false);
        try {
            PayManager.getInstance().startPayFlow(phone.activity(), handler);
            phone.run("screen");
            assertEquals(2, messages.get(0).arg1);
            assertEquals("无法进行支付[paycode=]", messages.get(0).obj);
        } finally {
            PayCache.setPaying(true);
        }
    }
}
