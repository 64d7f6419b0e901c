/*
 * Stores string values in one private SharedPreferences file, with helpers for a saved uuid and a
 * user code kept encrypted through CryptoHelper. getPref and putPref turn failures into an empty
 * string or a log line instead of throwing.
 */
package com.unicom.xiaowo.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.unicom.xiaowo.crypt.CarrierInfo;
import com.unicom.xiaowo.crypt.CryptoHelper;

public class PrefsUtil {
	public static String getWowanUuid(Context cx) {
		return getPref(cx, "wowan_uuid");
	}

	public static void saveWowanUuid(Context cx, String uuid) {
		putPref(cx, "wowan_uuid", uuid);
	}
	
	public static String getSafeUserCode(Context cx) {
		String safeusercode = PrefsUtil.getPref(cx, "safeusercode");
		if(TextUtils.isEmpty(safeusercode)){
			return "";
		}
		// Stored text goes to cryptWithCarrierKey with mode 1 here and mode 0 when saving, with
		// the same carrier info both times.
		return CryptoHelper.cryptWithCarrierKey(safeusercode, 1, new CarrierInfo(12, "wo"));
	}
	
	public static void saveSafeUserCode(Context context, String safeusercode){
		// Empty or null input is stored as "" without encryption.
		if(!TextUtils.isEmpty(safeusercode)){
			safeusercode = CryptoHelper.cryptWithCarrierKey(safeusercode, 0, new CarrierInfo(12, "wo"));
		}else {
			safeusercode = "";
		}
		PrefsUtil.putPref(context, "safeusercode", safeusercode);
	}

	public static String getPref(Context context, String key) {
		String ret = "";
		try {
			SharedPreferences sp = context.getSharedPreferences("unicom_cl", Context.MODE_PRIVATE);
			ret = sp.getString(key, "");
		} catch (Exception e) {
			// On a read failure, writes "" under the key and returns "".
			PrefsUtil.putPref(context, key, ret);
		}

		return ret;
	}

	public static void putPref(Context context, String key, String val) {
		try {
			SharedPreferences sp = context.getSharedPreferences("unicom_cl", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(key, val);
			// commit writes synchronously, and its boolean result is not checked.
			editor.commit();
		} catch (Exception e) {
			SdkLogger.logPublish("save sp " + key + " error!");
		}
	}
}
