/*
 * Holds references to three loading-indicator views. The fields are package-private with no
 * setters, so each getter returns null until code in the same package assigns the field.
 */
package com.unicom.xiaowo.ui.beans;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LoadingBean {
	 RelativeLayout unicom_loading_view_rl;
	 TextView unicom_loading_txt;
	 View unicom_loading_view;
	public RelativeLayout getUnicom_loading_view_rl() {
		return unicom_loading_view_rl;
	}
	public TextView getUnicom_loading_txt() {
		return unicom_loading_txt;
	}
	public View getUnicom_loading_view() {
		return unicom_loading_view;
	}
	
}
