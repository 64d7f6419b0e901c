/*
 * Builds the splash screen view tree in code: a white full-screen RelativeLayout with a bottom bar
 * holding a checkbox, the agreement prompt with an underlined link and a service-phone text, plus
 * a welcome bitmap scaled to fit a slice of the screen. Landscape and portrait get different
 * arrangements, chosen through the ScreenAdapter base after loadMetrics. Sizes pass through the
 * base's scale method. After buildLayout the caller reads the link view through getAgreementView
 * to attach its click handling.
 */
package com.unicom.xiaowo.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.unicom.xiaowo.tools.DeviceUtil;
import com.unicom.xiaowo.tools.DisplayUtil;
import com.unicom.xiaowo.ui.base.ScreenAdapter;

public class SplashLayout extends ScreenAdapter {
	/**
	 * The underlined agreement link of the last built layout; null until buildLayout runs.
	 */
	private TextView agreementView;
	/**
	 * A full-size image placed above the bottom content and left hidden (GONE) in both
	 * orientations.
	 */
	private ImageView bottomImage;
	/**
	 * Holds the loaded welcome bitmap, then its scaled copy.
	 */
	private Bitmap bitmap;

	public TextView getAgreementView() {
		return agreementView;
	}

	/**
	 * Screen size in pixels, taken once in the constructor; it sets the box the welcome bitmap is
	 * fitted into.
	 */
	private DisplayMetrics displayMetrics;

	public SplashLayout(Context context) {
		displayMetrics = DeviceUtil.getDisplayMetrics(context);
	}

	public View buildLayout(Context context) {
		// Runs before isLandscape and scale are used below, both of which come from the
		// ScreenAdapter base.
		loadMetrics(context);
		RelativeLayout rootView = new RelativeLayout(context);
		RelativeLayout.LayoutParams paramsRootView = new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		rootView.setBackgroundColor(Color.WHITE);
		rootView.setLayoutParams(paramsRootView);

		if (this.isLandscape()) {
			// ****横屏时的布局****
			RelativeLayout bottomLayout = new RelativeLayout(context);
			// The bar's id lets the hidden image be placed ABOVE it; ids need only be unique among
			// views of one branch, since only one branch runs per build.
			bottomLayout.setId(20000);
			LayoutParams paramsBottomLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			paramsBottomLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			bottomLayout.setLayoutParams(paramsBottomLayout);
			rootView.addView(bottomLayout);

			// 图片
			ImageView imageView = new ImageView(context);
			// The bitmap's box is 20% of screen height (integer math) by the width less 50 pixels;
			// a 1920x1080 landscape screen gives 1080 - 864 = 216 by 1870.
			int height = displayMetrics.heightPixels - displayMetrics.heightPixels * 80 / 100;
			int width = displayMetrics.widthPixels - 50;
			try {
				bitmap = ((BitmapDrawable) DeviceUtil.getDrawableByName(context, "wostore_welcome")).getBitmap();
			} catch (Exception e) {
				e.printStackTrace();
			}
			float scaleHeight = (float) height / bitmap.getHeight();
			float scaleWidth = (float) width / bitmap.getWidth();
			// Taking the smaller ratio makes both sides fit while keeping the aspect ratio; a
			// 400x200 bitmap in a 216 by 1870 box gets min(1.08, 4.675) = 1.08 and becomes
			// 432x216.
			float fitScale = scaleHeight > scaleWidth ? scaleWidth : scaleHeight;
			Matrix matrix = new Matrix();
			matrix.setScale(fitScale, fitScale);
			// Filter true smooths the resampled pixels; the scaled copy replaces the field.
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

			LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params2.addRule(RelativeLayout.CENTER_VERTICAL);
			imageView.setId(20001);
			imageView.setImageBitmap(bitmap);
			imageView.setLayoutParams(params2);
			bottomLayout.addView(imageView);
			// 电话，用户协议，同意接受本协议
			RelativeLayout phoneLayout = new RelativeLayout(context);
			RelativeLayout.LayoutParams paramsphoneLayout = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// The text group sits to the right of the welcome image, whose id 20001 this rule
			// refers to.
			paramsphoneLayout.addRule(RelativeLayout.RIGHT_OF, 20001);
			paramsphoneLayout.addRule(RelativeLayout.CENTER_VERTICAL);
			phoneLayout.setLayoutParams(paramsphoneLayout);
			bottomLayout.addView(phoneLayout);
			// 电话
			TextView phoneText = new TextView(context);
			phoneText.setText("客服电话：4000-000-000");
			// COMPLEX_UNIT_PX makes the value from scale be read as raw pixels rather than going
			// through sp conversion.
			phoneText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(20));
			phoneText.setId(20002);
			RelativeLayout.LayoutParams paramsphoneText = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// The row is laid out right to left: the phone text anchors at the right edge, and
			// each following view is placed LEFT_OF the previous one and ALIGN_BOTTOM with it.
			paramsphoneText.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			paramsphoneText.addRule(RelativeLayout.CENTER_VERTICAL);
			paramsphoneText.setMargins(0, 0, scale(20), 0);
			phoneText.setLayoutParams(paramsphoneText);
			phoneLayout.addView(phoneText);
			// "|"分隔符
			TextView stringText = new TextView(context);
			stringText.setText("|");
			stringText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(20));
			stringText.setId(20012);
			RelativeLayout.LayoutParams paramsstringText = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			paramsstringText.addRule(RelativeLayout.LEFT_OF, 20002);
			paramsstringText.addRule(RelativeLayout.ALIGN_BOTTOM, 20002);
			paramsstringText.setMargins(0, 0, scale(20), 0);
			stringText.setLayoutParams(paramsstringText);
			phoneLayout.addView(stringText);
			// 用户协议
			TextView protocolTextView = new TextView(context);
			RelativeLayout.LayoutParams paramsProtocolTextView = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			paramsProtocolTextView.addRule(RelativeLayout.LEFT_OF, 20012);
			paramsProtocolTextView.addRule(RelativeLayout.ALIGN_BOTTOM, 20012);
			paramsProtocolTextView.setMargins(0, 0, scale(20), 0);
			paramsProtocolTextView.addRule(RelativeLayout.CENTER_VERTICAL);
			protocolTextView.setLayoutParams(paramsProtocolTextView);
			protocolTextView.setText("用户协议");
			protocolTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(20));
			protocolTextView.setId(20003);// 用户协议Text控件的ID为20003
			protocolTextView.setTextColor(0xFF3B3B3B);
			protocolTextView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
			protocolTextView.getPaint().setAntiAlias(true);
			phoneLayout.addView(protocolTextView);
			// Exposed through getAgreementView so the caller can attach the agreement click
			// handler.
			agreementView = protocolTextView;

			// 同意接受本协议文字
			TextView agreeTextView = new TextView(context);
			RelativeLayout.LayoutParams paramAgreeTextView = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			paramAgreeTextView.addRule(RelativeLayout.LEFT_OF, 20003);
			paramAgreeTextView.addRule(RelativeLayout.ALIGN_BOTTOM, 20003);
			paramAgreeTextView.addRule(RelativeLayout.CENTER_VERTICAL);
			agreeTextView.setId(20004);
			agreeTextView.setText("同意接受本");
			agreeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(20));
			agreeTextView.setLayoutParams(paramAgreeTextView);
			phoneLayout.addView(agreeTextView);
			// 勾选框
			CheckableImageView checkbox = new CheckableImageView(context);
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(scale(20), scale(20));
			param.addRule(RelativeLayout.LEFT_OF, 20004);
			param.addRule(RelativeLayout.ALIGN_BOTTOM, 20004);
			param.setMargins(0, 0, DisplayUtil.dpToPx(5.0F), 0);
			param.addRule(RelativeLayout.CENTER_VERTICAL);
			checkbox.setLayoutParams(param);
			checkbox.setId(111);
			checkbox.setChecked(true);
			applyCheckboxStyle(context, checkbox);
			// Clearing the click listener that CheckableImageView installs means taps no longer
			// toggle it, so the box stays in the checked state set above.
			checkbox.setOnClickListener(null);
			phoneLayout.addView(checkbox);

			ImageView wolongImage = new ImageView(context);
			RelativeLayout.LayoutParams wolongparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			// Fills the space above the bottom bar (id 20000); it starts GONE, so it takes no
			// space until made visible.
			wolongparams.addRule(RelativeLayout.ABOVE, 20000);
			wolongImage.setLayoutParams(wolongparams);
			rootView.addView(wolongImage);
			bottomImage = wolongImage;
			wolongImage.setVisibility(View.GONE);

		} else {
			// ****竖屏时的布局****
			RelativeLayout bottomLayout = new RelativeLayout(context);
			LayoutParams paramsBottomLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			paramsBottomLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			// Portrait lifts the bar off the bottom edge by scale(50) and, below, insets the
			// checkbox and phone text by scale(90) from the sides.
			paramsBottomLayout.setMargins(0, 0, 0, scale(50));
			bottomLayout.setLayoutParams(paramsBottomLayout);
			bottomLayout.setId(10000);
			rootView.addView(bottomLayout);
			// 处理checkbox
			CheckableImageView checkbox = new CheckableImageView(context);
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(scale(20), scale(20));
			param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			param.addRule(RelativeLayout.CENTER_VERTICAL);
			param.setMargins(scale(90), 0, 0, 0);
			checkbox.setLayoutParams(param);
			checkbox.setId(111);
			checkbox.setChecked(true);

			applyCheckboxStyle(context, checkbox);
			bottomLayout.addView(checkbox);
			// 处理checkbox后方的协议文字
			TextView topview = new TextView(context);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// Refers to the checkbox id 111 set above; the link (id 3) then sits RIGHT_OF this
			// text (id 2), forming a left-to-right row.
			params.addRule(RelativeLayout.RIGHT_OF, 111);
			params.setMargins(DisplayUtil.dpToPx(5.0F), 0, 0, 0);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			topview.setId(2);
			topview.setText("同意接受本");
			topview.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(20));
			topview.setLayoutParams(params);
			bottomLayout.addView(topview);
			// 第二个协议文字
			TextView secondaryTextView = new TextView(context);
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			params1.addRule(RelativeLayout.RIGHT_OF, 2);
			params1.addRule(RelativeLayout.CENTER_VERTICAL);
			secondaryTextView.setLayoutParams(params1);
			setSmallTextSize(secondaryTextView);
			secondaryTextView.setText("用户协议");
			secondaryTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(20));
			secondaryTextView.setId(3);
			secondaryTextView.setTextColor(0xFF3B3B3B);
			secondaryTextView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
			secondaryTextView.getPaint().setAntiAlias(true);
			// As in landscape, clearing the listener stops taps from toggling the checkbox.
			checkbox.setOnClickListener(null);
			bottomLayout.addView(secondaryTextView);
			agreementView = secondaryTextView;

			// 处理电话
			topview = new TextView(context);
			topview.setText("客服电话：4000-000-000");
			topview.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(20));
			RelativeLayout.LayoutParams secondparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			secondparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			secondparams.addRule(RelativeLayout.CENTER_VERTICAL);
			secondparams.setMargins(0, 0, scale(90), 0);
			topview.setLayoutParams(secondparams);
			bottomLayout.addView(topview);
			// 处理图片
			RelativeLayout.LayoutParams wolongParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			wolongParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			// Centers the welcome image horizontally just above the bottom bar (id 10000).
			wolongParams.addRule(RelativeLayout.ABOVE, 10000);
			ImageView wolongLessImage = new ImageView(context);
			wolongLessImage.setId(10001);
			wolongLessImage.setLayoutParams(wolongParams);
			rootView.addView(wolongLessImage);

			// Portrait uses 10% of screen height: a 1920-pixel-tall, 1080-wide screen gives a box
			// of 192 by 1030, so a 400x200 bitmap scales by min(0.96, 2.575) = 0.96 to 384x192.
			int height = displayMetrics.heightPixels - displayMetrics.heightPixels * 90 / 100;
			int width = displayMetrics.widthPixels - 50;

			try {
				bitmap = ((BitmapDrawable) DeviceUtil.getDrawableByName(context, "wostore_welcome")).getBitmap();
			} catch (Exception e) {
				e.printStackTrace();
			}

			float scaleHeight = (float) height / bitmap.getHeight();
			float scaleWidth = (float) width / bitmap.getWidth();
			float fitScale = scaleHeight > scaleWidth ? scaleWidth : scaleHeight;
			Matrix matrix = new Matrix();
			matrix.setScale(fitScale, fitScale);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			wolongLessImage.setImageBitmap(bitmap);

			ImageView wolongImage = new ImageView(context);
			RelativeLayout.LayoutParams wolongparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			// Fills the space above the welcome image (id 10001) and starts GONE, like its
			// landscape counterpart.
			wolongparams.addRule(RelativeLayout.ABOVE, 10001);
			wolongImage.setLayoutParams(wolongparams);
			rootView.addView(wolongImage);
			bottomImage = wolongImage;
			wolongImage.setVisibility(View.GONE);
		}
		return rootView;
	}

}
