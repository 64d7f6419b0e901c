/*
 * Reports through TelephonyManager whether the SIM is ready; an absent, locked or any other state
 * gives false.
 */
package com.ym.sdk.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SDKTools {
    /**
     * True when the SIM card is ready.
     */
    public static boolean getSimUsable(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
