/*
 * Routes SDK logging to Android Log. The public debugEnabled flag gates logException, logError,
 * logInfo and logInfoWithTag, while logErrorAlways and logPublish always write. Messages from the
 * four level methods get a fixed SDK prefix.
 */
package com.unicom.xiaowo.tools;

import android.util.Log;

public class SdkLogger {
    /**
     * Public and mutable, so any code can turn gated logging off at runtime.
     */
    public static boolean debugEnabled = true;

    /**
     * 控制台调试打印异常
     *
     * @param e 出现的异常
     */
    public static void logException(Exception e) {
        if (debugEnabled) {
            e.printStackTrace();
        }
    }


    /**
     * 错误信息
     *
     * @param message 需要打印的信息
     */
    public static void logError(String message) {
        if (debugEnabled) {
            Log.e("unipaysdk", "unipaysdk-5.4.0M2111B0210 " + message);
        }
    }
    
    public static void logErrorAlways(String message) {
        Log.e("unipaysdk", "unipaysdk-5.4.0M2111B0210 " + message);
    }


    /**
     * 普通信息
     *
     * @param message 需要打印的信息
     */
    public static void logInfo(String message) {
        if (debugEnabled) {
            Log.i("unipaysdk", "unipaysdk-5.4.0M2111B0210 " + message);
        }
    }

    public static void logInfoWithTag(String tag, String message) {
        if (debugEnabled) {
            Log.i(tag, "unipaysdk-5.4.0M2111B0210 " + message);
        }
    }

    /**
     * 发布版本的调试信息
     *
     * @param message 需要打印的信息
     */
    public static void logPublish(String message) {
        // Surrounds the message with banner lines under the Publish tag at error level, with no
        // prefix.
        Log.e("Publish", "!!!!!!!!!!!!!!!!!!!!!!!!!!");
        Log.e("Publish", message);
        Log.e("Publish", "!!!!!!!!!!!!!!!!!!!!!!!!!!");
    }
}
