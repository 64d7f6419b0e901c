/*
 * Replaces single billing paths with scripted answers and checks where the monthly flow, started
 * by the month_order_10 command, and the one-off flow, started by startPayFlow, end. Order and
 * exchange answers are sealed with 3DES under the fixed key. Pay answers are sealed with the
 * session key that the app puts in the query string, which the test can read because the RSA step
 * is shadowed to pass the key through. Each test restores the paths afterwards so no handler leaks
 * into the next one.
 */
package com.unicom.xiaowo.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.unicom.dcLoader.Utils;
import com.unicom.xiaowo.crypt.RsaUtil;
import com.unicom.xiaowo.crypt.TripleDesUtil;
import com.unicom.xiaowo.tools.PayCache;
import com.unicom.xiaowo.tools.PrefsUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import standin.BillingServer;
import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The billing answers that the monthly and one-off flows branch on, the paid one among them. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = PayBranchTest.ShadowRsaUtil.class)
public class PayBranchTest {
    private static final String ORDER = "/gameExchange/orderEncrypt/getOrderId";
    private static final String EXCHANGE = "/gameExchange/gameExchange/exchange";
    private static final String PAY = "/phone/uap/pay";

    /** Stands in for the billing server's key pair: the session key travels as it is. */
    @Implements(RsaUtil.class)
    public static class ShadowRsaUtil {
        @Implementation
        protected static String rsaEncrypt(String messageData, String publicTextKey) {
            return messageData;
        }
    }

    private Phone phone;
    /**
     * JSON strings from the command listener, oldest first.
     */
    private final List<String> results = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    /**
     * The uuid field of each decoded request to an answered order or exchange path, or empty when
     * the field is absent.
     */
    private final List<String> exchangeUuids = new ArrayList<>();

    @BeforeClass
    public static void billing() throws Exception {
        BillingServer.start();
    }

    @Before
    public void openTheGame() throws Exception {
        phone = Phone.boot("46001");
        phone.run("wait 5500");
    }

    @After
    public void giveThePathsBack() {
        // BillingServer is static and started once, so overrides would otherwise carry into later
        // tests.
        for (String path : new String[] {ORDER, EXCHANGE, PAY}) {
            BillingServer.route(path, null);
        }
    }

    /** Answers the path with this JSON, sealed with key, URL-encoded first where the app decodes. */
    private void answer(String path, final String json, final boolean urlEncoded) {
        BillingServer.route(path, new HttpHandler() {
            public void handle(HttpExchange exchange) {
                try {
                    // Requests arrive as 3DES text, and decoding them lets the test record the
                    // uuid the app sent.
                    String request = TripleDesUtil.decrypt(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "YOUR_3DES_KEY");
                    exchangeUuids.add(new JSONObject(request).optString("uuid"));
                    // URL-encoded before sealing only where the app URL-decodes after opening: the
                    // exchange answers, not the order ones.
                    BillingServer.send(exchange, 200, TripleDesUtil.encrypt(urlEncoded ? URLEncoder.encode(json, "UTF-8") : json, "YOUR_3DES_KEY"));
                } catch (Exception e) {
                    // Rethrown unchecked, since this override declares no checked exceptions.
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    /** Answers pay requests with this code, sealed with the request's session key. */
    private void answerPay(final String code) {
        BillingServer.route(PAY, new HttpHandler() {
            public void handle(HttpExchange exchange) {
                try {
                    // Pulls the key parameter's value out of the query, so "a=1&key=K9&b=2"
                    // becomes "K9". With the RSA shadow, this is the plain session key.
                    String key = exchange.getRequestURI().getQuery().replaceAll(".*key=([^&]*).*", "$1");
                    // Sealed the way decryptUrl expects: URL-encoded JSON, then 3DES under that
                    // key.
                    BillingServer.send(exchange, 200, TripleDesUtil.encrypt(URLEncoder.encode("{\"code\":\"" + code + "\"}", "UTF-8"), key));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private void monthOrder() {
        Utils.getInstances().customCommand(phone.activity(), "{\"command\":\"month_order_10\"}", new Utils.UnipayCommandResultListener() {
            public void CommandResult(String message) {
                results.add(message);
            }
        });
    }

    /** month_order_10 up to the verify page, then the number confirmed; the last result. */
    private JSONObject monthOrderWithNewNumber() throws Exception {
        // Clearing the saved number makes the verify page ask for one.
        PrefsUtil.saveSafeUserCode(app(), "");
        monthOrder();
        phone.run("wait 1500");
        phone.run("type 18600000000");
        phone.run("tap 确认");
        phone.run("wait 1000");
        // Only the last result counts, since a test may run the flow twice.
        return new JSONObject(results.get(results.size() - 1));
    }

    /** One-off pay of this pay type up to the verify page, the number confirmed; the last message. */
    private Message oneOffPay(String payType) throws Exception {
        // Same order as PayTest's one-off pay, with the pay type varied.
        PayCache.setPayValue(new OrderInfo("908600000100136", "金币礼包", "600", "cp001", payType));
        PayManager.getInstance().startPayFlow(phone.activity(), new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Copied, since the looper recycles the original message after dispatch.
                messages.add(Message.obtain(msg));
            }
        });
        phone.run("wait 2500");
        phone.run("type 18600000000");
        phone.run("tap 确认");
        phone.run("wait 1000");
        return messages.get(messages.size() - 1);
    }

    @Test
    public void savedNumberOfAPaidUserGetsTheCard() throws Exception {
        PrefsUtil.saveSafeUserCode(app(), "18600000000");
        // With exchange result 0 for a saved number, the buy ends with a line starting with 6.
        answer(EXCHANGE, "{\"result\":\"0\",\"md5\":\"m5\",\"firstOrder\":\"0\",\"uuid\":\"u-1\"}", true);
        phone.run("type 16");
        phone.run("tap 购买");
        assertTrue(phone.run("wait 1500").contains("6 包月道具下发成功"));
    }

    @Test
    public void orderIdFailureCodesEndTheMonthlyFlow() throws Exception {
        answer(ORDER, "{\"resultCode\":\"6040\"}", false);
        JSONObject failed = monthOrderWithNewNumber();
        // Failure code 6040 gives result 2, with the code in parentheses in msg.
        assertEquals(2, failed.getInt("result"));
        assertEquals("订单号获取失败(6040)", failed.getString("msg"));

        answer(ORDER, "{\"resultCode\":\"6050\",\"orderId\":\"1\"}", false);
        // 6050 fails even with an orderId present, and has its own message.
        assertEquals("无法升级", monthOrderWithNewNumber().getString("msg"));
    }

    @Test
    public void orderIdOfAnOrderedUserGoesToTheExchangeWithItsUuid() throws Exception {
        // 6042 with a uuid skips ahead to the exchange. The exchange must receive that uuid, and
        // the flow reports result 1 with the md5.
        answer(ORDER, "{\"resultCode\":\"6042\",\"uuid\":\"u-6042\"}", false);
        answer(EXCHANGE, "{\"result\":\"0\",\"md5\":\"m5\",\"firstOrder\":\"1\",\"uuid\":\"u-6042\"}", true);
        JSONObject done = monthOrderWithNewNumber();
        assertEquals(1, done.getInt("result"));
        assertEquals("m5", done.getString("md5"));
        assertEquals("u-6042", exchangeUuids.get(exchangeUuids.size() - 1));
    }

    @Test
    public void exchangeReopensThePageOnlyForNotOrderedCodes() throws Exception {
        PrefsUtil.saveSafeUserCode(app(), "18600000000");
        // Exchange code 6049 reopens the price page, and cancelling it reports result 3.
        answer(EXCHANGE, "{\"result\":\"1\",\"resultCode\":\"6049\"}", true);
        monthOrder();
        assertTrue(phone.run("wait 1500").contains("10元/月"));
        phone.run("tap 取消");
        assertEquals(3, new JSONObject(results.get(0)).getInt("result"));

        // Code 6003 ends the flow instead, with a msg that joins the code and the resultMsg.
        answer(EXCHANGE, "{\"result\":\"1\",\"resultCode\":\"6003\",\"resultMsg\":\"余额不足\"}", true);
        monthOrder();
        phone.run("wait 1500");
        assertEquals("兑换失败(6003余额不足)", new JSONObject(results.get(1)).getString("msg"));
    }

    @Test
    public void oneOffPayCountsOnlyCodeSuccess() throws Exception {
        answerPay("00000");
        // With pay type 1, code 00000 reports arg1 1 and code 10012 reports arg1 2.
        assertEquals(1, oneOffPay("1").arg1);
        answerPay("10012");
        assertEquals(2, oneOffPay("1").arg1);
    }

    @Test
    public void tokenPayTellsRepeatFromFailure() throws Exception {
        answerPay("00000");
        assertEquals(1, oneOffPay("3").arg1);
        answerPay("10012");
        // Pay types 3 and 5 put the outcome text in obj, with the paycode in brackets. 10012 reads
        // as a repeat purchase, and 20000 reads as a failure.
        assertEquals("重复购买[paycode=908600000100136]", oneOffPay("3").obj);
        answerPay("20000");
        assertEquals("支付失败[paycode=908600000100136]", oneOffPay("5").obj);
    }
}
