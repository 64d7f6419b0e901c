/*
 * Logging and toast helpers for the SDK; debug messages go to Android's Log.
 */
package com.ym.sdk.utils;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.ym.sdk.YMSDK;

public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * Shows the message on the activity given to YMSDK.init.
     */
    public static void showToast(final String msg) {
        final Activity activity = YMSDK.getInstance().getContext();
        // Posted through runOnUiThread, so callers on any thread can show the toast.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
