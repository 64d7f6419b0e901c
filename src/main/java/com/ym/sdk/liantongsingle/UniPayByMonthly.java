/*
 * Lazily created singleton around the Utils payment SDK that supports one monthly purchase.
 * onProxyCreate initialises the SDK with IDs from YMSDK parameters. init stores the activity and
 * the configured monthly item code, and must run before pay. pay pads the item index and compares
 * it with that code on the UI thread. A match sends a month-order command whose JSON reply is
 * mapped to YMSDK.onResult codes, and any other index reports code 7 at once. exit shows a confirm
 * dialog that finishes the YMSDK context activity.
 */
package com.ym.sdk.liantongsingle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.unicom.dcLoader.Utils;
import com.ym.sdk.YMSDK;
import com.ym.sdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UniPayByMonthly {
	private static UniPayByMonthly instance = null;
	private static final String TAG = "unipayby";
	private  Activity actContext;
	private String monthlyPay;
	private UniPayByMonthly () { }
	/**
	 * Every caller gets this one instance, so actContext and monthlyPay set by init are shared by
	 * all later pay calls.
	 */
	public static UniPayByMonthly getInstance(){
		if (instance == null){
			instance = new UniPayByMonthly();
		}
		return instance;
	}
	public void init(Activity act){
		actContext = act;
		monthlyPay =YMSDK.getParams("monthlyPay");
	}
	public void onProxyCreate(){

		String uniPayCPId = YMSDK.getParams("uniPayCPId");
		String uniPayAppId = YMSDK.getParams("uniPayAppId");
		String uniPayAppKey = "00012243";
		Utils.getInstances().initSDK(YMSDK.mainappref, uniPayCPId, uniPayAppId, uniPayAppKey);
		LogUtil.d(TAG,"初始化联通支付: "+uniPayCPId+","+uniPayAppId);

	}

	/**
	 * Left-pads the index before matching. "5" becomes "005", "12" becomes "012", and "123"
	 * becomes "0123". The configured monthlyPay value must use this same padded form to match. A
	 * null index throws here.
	 */
	public void pay(String payIndex) {
		LogUtil.d(TAG,"联通支付，index="+payIndex);
		if (payIndex.length() < 2 ){
			payIndex = "00"+payIndex;
		}
		else {
			payIndex = "0"+payIndex;
		}
		LogUtil.d(TAG,"payIndex="+payIndex);

//首先判断是否是包月接口
		final String temp =payIndex;
		// The comparison and the SDK call run on actContext's UI thread, so actContext must
		// already be set by init.
		actContext.runOnUiThread(new Runnable() {

			public void run() {

				LogUtil.d(TAG,"baoyue_num="+monthlyPay);
				if (temp.equals(monthlyPay)) {
					LogUtil.d(TAG,"执行联通包月计费");
					payForMonthCard(actContext);
				}
				else {
					LogUtil.d(TAG,"执行联通计费");
					YMSDK.getInstance().onResult(7,"活动已结束，不支持购买");
				}
			}
		});
	}

	/**
	 * The listener reads "result" from the reply JSON. "1" reports code 6, "3" (cancel) and "2"
	 * (failure) report code 7, and any other value reports nothing. If the reply cannot be parsed
	 * or has no "result" key, the error is only logged and no result is reported.
	 */
	public static void payForMonthCard(final Activity activity){
		Utils.UnipayCommandResultListener listener = new Utils.UnipayCommandResultListener() {

			public void CommandResult(String message) {
				LogUtil.d(TAG,message);
				LogUtil.showToast("购买结果: "+message);
				String result = null;
				try {
					JSONObject obj = new JSONObject(message);
					result = obj.get("result").toString();
					LogUtil.d(TAG,result);
					if ("3".equals(result) || "2".equals(result)) {
						if ("3".equals(result)) {
							YMSDK.getInstance().onResult(7,"取消支付");
						} else {
							YMSDK.getInstance().onResult(7,"包月道具下发失败");
						}
					}
					else if ("1".equals(result)) {//支付成功
						YMSDK.getInstance().onResult(6,"包月道具下发成功");

					}
				} catch (JSONException e) {
					LogUtil.d(TAG,"e="+e);
					e.printStackTrace();
				}
			}
		};

		JSONObject obj1 = new JSONObject();
		try {
			// The command sent is {"command":"month_order_10"}.
			obj1.put("command", "month_order_10");
		} catch (JSONException e2) {
			e2.printStackTrace();
		}

		Utils.getInstances().customCommand(activity, obj1.toString(), listener);

	}

	public void exit() {
		LogUtil.d(TAG,"联通退出");
		ExitDemo();
	}
	/**
	 * The dialog is built on YMSDK's context activity. Confirm finishes that activity and cancel
	 * only dismisses the dialog.
	 */
	private static void ExitDemo () {
		AlertDialog.Builder builder=new AlertDialog.Builder
				(YMSDK.getInstance().getContext());
		builder.setTitle("温馨提示");
		builder.setMessage("确认要退出游戏吗？");
		builder.setPositiveButton("确认", new AlertDialog.OnClickListener(){

			public void onClick(DialogInterface dialog, int which) {
				YMSDK.getInstance().getContext().finish();
			}});
		builder.setNegativeButton("取消", new AlertDialog.OnClickListener(){

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}

		});
		builder.show();
	}
}
