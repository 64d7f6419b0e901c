/*
 * Returns display metrics from the activity's window display when given an Activity, and otherwise
 * from the application's resources, so any Context works.
 */
package com.unicom.xiaowo.tools;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayMetricsUtil {
	public static DisplayMetrics getDisplayMetrics(Context context) {
		if (context instanceof Activity) {
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
			return dm;
		}

		return context.getApplicationContext().getResources().getDisplayMetrics();
	}
}
