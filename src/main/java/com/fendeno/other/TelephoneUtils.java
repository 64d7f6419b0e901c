/*
 * Maps the SIM's operator code, read through the system TelephonyManager, to a small carrier
 * number. Only the exact codes listed in the switch match.
 */
package com.fendeno.other;

import android.content.Context;
import android.telephony.TelephonyManager;

public class TelephoneUtils {
    /**
     * The SIM's carrier from its operator code (MCC+MNC): 1 China Mobile, 2 China Unicom,
     * 3 China Telecom, 0 none or another.
     */
    public static int getProvidersType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm.getSimOperator();
        // A null code returns 0 here, because switching on a null String would throw.
        if (operator == null) {
            return 0;
        }
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return 1;
            case "46001":
            case "46006":
            case "46009":
                return 2;
            case "46003":
            case "46005":
            case "46011":
                return 3;
            // An empty or unlisted code, such as "46010", gives 0.
            default:
                return 0;
        }
    }
}
