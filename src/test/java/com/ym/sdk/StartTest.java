package com.ym.sdk;

import android.view.View;
import android.widget.ImageView;

import com.unicom.xiaowo.tools.PayCache;
import com.ym.sdk.liantongsingle.UniPayByMonthly;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import standin.BillingServer;
import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The app as Android starts it, driven as a user would. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StartTest {
    private Phone phone;

    @BeforeClass
    public static void billing() throws Exception {
        BillingServer.start();
    }

    @Before
    public void boot() throws Exception {
        phone = Phone.boot("46001");
    }

    @Test
    public void sdkStartLoadsThePlugInAndCachesTheServiceList() throws Exception {
        // A wait also sleeps in real time, so background replies can land before the cache is
        // read.
        phone.run("wait 300");
        assertTrue(YMSDK.getSdkObject("unipayby") instanceof UniPayByMonthly);
        // A plug-in that is not loaded gives null here, not an exception.
        assertNull(YMSDK.getSdkObject("UMSDK"));
        assertTrue(PayCache.getPaying());
        assertEquals("86000001", PayCache.getPayConfig().getFirst());
        assertEquals("9086000001001", PayCache.getPayConfig().getSecond());
        assertEquals("90860036", PayCache.getExtra("908600000100136"));
    }

    @Test
    public void welcomePageOpensTheGameSplashAfterThreeSeconds() throws Exception {
        String welcome = phone.screen();
        assertTrue(welcome, welcome.startsWith("[WelcomeActivity]") && welcome.contains("用户协议")
                && welcome.contains("客服电话") && welcome.contains("<accountsdk_2_checkbox_set>"));
        // Boot has already settled at time zero, so the hand-off falls between 2900 and 3100 ms,
        // plus the two frames each command adds.
        assertTrue(phone.run("wait 2900").startsWith("[WelcomeActivity]"));
        assertTrue(phone.run("wait 200").startsWith("[SplashActivity]"));
    }

    @Test
    public void agreementStopsTheCountdownAndClosingItGoesOn() throws Exception {
        String agreement = phone.run("tap 用户协议");
        assertTrue(agreement, agreement.startsWith("[dialog]") && agreement.contains("服务协议"));
        // This is 3500 ms after the dialog opened, well past the three-second hand-off, yet the
        // agreement still shows, so its countdown must be stopped.
        assertTrue(phone.run("wait 3500").contains("关闭本页即表示您同意本协议"));
        // This button shows only an image, so it is tapped by its drawable's name.
        assertTrue(phone.run("tap <unicom_btn_back>").startsWith("[SplashActivity]"));
    }

    @Test
    public void gameSplashFadesInThenOpensTheGame() throws Exception {
        // 3100 ms is just past the hand-off, so the splash's fade-in animation should have started
        // on splash_img.
        phone.run("wait 3100");
        View image = phone.activity().findViewById(phone.activity().getResources()
                .getIdentifier("splash_img", "id", phone.activity().getPackageName()));
        assertNotNull(((ImageView) image).getAnimation());
        // At about 4900 ms the splash is still up; the next 300 ms open the game.
        assertTrue(phone.run("wait 1800").startsWith("[SplashActivity]"));
        String game = phone.run("wait 300");
        assertTrue(game, game.startsWith("[UnityPlayerActivity]") && game.contains("购买"));
    }

    @Test
    public void exitAsksAndOnlyConfirmFinishesTheGame() throws Exception {
        // By 5500 ms the game is in front, going by the timings in the splash test.
        phone.run("wait 5500");
        assertTrue(phone.run("tap 退出").contains("确认要退出游戏吗？"));
        assertTrue(phone.run("tap 取消").startsWith("[UnityPlayerActivity]"));
        phone.run("tap 退出");
        // screen reports closed when no window is shown, and settle has dropped the finished game,
        // so activity() gives null.
        assertEquals("[closed]", phone.run("tap 确认"));
        assertNull(phone.activity());
    }
}
