/*
 * Sends JSON commands through the Utils facade from a new activity and checks the JSON answer
 * handed to the listener. The billing server starts once for the class.
 */
package com.unicom.xiaowo;

import android.app.Activity;
import android.os.Looper;

import com.unicom.dcLoader.Utils;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import standin.BillingServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Commands through the pay SDK's facade, answered on the main thread. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CommandTest {
    @BeforeClass
    public static void billing() throws Exception {
        BillingServer.start();
    }

    private static JSONObject command(String json) throws Exception {
        // Each command gets its own freshly created activity.
        Activity activity = Robolectric.setupActivity(Activity.class);
        final BlockingQueue<String> answers = new LinkedBlockingQueue<>();
        Utils.getInstances().customCommand(activity, json, new Utils.UnipayCommandResultListener() {
            public void CommandResult(String message) {
                answers.add(message);
            }
        });
        // Polls at most 200 times, 25 ms apart (about 5 s in all), idling the main looper each
        // time so the Handler can deliver the answer.
        for (int i = 0; i < 200 && answers.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // remove throws if nothing arrived, so a missing answer fails the test.
        return new JSONObject(answers.remove());
    }

    @Test
    public void checkPaytypeAnswersPayTypeTwo() throws Exception {
        JSONObject answer = command("{\"command\":\"check_paytype\"}");
        assertEquals(0, answer.getInt("status"));
        assertEquals(2, answer.getInt("payType"));
    }

    @Test
    public void unknownOrUnreadableCommandIsInvalid() throws Exception {
        assertEquals("invalid command", command("{\"command\":\"open_sesame\"}").getString("info"));
        assertEquals(1, command("not json").getInt("status"));
        // The spelled-out month_order_ten is rejected, while PayBranchTest sends month_order_10.
        assertEquals("invalid command", command("{\"command\":\"month_order_ten\"}").getString("info"));
    }

    @Test
    public void checkSilentuserAsksTheBillingServer() throws Exception {
        // The answer's fields come from the billing server's reply.
        JSONObject answer = command("{\"command\":\"check_silentuser\"}");
        assertEquals("0", answer.getString("resultCode"));
        assertEquals("notSilent", answer.getString("resultMsg"));
    }
}
