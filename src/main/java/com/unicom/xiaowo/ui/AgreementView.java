/*
 * Builds one black TextView with small text, whose string is looked up by name at run time from
 * the host app's resources.
 */
package com.unicom.xiaowo.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.xiaowo.ui.base.ScreenAdapter;

/**
 * Body of the agreement dialog: the text of string resource unicom_agreement_TYPE in the host app.
 */
public class AgreementView extends ScreenAdapter {
	/**
	 * Suffix of the resource name: type 2 reads unicom_agreement_2.
	 */
	private int type;

	public AgreementView(int type) {
		this.type = type;
	}

	public View createView(Context context) {
		loadMetrics(context);
		TextView textView = new TextView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(scale(30), scale(20), scale(30), scale(20));
		textView.setLayoutParams(params);
		setSmallTextSize(textView);
		textView.setTextColor(Color.BLACK);
		// The resource must exist in the host package: getIdentifier returns 0 for a missing name,
		// and setText then throws.
		textView.setText(context.getResources().getIdentifier("unicom_agreement_" + type, "string",
				context.getPackageName()));
		return textView;
	}
}
