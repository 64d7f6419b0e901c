/*
 * Caches screen density after init so dpToPx can convert without a Context. init must run first;
 * until then density and scale stay 0 and dpToPx returns 0 for any value.
 */
package com.unicom.xiaowo.tools;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 屏幕相关信息管理类
 */
public class DisplayUtil {
	private static DisplayMetrics displayMetrics;
	// 屏幕密度值
	private static float density;
	// density值与160的比值
	private static float densityScale;

	private final static AtomicInteger idCounter = new AtomicInteger(1);

	public static void init(Context context) {
		displayMetrics = context.getResources().getDisplayMetrics();
		setDensity(displayMetrics.densityDpi);
		// densityDpi divided by 160. For example, 480 dpi gives 3.0, so dpToPx(10) = (int)(30 +
		// 0.5) = 30.
		densityScale = getDensity() / DisplayMetrics.DENSITY_DEFAULT;
	}

	public static float getDensity() {
		return density;
	}

	public static void setDensity(float density) {
		DisplayUtil.density = density;
	}

	public static int dpToPx(final float dpValue) {
		// Adding 0.5 before truncating rounds to nearest for positive values. With scale 1.5 and 3
		// dp, 4.5 + 0.5 gives 5.
		return (int) (dpValue * densityScale + 0.5f);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(" dmDensityDpi:").append(density);
		return sb.toString();
	}
}
