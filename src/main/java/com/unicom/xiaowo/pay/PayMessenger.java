/*
 * Turns payment outcomes into Messages sent to a Handler supplied by the caller. arg1 carries the
 * kind: 200031 for raw or JSON results, 1 for success, 2 for failure and 3 for cancel. arg2
 * carries the time value where one is given, and obj carries the text. Cancel, success and
 * logged-failure texts get a "[paycode=...]" suffix with the current service id and then clear the
 * pay value in PayCache. sendFail neither reads nor clears that value.
 */
package com.unicom.xiaowo.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import org.json.JSONObject;

import com.unicom.xiaowo.tools.PayCache;
import com.unicom.xiaowo.tools.SdkLogger;

public class PayMessenger {
    private static volatile PayMessenger instance = null;

    private PayMessenger() {
    }

    public static PayMessenger getInstance() {
        if (instance == null) {
            synchronized (PayMessenger.class) {
                if (instance == null) {
                    instance = new PayMessenger();
                }
            }
        }
        return instance;
    }

    public void sendResult(Context context, String msg, Handler handler) {
        Message messageCallback = handler.obtainMessage();
        messageCallback.arg1 = 200031;
        messageCallback.obj = msg;
        handler.sendMessage(messageCallback);
    }

    /**
     * Packs all four values into one JSON text. A failed put is ignored, so the message is sent
     * even if the object is incomplete.
     */
    public void sendPayResult(Context context, int result, String msg, String md5, String firstOrder, Handler handler) {
        JSONObject inner = new JSONObject();
        try {
            inner.put("result", result);
            inner.put("msg", msg);
            inner.put("md5", md5);
            inner.put("firstOrder", firstOrder);
        } catch (Exception e) {
        }
        Message messageCallback = handler.obtainMessage();
        messageCallback.arg1 = 200031;
        messageCallback.obj = inner.toString();
        handler.sendMessage(messageCallback);
    }

    public void sendCancel(Context context, Handler handler, String msg, int time) {
        Message messageCallback = handler.obtainMessage();
        messageCallback.arg1 = 3;
        messageCallback.arg2 = time;
        // An empty or null msg becomes "cancel": with service id "S1", the text is
        // "cancel[paycode=S1]", and with no pay value it is "cancel[paycode=]".
        if (TextUtils.isEmpty(msg)) {
            msg = "cancel";
        }
        if (PayCache.getPayValue() != null) {
            messageCallback.obj = msg + "[paycode=" + PayCache.getPayValue().getServiceId() + "]";
        } else {
            messageCallback.obj = msg + "[paycode=" + "]";
        }
        handler.sendMessage(messageCallback);
        // The pay value is cleared only after the message is queued, so the suffix above still
        // carries the service id; later lookups find no order.
        PayCache.setPayValue(null);
    }

    public void sendFail(Context context, Handler handler, String msg) {
        Message messageCallback = handler.obtainMessage();
        messageCallback.arg1 = 2;
        if (TextUtils.isEmpty(msg)) {
            msg = "fail";
        }
        // The paycode is always left empty here, and the pay value in PayCache is kept.
        messageCallback.obj = msg + "[paycode=" + "]";
        handler.sendMessage(messageCallback);
    }

    public void sendFailWithLog(Context context, Handler handler, String msg) {
        // The caller's text is logged before the default is applied, so an empty msg is logged as
        // empty rather than "fail".
        SdkLogger.logErrorAlways(msg);
        Message messageCallback = handler.obtainMessage();
        messageCallback.arg1 = 2;
        if (TextUtils.isEmpty(msg)) {
            msg = "fail";
        }
        if (PayCache.getPayValue() != null) {
            messageCallback.obj = msg + "[paycode=" + PayCache.getPayValue().getServiceId() + "]";
        } else {
            messageCallback.obj = msg + "[paycode=" + "]";
        }
        handler.sendMessage(messageCallback);
        PayCache.setPayValue(null);
    }

    public void sendSuccess(Context context, Handler handler, int time, String msg) {
        Message messageCallback = handler.obtainMessage();
        messageCallback.arg1 = 1;
        messageCallback.arg2 = time;
        if (TextUtils.isEmpty(msg)) {
            msg = "success";
        }
        if (PayCache.getPayValue() != null) {
            messageCallback.obj = msg + "[paycode=" + PayCache.getPayValue().getServiceId() + "]";
        } else {
            messageCallback.obj = msg + "[paycode=" + "]";
        }
        handler.sendMessage(messageCallback);
        // As with cancel, the pay value is cleared after sending, so the next payment flow starts
        // with no stored order.
        PayCache.setPayValue(null);
    }
}
