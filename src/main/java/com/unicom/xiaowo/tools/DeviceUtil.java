/*
 * Gathers device and environment facts for the SDK: screen orientation, a fixed MAC string, a
 * per-install random identifier, network type, permissions and app name. The identifier is made
 * once with md5 and kept through PrefsUtil, so later calls return the same value.
 * isPayTypeSupported reads the order held in PayCache. Several methods catch failures and return a
 * default such as false, 0 or an empty string instead of throwing.
 */
package com.unicom.xiaowo.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.unicom.xiaowo.pay.OrderInfo;
import com.unicom.xiaowo.resource.ResourceHelper;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;
import java.util.UUID;

public class DeviceUtil {
	public static boolean isSdkEnabled(Context context) {
		return true;
	}

	public static boolean isPayTypeSupported() {
		OrderInfo payValueBean = PayCache.getPayValue();
		if (payValueBean == null) {
			SdkLogger.logPublish("PayValueBean null");
			return false;
		}

		// Checks the pay type on the order in PayCache, not PayCache's own payType field. Only "3"
		// and "5" pass.
		return PayCache.getPayValue().getPayType().equals("3") || PayCache.getPayValue().getPayType().equals("5");
	}

	/**
	 * 判断当前屏幕是否是横屏状态
	 */
	@SuppressWarnings("deprecation")
	public static boolean isLandscape(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		manager.getDefaultDisplay().getMetrics(dm);
		// A square screen, with width equal to height, counts as landscape here and also as
		// portrait in isPortrait.
		if (dm.widthPixels >= dm.heightPixels) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * 判断当前屏幕是否要竖屏状态
	 */
	@SuppressWarnings("deprecation")
	public static boolean isPortrait(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		manager.getDefaultDisplay().getMetrics(dm);
		if (dm.widthPixels <= dm.heightPixels) {
			return true;
		} else {
			return false;
		}

	}

	public static String getMacAddress(Context context) {
		try {
			String mac = getWifiMacAddress(context);
			// Strips separators and upper-cases, so the constant from getWifiMacAddress becomes
			// "020000000000". The fallback below is returned only if this throws.
			mac = mac.replaceAll(":", "");
			mac = mac.replaceAll("-", "");
			mac = mac.toUpperCase();
			return mac;
		} catch (Exception e) {}

		return "zzzzzzzzzzzz";
	}

	public static String getWifiMacAddress(Context context) {
		return "02:00:00:00:00:00";
	}

	public static String md5(String string) {
		String result = "";
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so non-ASCII input hashes according to
			// that charset.
			digest.update(string.getBytes());
			byte[] bytes = digest.digest();
			StringBuffer hash = new StringBuffer("");
			// Each byte is mapped to 0..255 and written as two hex digits, so a 16-byte digest
			// gives 32 lowercase characters. For example, byte -1 becomes 255, "ff", and byte 10
			// becomes "0a".
			for (int i = 0; i < bytes.length; i++) {
				int value = bytes[i];
				if (value < 0) {
					value += 256;
				}
				if (value < 16)
					hash.append("0");
				hash.append(Integer.toHexString(value));
			}
			result = hash.toString();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// Stays "" if MD5 is unavailable.
		return result;
	}

	/**
	 * 获取设备标识（首次随机生成并保存）
	 */
	public static final String getImei(Context cx) {
		return getOrCreateImei(cx);
	}

	public static final String getOrCreateImei(Context cx) {
		try {
			String random_imei = PrefsUtil.getPref(cx, "randomimei");
			// Only an empty stored value triggers generation. The new value is saved before
			// returning, so the same id comes back on every later call.
			if (TextUtils.isEmpty(random_imei)) {
				Random rand = new Random();
				random_imei = "" + Math.abs(rand.nextInt()) % 10;
				String imeiS = md5(UUID.randomUUID().toString());
				// Keeps the first 31 hex characters of the MD5 of a random UUID and appends the
				// random digit. For example, a digest ending "3f" with digit 7 ends "37".
				random_imei = imeiS.substring(0, imeiS.length() - 1) + random_imei;
				PrefsUtil.putPref(cx, "randomimei", random_imei);
			}
			return random_imei;
		} catch (Exception e) {
			// Any exception yields this fixed string, and nothing is saved.
			return "000000000000000";
		}
	}

	/**
	 * 获取应用的屏幕显示参数
	 * */
	public static DisplayMetrics getDisplayMetrics(Context cx) {
		return cx.getApplicationContext().getResources().getDisplayMetrics();
	}

	public static Drawable getDrawableByName(Context cx, String image_name) {
		if (image_name.contains(".")) {
			// Drops everything from the first dot, so "icon.png" and "icon.9.png" both become
			// "icon".
			image_name = image_name.substring(0, image_name.indexOf("."));
		}

		return ResourceHelper.getDrawable(cx, image_name);
	}
	
	public static String getAppName(Context cx) {
		try {
			PackageManager packageManager = cx.getPackageManager();

			PackageInfo packageInfo = packageManager.getPackageInfo(cx.getPackageName(), 0);
			int stringId = packageInfo.applicationInfo.labelRes;
			// If the label is not a string resource or the lookup fails, the exception is logged
			// and "" is returned.
			return cx.getResources().getString(stringId);
		} catch (Exception e) {
			SdkLogger.logException(e);
		}
		return "";
	}
	
	private static int cachedValue;
	private static long lastCacheTime;

	/**
	 * 网络类型： 0,无网络; 1,移动网络; 2,wifi; 3,wifi且移动数据已开启;
	 *
	 */
	public static int getNetworkType(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			// An absent or unavailable network, a type other than Wi-Fi or mobile, or any
			// exception all give 0.
			if (info != null && info.isAvailable()) {
				if (info.getType() == ConnectivityManager.TYPE_WIFI) {
					if (isMobileDataEnabled(cm)) { // 移动数据开关已开启
						return 3;
					}
					return 2;
				} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
					return 1;
				}
			}
		} catch (Exception e) {
		}
		return 0;
	}
	
	public static boolean hasPermission(Context ctx, String permission) {
		try {
			// Checks the permission for this app's own package.
			int rst = ctx.getPackageManager().checkPermission(permission, ctx.getPackageName());
			return (rst == PackageManager.PERMISSION_GRANTED);
		} catch (Exception localException) {}
		return false;
	}

	public static boolean isMobileDataEnabled(ConnectivityManager cm) {
		try {
			// Calls a non-public ConnectivityManager method by reflection. If it is absent or the
			// call fails, false is returned.
			Method m = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
			m.setAccessible(true);
			return ((Boolean) m.invoke(cm)).booleanValue();
		} catch (Exception e) {}
		return false;
	}
}
