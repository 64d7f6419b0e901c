/*
 * Shows a short toast on the UI thread from any thread. The context must be an Activity, or the
 * cast throws ClassCastException.
 */
package com.unicom.xiaowo.tools;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	public static void showToast(final Context context, final String string) {
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
