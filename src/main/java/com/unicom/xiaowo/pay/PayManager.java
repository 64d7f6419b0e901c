/*
 * Runs a carrier-billing payment flow on top of the WoCap verify-code page and reports every
 * outcome to a caller-supplied Handler through PayMessenger. startPay must run first: it resets
 * the cached identity, stores the config, starts phone-number auth and the service-list request,
 * and only then sets the paying flag. startPayFlow checks that flag, waits two seconds and then
 * opens the verify page either for token payment or for a plain pay page. handleCommand answers
 * JSON commands; a "month_order_N" command goes through fee lookup, a one-second delay, an
 * optional verify page, order creation, payment, a five-second wait and finally a code exchange. A
 * shared Timer, a main-thread Handler and the last stored callback Handler are the state all of
 * these steps share.
 */
package com.unicom.xiaowo.pay;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.neusoft.wocap.Interface.OnResultListener;
import com.neusoft.wocap.sdk.WoCap;
import com.neusoft.wocap.sdk.WoCapSDK;
import com.unicom.xiaowo.netphone.WoCapAuthManager;
import com.unicom.xiaowo.tools.CallbackTimerTask;
import com.unicom.xiaowo.tools.DeviceUtil;
import com.unicom.xiaowo.tools.DisplayUtil;
import com.unicom.xiaowo.tools.MonthInfoParser;
import com.unicom.xiaowo.tools.PayCache;
import com.unicom.xiaowo.tools.PrefsUtil;
import com.unicom.xiaowo.tools.SdkLogger;
import com.unicom.xiaowo.tools.ToastUtil;
import com.unicom.xiaowo.ui.SplashManager;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pay flow facade for Neusoft WoCap.
 */
public class PayManager {
    /**
     * Lazily created by getInstance with double-checked locking; volatile makes the fully built
     * instance visible to other threads before they skip the lock.
     */
    private static volatile PayManager instance;
    /**
     * Overwritten by startPayFlow, handleCommand and requestFeeInfo, and read by callbacks only
     * when they fire, so a newer call redirects the results of any flow still in progress to the
     * newer Handler.
     */
    private Handler callbackHandler;
    /**
     * Shared by the two-second wait in startPayFlow and the one-second wait in delayedConsume.
     * Whichever task fires first cancels the whole Timer, and that also drops any task still
     * queued on it. After a cancel the field is set to null, because a cancelled java.util.Timer
     * cannot schedule again.
     */
    private Timer timer = null;
    /**
     * Bound to the main Looper, so posting here moves work onto the UI thread from any callback or
     * worker thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private PayManager() {
    }

    /**
     * The first check skips the lock once the instance exists. The second check, made under the
     * class lock, stops two racing threads from each building an instance.
     */
    public static PayManager getInstance() {
        if (instance == null) {
            synchronized (PayManager.class) {
                if (instance == null) {
                    instance = new PayManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only shows the splash through SplashManager; nothing else in this class depends on it having
     * run.
     */
    public final void initUi(Context context) {
        SplashManager.getInstance().show(context);
    }

    /**
     * The imsi and channel code are reset on each start. The paying flag is set only if no step
     * before it throws.
     */
    public void startPay(Context context, String cpId, String appId, String channel) {
        // DisplayUtil is initialised before the cache is touched, so an exception there leaves the
        // cached imsi, channel code and config unchanged and the paying flag unset.
        try {
            DisplayUtil.init(context);
            PayCache.setImsi("");
            PayCache.setChannelCode("");
            // The second element of this pair is read back as appId by querySilentPay.
            PayCache.setPayConfig(new StringPair(cpId, appId));
            PayCache.setChannelId(channel);

            // Auth and the service list are requested here without waiting for a reply.
            // startPayFlow starts auth again and fetches the list again if its extra is still
            // missing.
            WoCapAuthManager.getInstance().authPhoneNumber(context);
            PayClient.getInstance().requestServiceList();
            // Only ever set to true here. A failure in this call leaves any true value from an
            // earlier successful start in place.
            PayCache.setPaying(true);
        } catch (Exception e) {
            // The exception is only printed, so the caller gets no failure signal from startPay
            // itself. It learns of the problem later, when startPayFlow finds the flag unset.
            e.printStackTrace();
        }
    }

    /**
     * The context must be an Activity, because the timer callback casts it to reach runOnUiThread.
     */
    public void startPayFlow(final Context context, Handler messenger) {
        // Without a successful startPay the flow ends at once with a failure sent to the given
        // messenger, and callbackHandler is not replaced.
        if (!PayCache.getPaying()) {
            PayMessenger.getInstance().sendFail(context, messenger, "无法进行支付");
            return;
        }
        this.callbackHandler = messenger;
        PayCache.setPayFinished(false);
        // Shows status dialog 3. It stays open until startPayPage or payWithToken dismisses it
        // after the two-second wait.
        DialogManager.getInstance().showStatus(context, 3);
        WoCapAuthManager.getInstance().startAuth(context);
        // The extra keyed by the pay value's service id is used later as the productId in
        // openVerifyPage, so the service list is requested again whenever that extra is still
        // empty.
        if (TextUtils.isEmpty(PayCache.getExtra(PayCache.getPayValue().getServiceId()))) {
            PayClient.getInstance().requestServiceList();
        }
        if (timer == null) {
            timer = new Timer();
        }
        // CallbackTimerTask fires on the Timer's own thread, so the work is moved onto the
        // Activity's UI thread. After 2000 ms it reaches onFlowTimeout.
        timer.schedule(new CallbackTimerTask(new CallbackTimerTask.Callback() {
            @Override
            public void execute() {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onFlowTimeout(context);
                    }
                });
            }
        }), 2000);
    }

    /**
     * Releases the shared Timer first, so the next delayed step builds a fresh one. It then posts
     * the pay dispatch to the main Handler instead of running it inline.
     */
    private void onFlowTimeout(Context context) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatchPay(context);
            }
        });
    }

    /**
     * Clears the pay type first, so a stale cpKey from an earlier month order never survives a
     * different command.
     */
    public void handleCommand(Context context, String params, Handler messenger) {
        this.callbackHandler = messenger;
        PayCache.setPayType("");
        String command = "";
        String cpKey = "";
        // A body that is not JSON leaves command as "", and a missing key also yields "" from
        // optString. Both cases reach the "invalid command" reply.
        try {
            JSONObject json = new JSONObject(params);
            command = json.optString("command");
            cpKey = json.optString("cpKey");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Matched without regard to case, while the month_order pattern below must match exactly
        // in lower case.
        if ("check_paytype".equalsIgnoreCase(command)) {
            // Answered locally, without any network call: status 0, payType 2 and an empty
            // provCode.
            JSONObject result = new JSONObject();
            try {
                result.put("status", 0);
                result.put("info", "succ");
                result.put("payType", 2);
                result.put("provCode", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PayMessenger.getInstance().sendResult(context, result.toString(), messenger);
        } else if (command.matches("month_order_\\d{1,18}")) {
            // The 12 is the length of "month_order_", and the one to 18 digits after it always
            // parse as a long: "month_order_15" gives price 15 and amount 1500. Any other suffix
            // falls through to "invalid command".
            long price = Long.parseLong(command.substring(12));
            // The cpKey from the command is kept as the pay type for the rest of this month-order
            // flow.
            PayCache.setPayType(cpKey);
            // Prices are whole units and the fee request takes hundredths, so price 15 becomes
            // amount 1500.
            requestFeeInfo(context, (price * 100), messenger);
        } else if ("check_silentuser".equalsIgnoreCase(command)) {
            // Sends the silent-order query; its reply goes straight to the given messenger.
            querySilentPay(context, messenger);
        } else {
            // Also reached when a month_order suffix has more than 18 digits or any non-digit
            // character.
            JSONObject result = new JSONObject();
            try {
                result.put("status", 1);
                result.put("info", "invalid command");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PayMessenger.getInstance().sendResult(context, result.toString(), messenger);
        }
    }

    /**
     * appId is the second element of the stored pair, which is the appId given to startPay.
     * userImsi and imei read the imsi and channel code, which startPay clears to "". channelId
     * reads the channel argument.
     */
    private void querySilentPay(final Context context, final Handler messenger) {
        JSONObject json = new JSONObject();
        try {
            // Without a stored config the request still goes out, with appId "".
            if (PayCache.getPayConfig() != null) {
                json.put("appId", PayCache.getPayConfig().getSecond());
            } else {
                json.put("appId", "");
            }
            json.put("userCode", PrefsUtil.getSafeUserCode(context));
            json.put("userImsi", PayCache.getImsi());
            json.put("imei", PayCache.getChannelCode());
            json.put("channelId", PayCache.getChannelId());
            json.put("sdkVersion", "5.4.0M2111B0210");
            // A 14-digit local timestamp; a new SimpleDateFormat is built on each call.
            json.put("sdkTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        } catch (JSONException e) {
        }
        // Status 1 forwards the server response unchanged. Any other status is turned into a fixed
        // reply with resultCode "0" and resultMsg "notSilent", so the caller gets an answer either
        // way.
        PayClient.getInstance().querySilentOrder(context, json.toString(), new PayCallback() {
            @Override
            public void onResult(int status, String response) {
                if (status == 1) {
                    PayMessenger.getInstance().sendResult(context, response, messenger);
                } else {
                    JSONObject result = new JSONObject();
                    try {
                        result.put("resultCode", "0");
                        result.put("resultMsg", "notSilent");
                    } catch (Exception e) {
                    }
                    PayMessenger.getInstance().sendResult(context, result.toString(), messenger);
                }
            }
        });
    }

    /**
     * The loading dialog shown here is not closed on success; delayedConsume, the props dialog
     * path or the exchange callback closes it later.
     */
    private void requestFeeInfo(final Context context, final long amount, final Handler messenger) {
        this.callbackHandler = messenger;
        DialogManager.getInstance().showLoading(context, "请稍候...");
        PayClient.getInstance().queryConsumeCodes(context, amount, new PayCallback() {
            @Override
            public void onResult(int status, String response) {
                if (status == 1) {
                    // Only a success status and a true result from parseMonthInfo for this amount
                    // move the flow on. Every other outcome closes the loading dialog and sends
                    // result 2 with the retry message.
                    if (MonthInfoParser.parseMonthInfo(response, amount)) {
                        delayedConsume(context, amount);
                    } else {
                        DialogManager.getInstance().dismissLoading(context);
                        PayMessenger.getInstance().sendPayResult(context, 2, "获取计费信息失败，请重试", "", "",
                                callbackHandler);
                    }
                } else {
                    DialogManager.getInstance().dismissLoading(context);
                    PayMessenger.getInstance().sendPayResult(context, 2, "获取计费信息失败，请重试", "", "",
                            callbackHandler);
                }
            }
        });
    }

    /**
     * Waits 1000 ms on the shared Timer. The task cancels and clears that Timer before doing any
     * work, so the next delayed step starts from a fresh one.
     */
    private void delayedConsume(final Context context, final long amount) {
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new CallbackTimerTask(new CallbackTimerTask.Callback() {
            @Override
            public void execute() {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With no stored user code, the loading dialog is closed and the verify
                        // page collects the number. Otherwise the exchange is tried at once, with
                        // userCode "" so exchangeCode reloads the stored code, and with
                        // showLoading false so the dialog from requestFeeInfo stays open until the
                        // exchange reply arrives.
                        if (TextUtils.isEmpty(PrefsUtil.getSafeUserCode(context))) {
                            DialogManager.getInstance().dismissLoading(context);
                            startProductPay(context, amount);
                        } else {
                            exchangeCode(context, amount, "", false);
                        }
                    }
                });
            }
        }), 1000);
    }

    /**
     * Opens the monthly verify page (type 3) through showPropsDialog.
     */
    private void startProductPay(final Context context, final long amount) {
        showPropsDialog(context, amount);
    }

    /**
     * The extra argument is the orderId that the verify page returned; it is passed on to
     * requestPayWithOrder beside the server's own new orderId.
     */
    private void consumeOrder(final Context context, final long amount, final String userCode, final String extra) {
        DialogManager.getInstance().showLoading(context, "请稍候...");
        JSONObject json = new JSONObject();
        try {
            json.put("userCode", userCode);
            json.put("consumeCodeAmount", amount);
        } catch (JSONException e) {
        }
        PayClient.getInstance().requestOrderId(context, json, new PayCallback() {
            @Override
            public void onResult(int status, String response) {
                if (status == 1) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        String resultCode = obj.optString("resultCode");
                        // Each result code in this group ends the flow with a toast and result 2
                        // that names the code; no uuid is saved and no payment is tried.
                        if ("6040".equals(resultCode) || "6041".equals(resultCode) || "6045".equals(resultCode)
                                || "6046".equals(resultCode) || "6048".equals(resultCode) || "6051".equals(resultCode)
                                || "6004".equals(resultCode)) {
                            DialogManager.getInstance().dismissLoading(context);
                            ToastUtil.showToast(context, "订单号获取失败(" + resultCode + ")");
                            PayMessenger.getInstance().sendPayResult(context, 2,
                                    "订单号获取失败(" + resultCode + ")", "", "", callbackHandler);
                            return;
                        }
                        String orderId = obj.optString("orderId");
                        String uuid = obj.optString("uuid");
                        // A non-empty uuid is stored before the code checks below run, so
                        // exchangeCode can send it even when the payment step is skipped.
                        if (!TextUtils.isEmpty(uuid)) {
                            PrefsUtil.saveWowanUuid(context, uuid);
                        }
                        // These codes skip payment and go straight to the exchange, with the user
                        // code taken from the verify page.
                        if ("6042".equals(resultCode) || "6047".equals(resultCode) || "6052".equals(resultCode)) {
                            DialogManager.getInstance().dismissLoading(context);
                            exchangeCode(context, amount, userCode, false);
                            return;
                        }
                        if ("6050".equals(resultCode)) {
                            DialogManager.getInstance().dismissLoading(context);
                            PayMessenger.getInstance().sendPayResult(context, 2, "无法升级", "", "", callbackHandler);
                            return;
                        }
                        // Reached for any other resultCode, including an empty one.
                        PayClient.getInstance().requestPayWithOrder(context, userCode, extra, amount, orderId, new PayCallback() {
                            @Override
                            public void onResult(int payStatus, String payResponse) {
                                SdkLogger.logInfo("wowan pay result:" + payResponse);
                                if (payStatus == 1) {
                                    try {
                                        JSONObject payObj = new JSONObject(payResponse);
                                        String code = payObj.optString("code");
                                        // On "00000" a new thread waits five seconds and then
                                        // calls exchangeCode with showLoading false. The loading
                                        // dialog opened at the start of this method stays up until
                                        // the exchange reply closes it. An interrupted sleep is
                                        // ignored, so the exchange still runs, only sooner.
                                        if ("00000".equals(code)) {
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        Thread.sleep(5000);
                                                    } catch (Exception e) {
                                                    }
                                                    exchangeCode(context, amount, userCode, false);
                                                }
                                            }).start();
                                        } else {
                                            // Any other code is reported as result 2 with that
                                            // code appended.
                                            DialogManager.getInstance().dismissLoading(context);
                                            PayMessenger.getInstance().sendPayResult(context, 2,
                                                    "订购失败：" + code, "", "", callbackHandler);
                                        }
                                    } catch (Exception e) {
                                        DialogManager.getInstance().dismissLoading(context);
                                        PayMessenger.getInstance().sendPayResult(context, 2, "数据异常", "", "",
                                                callbackHandler);
                                    }
                                } else {
                                    DialogManager.getInstance().dismissLoading(context);
                                    PayMessenger.getInstance().sendPayResult(context, 2, "网络异常", "", "",
                                            callbackHandler);
                                }
                            }
                        });
                    } catch (Exception e) {
                        DialogManager.getInstance().dismissLoading(context);
                        PayMessenger.getInstance().sendPayResult(context, 2, "数据异常", "", "", callbackHandler);
                    }
                } else {
                    DialogManager.getInstance().dismissLoading(context);
                    PayMessenger.getInstance().sendPayResult(context, 2, "网络异常", "", "", callbackHandler);
                }
            }
        });
    }

    /**
     * When showLoading is false, the caller's loading dialog is expected to be open already; the
     * exchange callback closes it in every reply branch.
     */
    private void exchangeCode(final Context context, final long amount, String userCode, boolean showLoading) {
        if (showLoading) {
            DialogManager.getInstance().showLoading(context, "请稍候...");
        }
        // An empty userCode falls back to the stored one. If that is empty as well, the verify
        // page is opened so the number can be collected, and no exchange request is sent.
        if (TextUtils.isEmpty(userCode)) {
            userCode = PrefsUtil.getSafeUserCode(context);
        }
        if (TextUtils.isEmpty(userCode)) {
            if (showLoading) {
                DialogManager.getInstance().dismissLoading(context);
            }
            startProductPay(context, amount);
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("authType", "OTHER");
            json.put("businessAuthType", "EXCHANGE");
            // The uuid comes from preferences, where consumeOrder or an earlier successful
            // exchange stored it.
            json.put("uuid", PrefsUtil.getWowanUuid(context));
            json.put("consumeCodeAmount", amount);
            json.put("updateConsumeCodeFlag", "UNUPDATE");
            json.put("userCode", userCode);
        } catch (JSONException e) {
        }
        PayClient.getInstance().exchangeGameOrder(context, json, new PayCallback() {
            @Override
            public void onResult(int status, String response) {
                DialogManager.getInstance().dismissLoading(context);
                if (status == 1) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        String result = obj.optString("result");
                        String code = obj.optString("resultCode");
                        String msg = obj.optString("resultMsg");
                        String md5 = obj.optString("md5");
                        String firstOrder = obj.optString("firstOrder");
                        String uuid = obj.optString("uuid");
                        JSONObject callback = new JSONObject();
                        // Result "0" is mapped to callback result 1 with the md5 and firstOrder
                        // from the server, and any new uuid replaces the stored one.
                        if ("0".equals(result)) {
                            callback.put("result", 1);
                            callback.put("msg", "兑换成功");
                            callback.put("md5", md5);
                            callback.put("firstOrder", firstOrder);
                            if (uuid != null && !"".equals(uuid)) {
                                PrefsUtil.saveWowanUuid(context, uuid);
                            }
                        } else {
                            // For result "1" with code 6001 or 6049, no result is sent. The verify
                            // page is posted to the main thread, since this callback may arrive
                            // off it, and the flow moves on to consumeOrder from there.
                            if ("1".equals(result) && ("6001".equals(code) || "6049".equals(code))) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        startProductPay(context, amount);
                                    }
                                });
                                return;
                            }
                            callback.put("result", 2);
                            // The code and message are joined with no separator: code "A" and
                            // message "B" give "兑换失败(AB)". md5 and firstOrder are sent empty.
                            callback.put("msg", "兑换失败(" + code + msg + ")");
                            callback.put("md5", "");
                            callback.put("firstOrder", "");
                        }
                        // Toasts the message and then sends the same result, message, md5 and
                        // firstOrder for both success and failure.
                        ToastUtil.showToast(context, callback.optString("msg"));
                        PayMessenger.getInstance().sendPayResult(context,
                                callback.optInt("result"), callback.optString("msg"),
                                callback.optString("md5"), callback.optString("firstOrder"), callbackHandler);
                    } catch (Exception e) {
                        PayMessenger.getInstance().sendPayResult(context, 2, "数据异常", "", "", callbackHandler);
                    }
                } else {
                    PayMessenger.getInstance().sendPayResult(context, 2, "网络异常", "", "", callbackHandler);
                }
            }
        });
    }

    private void showPropsDialog(final Context context, final long amount) {
        // Integer division in hundredths gives whole units: amount 1500 becomes "15", and 1550
        // also becomes "15".
        String price = "" + amount / 100;
        // The name comes from the month info selected in PayCache; the productId for verify type 3
        // is read from the same object in openVerifyPage.
        String props = PayCache.getSelectedMonthInfo().getVipName();
        SdkLogger.logInfo("moneyString:" + price + " props:" + props);
        openVerifyPage(context, 3, props, price, new VerifyCallback() {
            @Override
            public void onVerifyResult(int type, String userCode, String orderId, String signInfo) {
                // Java matches case 3 even though the default label comes before it. Type 1
                // creates an order with the page's orderId as the extra. Type 11 and any other
                // type are ignored, so no result is sent for them.
                switch (type) {
                    case 1:
                        consumeOrder(context, amount, userCode, orderId);
                        break;
                    default:
                        break;
                    case 3:
                        PayMessenger.getInstance().sendPayResult(context, 3, "用户取消", "", "", callbackHandler);
                        break;
                }
            }
        });
    }

    private void dispatchPay(Context context) {
        // DeviceUtil decides between token payment with a monthly verify page and the plain pay
        // page.
        if (DeviceUtil.isPayTypeSupported()) {
            payWithToken(context);
        } else {
            startPayPage(context);
        }
    }

    private void startPayPage(final Context context) {
        // A missing pay value closes the status dialog and fails with "无效计费点" before
        // openVerifyPage would dereference it.
        if (PayCache.getPayValue() == null) {
            DialogManager.getInstance().dismissStatus(context);
            PayMessenger.getInstance().sendFailWithLog(context, callbackHandler, "无效计费点");
            return;
        }
        DialogManager.getInstance().dismissStatus(context);
        openVerifyPage(context, 1, PayCache.getPayValue().getProductName(), PayCache.getPayValue().getPrice(), new VerifyCallback() {
            @Override
            public void onVerifyResult(int type, String userCode, String orderId, String signInfo) {
                // Type 1 submits the payment with the user code and orderId from the page. Type 3
                // sends a cancel with code 0. Type 11 and any other type send nothing.
                switch (type) {
                    case 1:
                        requestToken(context, userCode, orderId);
                        break;
                    default:
                        break;
                    case 3:
                        PayMessenger.getInstance().sendCancel(context, callbackHandler, "支付取消", 0);
                        break;
                }
            }
        });
    }

    /**
     * payType chooses the price unit, the WoCap product type and the source of the productId. Type
     * 1 is the plain pay page, types 2 and 4 are token payment, and type 3 is the month order.
     */
    private void openVerifyPage(final Context context, int payType, String productName, String price, final VerifyCallback callback) {
        int orientation = context.getResources().getConfiguration().orientation;
        String phoneNumber = PrefsUtil.getSafeUserCode(context);
        String unit = "元";
        // Types 2, 3 and 4 show a per-month unit; type 1 shows the plain yuan unit.
        if (payType == 2 || payType == 3 || payType == 4) {
            unit = "元/月";
        }
        WoCapSDK sdk = WoCapSDK.getInstance(context);
        OnResultListener listener = new OnResultListener() {
            @Override
            public void onPageResult(String action, String orderId, String username, String message) {
                // The page action is translated into callback codes. "1" becomes 3 with empty
                // values, and "2" is dropped. "3" stores the username as the safe user code before
                // reporting 1. "4" reports 11 and puts the page message in the last argument.
                if ("1".equals(action)) {
                    callback.onVerifyResult(3, "", "", "");
                } else if ("2".equals(action)) {
                } else if ("3".equals(action)) {
                    PrefsUtil.saveSafeUserCode(context, username);
                    callback.onVerifyResult(1, username, orderId, "");
                } else if ("4".equals(action)) {
                    callback.onVerifyResult(11, username, orderId, message);
                }
            }
        };
        // nextInt(9999) yields 0 to 9998, so the seed is always five digits, from 10000 to 19998.
        // For 1000 ms and seed 10042, authNo is "100010042".
        String seed = "" + (new SecureRandom().nextInt(9999) + 10000);
        String authNo = System.currentTimeMillis() + seed;
        WoCap.Builder builder = new WoCap.Builder();
        builder.clientId("YOUR_CLIENT_ID");
        // The client secret text is joined with this call's authNo before DeviceUtil.md5 runs, so
        // the value sent changes with every authNo.
        builder.clientSecret(DeviceUtil.md5("YOUR_CLIENT_SECRET" + authNo));
        builder.authNo(authNo);
        builder.phoneNumber(phoneNumber);
        builder.editPhoneNum(true);
        builder.productName(productName);
        builder.productPrice(price + unit);
        // Type 1 maps to product type 0, type 4 to 2, and types 2 and 3 to 1.
        if (payType == 1) {
            builder.productType(0);
        } else if (payType == 4) {
            builder.productType(2);
        } else {
            builder.productType(1);
        }
        builder.serviceNumber("10010");
        // Landscape maps to 1 and anything else maps to 0.
        builder.orientation(orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0);
        builder.themeColor("#14b783");
        // Pay-value types read the productId from the service-list extra, which startPayFlow
        // fetches again when it is missing. Type 3 reads the vaccode of the selected month info.
        if (payType == 1 || payType == 2 || payType == 4) {
            String productId = PayCache.getExtra(PayCache.getPayValue().getServiceId());
            SdkLogger.logErrorAlways("msxfjfd=" + productId);
            builder.productId(productId);
        } else {
            String productId = PayCache.getSelectedMonthInfo().getVaccode();
            SdkLogger.logErrorAlways("wowan msxfjfd=" + productId);
            builder.productId(productId);
        }
        builder.authType(0);
        builder.effectiveType(0);
        builder.netIp(WoCapAuthManager.getInstance().getNetIp());
        WoCap woCap = builder.build();
        // The cast means the context must be an Activity; the result arrives through the listener
        // built above.
        sdk.openVerifyCodePage((Activity) context, woCap, listener);
    }

    private void payWithToken(final Context context) {
        DialogManager.getInstance().dismissStatus(context);
        // A pay value whose pay type is "3" opens verify type 4, and any other pay type opens type
        // 2. Both show the per-month unit.
        openVerifyPage(context, PayCache.getPayValue().getPayType().equals("3") ? 4 : 2,
                PayCache.getPayValue().getProductName(), PayCache.getPayValue().getPrice(), new VerifyCallback() {
                    @Override
                    public void onVerifyResult(int type, String userCode, String signInfo, String tokenInfo) {
                        if (type == 1) {
                            DialogManager.getInstance().showLoading(context, "正在提交支付请求...");
                            PayClient.getInstance().requestPay(context, userCode, signInfo, new PayCallback() {
                                @Override
                                public void onResult(int status, String response) {
                                    DialogManager.getInstance().dismissLoading(context);
                                    try {
                                        SdkLogger.logInfo("requestTokenUnicompay result:" + response);
                                        JSONObject obj = new JSONObject(response);
                                        // Only "00000" counts as success; "10012" is reported as a
                                        // repeat purchase. Unlike requestToken, the status
                                        // argument is not checked, so an unparsable response falls
                                        // into the catch below.
                                        if ("00000".equals(obj.optString("code"))) {
                                            PayMessenger.getInstance().sendSuccess(context, callbackHandler, 0, "支付成功");
                                        } else if ("10012".equals(obj.optString("code"))) {
                                            PayMessenger.getInstance().sendFailWithLog(context, callbackHandler, "重复购买");
                                        } else {
                                            PayMessenger.getInstance().sendFailWithLog(context, callbackHandler, "支付失败");
                                        }
                                    } catch (Exception e) {
                                        PayMessenger.getInstance().sendFailWithLog(context, callbackHandler, "支付失败");
                                    }
                                }
                            });
                        } else if (type == 3) {
                            PayMessenger.getInstance().sendFailWithLog(context, callbackHandler, "用户取消");
                        }
                    }
                });
    }

    /**
     * Sends the generic payment failure to the current callbackHandler. requestToken uses it for a
     * non-1 status, a non-"00000" code and a parse error.
     */
    private void reportPayFailure(Context context) {
        PayMessenger.getInstance().sendFailWithLog(context, callbackHandler, "支付失败");
    }

    /**
     * The loading dialog is closed first in the reply, whatever the outcome. Only status 1 with
     * code "00000" counts as success.
     */
    private void requestToken(final Context context, String userCode, String orderId) {
        DialogManager.getInstance().showLoading(context, "正在提交支付请求...");
        PayClient.getInstance().requestPay(context, userCode, orderId, new PayCallback() {
            @Override
            public void onResult(int status, String response) {
                DialogManager.getInstance().dismissLoading(context);
                if (status == 1) {
                    SdkLogger.logInfo("requestTokenUnicompay result:" + response);
                    try {
                        JSONObject obj = new JSONObject(response);
                        if ("00000".equals(obj.optString("code"))) {
                            PayMessenger.getInstance().sendSuccess(context, callbackHandler, 0, "支付成功");
                        } else {
                            reportPayFailure(context);
                        }
                    } catch (Exception e) {
                        reportPayFailure(context);
                    }
                } else {
                    reportPayFailure(context);
                }
            }
        });
    }

    /**
     * resultCode comes from the listener in openVerifyPage: 1 for a verified user code, 3 for a
     * cancel, and 11 for action "4".
     */
    interface VerifyCallback {
        void onVerifyResult(int resultCode, String userCode, String orderId, String signInfo);
    }
}
