/*
 * Sends a billing request for a few specific game titles to the SDK's pay call with a remapped
 * billing-point index, instead of leaving it to the caller's normal flow. SpecialGame reads the
 * app name from resources, drops a trailing HD marker and picks a game case. Each case checks the
 * provider type from TelephoneUtils and translates the incoming point number through a static
 * lookup table, a fixed offset or a switch. A false return means the request was passed to the SDK
 * here, and true means the caller must handle it.
 */
package com.fendeno.other;

import android.app.Activity;
import android.util.Log;

import com.cg.R;
import com.ym.sdk.YMSDK;
import com.ym.sdk.utils.SDKTools;

import java.util.HashMap;
import java.util.Map;

/*
特殊计费类
 */

public class SpecialPay {
    private static final String TAG = "edlog_SpecialPay";
    public static int Specialindex = -1;
    // 《斗龙战士4之双龙密令》
    public static Map<String, String> slml_mm_index = new HashMap<String, String>(){
        {
            // Keys are incoming point numbers as decimal strings, and values are the index sent to
            // pay: "5" becomes "20", and key "22" becomes "32", while 17 to 21 have no entry.
            put("1", "1");
            put("2", "17");
            put("3", "18");
            put("4", "19");
            put("5", "20");
            put("6", "21");
            put("7", "22");
            put("8", "23");
            put("9", "24");
            put("10", "25");
            put("11", "26");
            put("12", "27");
            put("13", "28");
            put("14", "29");
            put("15", "30");
            put("16", "31");
            put("22", "32");
        }
    };

    // 《猪猪侠之疯狂骑士》
    public static Map<String, String> fkqs_unipay_index = new HashMap<String, String>(){
        {
            // Points 1 to 15 map to their value plus 15 (for example, "4" becomes "19"), but "16"
            // jumps to "36" instead of "31".
            put("1", "16");
            put("2", "17");
            put("3", "18");
            put("4", "19");
            put("5", "20");
            put("6", "21");
            put("7", "22");
            put("8", "23");
            put("9", "24");
            put("10", "25");
            put("11", "26");
            put("12", "27");
            put("13", "28");
            put("14", "29");
            put("15", "30");
            put("16", "36");
        }
    };

    // 《开心超人车神宝贝》
    public static Map<String, String> csbb_mm_index = new HashMap<String, String>(){
        {
            // Only points 1 to 15 are listed, each shifted by 15; "15" becomes "30".
            put("1", "16");
            put("2", "17");
            put("3", "18");
            put("4", "19");
            put("5", "20");
            put("6", "21");
            put("7", "22");
            put("8", "23");
            put("9", "24");
            put("10", "25");
            put("11", "26");
            put("12", "27");
            put("13", "28");
            put("14", "29");
            put("15", "30");
        }
    };

    /**
     * Returns false when this method has issued the payment itself, and true when the game is not
     * one of the special titles or the provider type does not match that game's case.
     */
    public static boolean SpecialGame(Activity activity, int message) {
        String package_name = activity.getString(R.string.app_name);
        // Cases below compare this with 1 or 2 only; any other value makes those cases return
        // true.
        int network = TelephoneUtils.getProvidersType(activity);
        SDKTools.getSimUsable(activity);

        Log.e(TAG, "game=" + package_name+message);

        // 去掉名称末尾的 HD
        if (package_name.contains("HD")) {
            // Cuts the last two characters so an HD build matches the same case as the plain name,
            // e.g. "XHD" becomes "X".
            package_name = package_name.substring(0, package_name.length()-2);
        }
        // Stays -1 for unmatched names, which reach the default branch and return true.
        int game_index = -1;
        switch (package_name) {
            case "开心超人车神宝贝":
                game_index = 0;
                break;
            case "猪猪侠之疯狂骑士":
                game_index = 1;
                break;
            case "斗龙战士之星印出击":
                game_index = 2;
                break;
            case "斗龙战士4之双龙密令":
                game_index = 3;
                break;
            case "赛尔号之战神无双2":
                game_index = 4;
                break;
        }
        switch (game_index) {
            case 0:
                if (network == 1) {
                    try {
                        // The int is turned into a string key, so message 3 looks up "3" and pays
                        // "18".
                        String mm_index = csbb_mm_index.get(""+message);
                        YMSDK.getInstance().pay(mm_index);


                        Log.e(TAG, "right:" + mm_index);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returns false even when pay threw, because the exception was already caught
                    // and printed above.
                    return false;
                } else
                    return true;
            case 1:
            if (network == 2) {
                try {
                    String mm_index = fkqs_unipay_index.get(""+message);
                    YMSDK.getInstance().pay(mm_index);

                    Log.e(TAG, "right:" + mm_index);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // As in the other table cases, false is returned whatever happened inside the try
                // block.
                return false;
            } else
                return true;
            case 2:
                if (network == 1) {
                    // A fixed offset is used instead of a table, so point 3 is paid as "17".
                    message += 14;
                    YMSDK.getInstance().pay("" + message);
                    return false;
                } else
                    return true;
            case 3:
                if (network == 2) {
                    try {
                        String mm_index = slml_mm_index.get(""+message);
                        YMSDK.getInstance().pay(mm_index);

                        Log.e(TAG, "right:" + mm_index);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                } else
                    return true;
            case 4:
                Log.d(TAG, "赛尔号之战神无双2");

                // 未列出的计费点保持原值
                switch (message) {
                    case 4:
                        message = 1;
                        break;
                    case 5:
                        message = 2;
                        break;
                    case 6:
                        message = 3;
                        break;
                    case 8:
                        message = 4;
                        break;
                    case 9:
                        message = 5;
                        break;
                    case 10:
                        message = 6;
                        break;
                    case 11:
                        message = 7;
                        break;
                    case 22:
                        message = 8;
                        break;
                    case 23:
                        message = 9;
                        break;
                    case 24:
                        message = 10;
                        break;
                    case 30:
                        message = 11;
                        break;
                    case 31:
                        message = 12;
                        break;
                    case 32:
                        message = 13;
                        break;
                }

                YMSDK.getInstance().pay("" + message);
                // This case pays without checking the provider type.
                return false;
            default:
                break;
        }
        // Reached only for names that matched no case.
        return true;
    }
}
