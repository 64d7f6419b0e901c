/*
 * Builds billing, order and consume-code requests from device data and the values held in
 * PayCache, encrypts them, posts them asynchronously through NetManager and reports back through
 * PayCallback. The two pay requests create a fresh session key per call, which CryptoHelper uses
 * both to encrypt the body and to decrypt the reply. The game-exchange requests use one fixed 3DES
 * key in both directions. Callback requests report code 1 with the decrypted text when a reply
 * arrives, or code 2 when building, encrypting or sending fails. requestServiceList has no
 * callback and stores service keys into PayCache instead.
 */
package com.unicom.xiaowo.pay;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.unicom.xiaowo.crypt.CryptoHelper;
import com.unicom.xiaowo.crypt.TripleDesUtil;
import com.unicom.xiaowo.net.NetManager;
import com.unicom.xiaowo.tools.DeviceUtil;
import com.unicom.xiaowo.tools.PayCache;
import com.unicom.xiaowo.tools.SdkLogger;

public class PayClient {
    private static volatile PayClient instance = null;
    /**
     * One shared NetManager posts every request this class makes.
     */
    private NetManager httpClient = NetManager.getInstance();

    private PayClient() {
    }

    /**
     * Double-checked locking on a volatile field, so all callers share one instance.
     */
    public static PayClient getInstance() {
        if (instance == null) {
            synchronized (PayClient.class) {
                if (instance == null) {
                    instance = new PayClient();
                }
            }
        }
        return instance;
    }

    //请求计费
    public void requestPay(final Context context, final String userCode, final String token, final PayCallback callback) {
        // Service id, order id and pay type all come from PayCache.getPayValue(); if it is null,
        // the NullPointerException is caught below and reported as code 2.
        try {
            JSONObject body = new JSONObject();
            body.put("usercode", userCode);
            body.put("token", token);
            body.put("serviceid", PayCache.getPayValue().getServiceId());
            String cmd = "01";
            // The command is "01" by default and "00" once PayCache reports the payment finished.
            if (PayCache.getPayFinished()) {
                cmd = "00";
            }
            body.put("command", cmd);
            body.put("cporderid", PayCache.getPayValue().getCpOrderId());
            // operationtype is chosen by pay type: "1" or "2" give "2", or "1" once the payment
            // has finished; "5" gives "6"; "3" gives "4". Any other pay type leaves the field out
            // of the body.
            if (PayCache.getPayValue().getPayType().equals("1") || PayCache.getPayValue().getPayType().equals("2")) {
                String operationtype = "2";
                if (PayCache.getPayFinished()) {
                    operationtype = "1";
                }
                body.put("operationtype", operationtype);
            } else if (PayCache.getPayValue().getPayType().equals("5")) {
                body.put("operationtype", "6");
            } else if (PayCache.getPayValue().getPayType().equals("3")) {
                body.put("operationtype", "4");
            }
            // cpid and appid are the first and second values of the pay config.
            body.put("cpid", PayCache.getPayConfig().getFirst());
            body.put("channelid", PayCache.getChannelId());
            body.put("version", "540");
            body.put("sdkversion", "5.4.0M2111B0210");
            // A 14-digit local timestamp running from year to second.
            body.put("sdktime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            body.put("imsi", PayCache.getImsi());
            body.put("mac", DeviceUtil.getMacAddress(context));
            body.put("appid", PayCache.getPayConfig().getSecond());
            body.put("appname1", DeviceUtil.getAppName(context));
            body.put("appname2", DeviceUtil.getAppName(context));  // 应用的名称
            body.put("netflag", "0");
            body.put("access_type", "2");
            body.put("fingerprint", "FFFFFFFFFFFFFFFF");

            // 会话密钥，用于加密请求和解密响应
            final String sessionKey = DeviceUtil.md5(new SecureRandom().nextLong() + "");

            // The first result is posted as the request body; the second goes into the key query
            // parameter.
            String[] results = CryptoHelper.encryptWithRsaKey(body.toString(), sessionKey);

            String url = "https://payphone.example/phone/uap/pay" + "?key=" + results[1] + "&cpid=99999999";
            httpClient.postAsync(url, results[0], new NetManager.NetResultCallback() {
                @Override
                public void onResult(String response) {
                    // A null response marks a failed request and becomes code 2 with a
                    // network-error message. Otherwise the decrypted text goes to the caller as
                    // code 1 without being parsed here.
                    if (response != null) {
                        response = CryptoHelper.decryptUrl(response, sessionKey);
                        callback.onResult(1, response);
                    } else {
                        callback.onResult(2, "网络异常，请检查网络");
                    }
                }
            });
        } catch (Exception e) {
            // Any exception while building or encrypting the request is reported the same way as a
            // network failure.
            callback.onResult(2, "网络异常，请检查网络");
        }
    }

    //通过指定订单号请求计费
    public void requestPayWithOrder(final Context context, final String userCode, final String token, long amount, String orderid, final PayCallback callback) {
        // Unlike requestPay, the service id comes from PayCache.getSelectedMonthInfo() and the
        // order id is passed in. The command is always "01", operationtype is always "6" and cpid
        // is fixed, whatever the pay state. Encryption and reply handling are the same as in
        // requestPay.
        try {
            JSONObject body = new JSONObject();
            body.put("usercode", userCode);
            body.put("serviceid", PayCache.getSelectedMonthInfo().getServiceId());
            body.put("command", "01");
            body.put("cporderid", orderid);
            body.put("operationtype", "6");
            body.put("cpid", "YOUR_CP_ID");
            body.put("channelid", PayCache.getChannelId());
            body.put("version", "540");
            body.put("sdkversion", "5.4.0M2111B0210");
            body.put("sdktime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            body.put("imsi", PayCache.getImsi());
            body.put("mac", DeviceUtil.getMacAddress(context));
            body.put("appid", PayCache.getPayConfig().getSecond());
            body.put("appname1", DeviceUtil.getAppName(context));
            body.put("appname2", DeviceUtil.getAppName(context));  // 应用的名称
            body.put("netflag", "0");
            body.put("token", token);
            body.put("access_type", "2");
            body.put("fingerprint", "FFFFFFFFFFFFFFFF");

            // 会话密钥，用于加密请求和解密响应
            final String sessionKey = DeviceUtil.md5(new SecureRandom().nextLong() + "");

            String[] results = CryptoHelper.encryptWithRsaKey(body.toString(), sessionKey);
            String url = "https://payphone.example/phone/uap/pay" + "?key=" + results[1] + "&cpid=99999999";
            httpClient.postAsync(url, results[0], new NetManager.NetResultCallback() {
                @Override
                public void onResult(String response) {
                    if (response != null) {
                        response = CryptoHelper.decryptUrl(response, sessionKey);
                        callback.onResult(1, response);
                    } else {
                        callback.onResult(2, "网络异常，请检查网络");
                    }
                }
            });
        } catch (Exception e) {
            callback.onResult(2, "网络异常，请检查网络");
        }
    }

    //消耗码兑换游戏币
    public void exchangeGameOrder(final Context context, JSONObject body, final PayCallback callback) {
        // Merges device data, PayCache values and fields copied from the caller's body into one
        // request. When the pay config is missing, appId and sourceId are sent as empty strings
        // instead of failing.
        try {
            JSONObject json = new JSONObject();
            json.put("userImsi", PayCache.getImsi());
            json.put("imei", DeviceUtil.getImei(context));
            if (PayCache.getPayConfig() != null) {
                json.put("appId", PayCache.getPayConfig().getSecond());
            } else {
                json.put("appId", "");
            }
            json.put("channelId", PayCache.getChannelId());
            json.put("model", android.os.Build.MODEL);
            json.put("brand", android.os.Build.BRAND);
            json.put("macAddress", DeviceUtil.getMacAddress(context)); //设备mac地址
            json.put("sdkVersion", "5.4.0M2111B0210");
            json.put("uuid", body.optString("uuid"));
            // optString with a null default returns null for an absent field, and org.json's put
            // with a null value removes the key, so absent fields are left out of the request.
            // uuid defaults to "" and is therefore always present; consumeCodeAmount defaults to
            // 0.
            json.put("smsCode", body.optString("smsCode", null)); //验证码
            json.put("authType", body.optString("authType", null)); //认证类型
            json.put("businessAuthType", body.optString("businessAuthType", null));
            json.put("userCode", body.optString("userCode", null));
            json.put("consumeCodeAmount", body.optLong("consumeCodeAmount", 0)); //消耗码金额
            json.put("updateConsumeCodeFlag", body.optString("updateConsumeCodeFlag", null));
            json.put("sourceId", PayCache.getPayConfig() != null ? PayCache.getPayConfig().getFirst() : "");
            json.put("orderExchangeInfoFlag", "orderExchangeInfoFlag");
            json.put("multiConsumeOrder", "multiConsumeOrder");

            String plain = json.toString();
            // The JSON text is 3DES-encrypted with a fixed key, and the same key decrypts the
            // reply.
            String cipher = TripleDesUtil.encrypt(plain, "YOUR_3DES_KEY");
            httpClient.postAsync("https://paymember.example/gameExchange/gameExchange/exchange", cipher, new NetManager.NetResultCallback() {
                @Override
                public void onResult(String response) {
                    if (response != null) {
                        String decrypted = TripleDesUtil.decrypt(response, "YOUR_3DES_KEY");
                        try {
                            // The decrypted reply is URL-decoded as UTF-8 before it is passed on.
                            // If the encoding is unsupported, the callback gets code 2 with an
                            // empty message, and the return stops a second callback from firing.
                            decrypted = URLDecoder.decode(decrypted, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            if (callback != null) {
                                callback.onResult(2, "");
                            }
                            return;
                        }
                        SdkLogger.logInfo("exchangeresult:" + decrypted);
                        if (callback != null) {
                            callback.onResult(1, decrypted);
                        }
                    } else {
                        //请求异常
                        if (callback != null) {
                            // Failures in this method report an empty message, not the
                            // network-error text used by the pay requests.
                            callback.onResult(2, "");
                        }
                    }
                }
            });
        } catch (Exception e) {
            if (callback != null) {
                callback.onResult(2, "");
            }
        }
    }

    //请求包月订单
    public void requestOrderId(final Context context, JSONObject body, final PayCallback callback) {
        // Uses the same scheme as exchangeGameOrder, but with a fixed appId fallback, source "1"
        // and cpKey taken from PayCache.getPayType(). The reply is decrypted but not URL-decoded.
        try {
            JSONObject json = new JSONObject();
            json.put("userImsi", PayCache.getImsi());
            json.put("imei", DeviceUtil.getImei(context));
            if (PayCache.getPayConfig() != null) {
                json.put("appId", PayCache.getPayConfig().getSecond());
            } else {
                json.put("appId", "YOUR_APP_ID");
            }
            json.put("channelId", PayCache.getChannelId());
            json.put("model", android.os.Build.MODEL);
            json.put("brand", android.os.Build.BRAND);
            json.put("sdkVersion", "5.4.0M2111B0210");
            json.put("userCode", body.optString("userCode", null));
            json.put("source", "1");
            json.put("sourceId", PayCache.getPayConfig() != null ? PayCache.getPayConfig().getFirst() : "");
            json.put("consumeCodeAmount", body.optLong("consumeCodeAmount", 0)); //消耗码金额
            json.put("cpKey", PayCache.getPayType());
            json.put("multiConsumeOrder", "multiConsumeOrder");
            String plain = json.toString();
            String cipher = TripleDesUtil.encrypt(plain, "YOUR_3DES_KEY");
            httpClient.postAsync("https://paymember.example/gameExchange/orderEncrypt/getOrderId", cipher, new NetManager.NetResultCallback() {
                @Override
                public void onResult(String response) {
                    if (response != null) {
                        String decrypted = TripleDesUtil.decrypt(response, "YOUR_3DES_KEY");
                        SdkLogger.logInfo("requestMonthOrderId result" + decrypted);
                        if (callback != null) {
                            callback.onResult(1, decrypted);
                        }
                    } else {
                        //请求异常
                        if (callback != null) {
                            // A missing reply reports the network-error text, while an exception
                            // while building the request reports an empty message.
                            callback.onResult(2, "网络异常，请检查网络");
                        }
                    }
                }
            });
        } catch (Exception e) {
            if (callback != null) {
                callback.onResult(2, "");
            }
        }
    }

    //查询是否存在静默订购关系
    public void querySilentOrder(final Context context, String body, final PayCallback callback) {
        // The caller supplies the complete plaintext body, which is encrypted as it is, so every
        // field must already be in it.
        try {
            String cipher = TripleDesUtil.encrypt(body, "YOUR_3DES_KEY");
            httpClient.postAsync("https://paymember.example/gameExchange/gameExchange/isSilentOrderRelation", cipher, new NetManager.NetResultCallback() {
                @Override
                public void onResult(String response) {
                    if (response != null) {
                        String res = TripleDesUtil.decrypt(response, "YOUR_3DES_KEY");
                        SdkLogger.logInfo(res);
                        if (callback != null) {
                            callback.onResult(1, res);
                        }
                    } else {
                        //请求异常
                        if (callback != null) {
                            callback.onResult(2, "网络异常，请检查网络");
                        }
                    }
                }
            });
        } catch (Exception e) {
            if (callback != null) {
                callback.onResult(2, "网络异常，请检查网络");
            }
        }
    }

    public void queryConsumeCodes(final Context context, long consumeCodeAmount, final PayCallback callback) {
        // Sends the same fields as requestOrderId except userCode, with the amount taken from the
        // parameter.
        try {
            JSONObject json = new JSONObject();
            json.put("userImsi", PayCache.getImsi());
            json.put("imei", DeviceUtil.getImei(context));
            if (PayCache.getPayConfig() != null) {
                json.put("appId", PayCache.getPayConfig().getSecond());
            } else {
                json.put("appId", "YOUR_APP_ID");
            }

            json.put("channelId", PayCache.getChannelId());
            json.put("model", android.os.Build.MODEL);
            json.put("brand", android.os.Build.BRAND);
            json.put("sdkVersion", "5.4.0M2111B0210");
            json.put("source", "1");
            json.put("sourceId", PayCache.getPayConfig() != null ? PayCache.getPayConfig().getFirst() : "");
            json.put("consumeCodeAmount", consumeCodeAmount); //消耗码价格
            json.put("cpKey", PayCache.getPayType());
            json.put("multiConsumeOrder", "multiConsumeOrder");
            String plain = json.toString();
            String cipher = TripleDesUtil.encrypt(plain, "YOUR_3DES_KEY");
            httpClient.postAsync("https://paymember.example/gameExchange/consumeCode/getConsumeCodesByAppid", cipher, new NetManager.NetResultCallback() {
                @Override
                public void onResult(String response) {
                    if (response != null) {
                        try {
                            // The reply is decrypted and then URL-decoded; any exception from
                            // either step is reported as code 2 with an empty message.
                            String decrypted = URLDecoder.decode(TripleDesUtil.decrypt(response, "YOUR_3DES_KEY"), "utf-8");
                            SdkLogger.logInfo("monthInfo:" + decrypted);
                            if (callback != null) {
                                callback.onResult(1, decrypted);
                            }
                        } catch (Exception ex) {
                            if (callback != null) {
                                callback.onResult(2, "");
                            }
                        }
                    } else {
                        //请求异常
                        if (callback != null) {
                            callback.onResult(2, "网络异常，请检查网络");
                        }
                    }
                }
            });
        } catch (Exception e) {
            if (callback != null) {
                callback.onResult(2, "");
            }
        }
    }

    //保存接口返回的密钥和参数到内存
    public void requestServiceList() {
        // Posts only the appId, as unencrypted JSON, and reports nothing to the caller. If the pay
        // config is missing, the resulting exception is swallowed and no request is sent.
        try {
            JSONObject json = new JSONObject();
            json.put("appId", PayCache.getPayConfig().getSecond());
            SdkLogger.logInfo("requestMsxfjfd:" + json.toString());
            httpClient.postAsync("https://payphone.example/phone/app/getServiceList", json.toString(), new NetManager.NetResultCallback() {
                @Override
                public void onResult(String response) {
                    if (response != null) {
                        SdkLogger.logInfo("requestMsxfjfd:" + response);
                        // The whole reply is parsed and stored while holding the PayCache class
                        // monitor.
                        synchronized (PayCache.class) {
                            JSONObject resObj;
                            try {
                                resObj = new JSONObject(response);
                                String code = resObj.optString("code");
                                // Only a code of "0", compared ignoring case, is applied; a
                                // missing code reads as "" and the reply is ignored.
                                if (code.equalsIgnoreCase("0")) {
                                    JSONArray list = resObj.optJSONArray("data");
                                    if (list != null) {
                                        for (int i = 0; i < list.length(); i++) {
                                            JSONObject obj = list.getJSONObject(i);
                                            String paycode = obj.optString("serviceid");
                                            String key = obj.optString("vaccode");
                                            // Each entry maps its serviceid to its vaccode in
                                            // PayCache; entries where either value is empty are
                                            // skipped.
                                            if (!TextUtils.isEmpty(paycode) && !TextUtils.isEmpty(key)) {
                                                PayCache.putExtra(paycode, key);
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }
}
