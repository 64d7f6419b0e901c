package com.unicom.dcLoader;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.unicom.xiaowo.pay.PayManager;

/**
 * Facade of the pay SDK for the game side.
 */
public class Utils {
	private static volatile Utils instance = null;

	private Utils() {
	}

	public static Utils getInstances() {
		if (instance == null) {
			synchronized (Utils.class) {
				if (instance == null) {
					instance = new Utils();
				}
			}
		}
		return instance;
	}

	/**
	 * The pay config pair is cpId then appId; the channel is the key.
	 */
	public void initSDK(Context context, String cpId, String appId, String key) {
		PayManager.getInstance().startPay(context, cpId, appId, key);
	}

	/**
	 * Each command result (arg1 200031) reaches the listener on the main thread.
	 */
	public void customCommand(Activity activity, String json, final UnipayCommandResultListener listener) {
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.arg1 == 200031) {
					listener.CommandResult((String) msg.obj);
				}
			}
		};
		PayManager.getInstance().handleCommand(activity, json, handler);
	}

	public interface UnipayCommandResultListener {
		void CommandResult(String message);
	}
}
