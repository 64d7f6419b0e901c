/*
 * Builds a title-less loading dialog from a layout resource, showing a message beside a looping
 * three-frame spinner and sized to part of the screen width. All setup runs in the constructor,
 * which also stops an outside touch from closing it; the overrides ignore hide() and the first
 * back press.
 */
package com.unicom.xiaowo.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.unicom.xiaowo.resource.ResourceHelper;
import com.unicom.xiaowo.tools.DeviceUtil;
import com.unicom.xiaowo.ui.beans.LoadingBean;

public class LoadingDialog extends Dialog {
	private Context context;
	private String message;
	public LoadingDialog(Context context,String message) {
		super(context, android.R.style.Theme_Dialog);
		this.context=context;
		this.message=message;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setupView();
	}

	private void setupView() {
		getWindow().setBackgroundDrawable(ResourceHelper.getDrawable(context, "unicom_boxbg"));
		View view = ResourceHelper.inflateLayout(context, "unicom_loading");
		LoadingBean bean=new LoadingBean();
		ResourceHelper.injectViews(context, bean, view);
		AnimationDrawable progressBarAnim = new AnimationDrawable(); 
		progressBarAnim.addFrame(ResourceHelper.getDrawable(context, "unicom_progress_1"), 200); 
		progressBarAnim.addFrame(ResourceHelper.getDrawable(context, "unicom_progress_2"), 200); 
		progressBarAnim.addFrame(ResourceHelper.getDrawable(context, "unicom_progress_3"), 200); 
		// Three frames of 200 ms each give a 600 ms cycle, and since it is not one-shot it repeats
		// until stopped.
		progressBarAnim.setOneShot(false);  
		bean.getUnicom_loading_view().setBackgroundDrawable(progressBarAnim); 
		bean.getUnicom_loading_txt().setText(message);
		bean.getUnicom_loading_txt().setTextColor(Color.parseColor("#ff3b3b3b"));
		progressBarAnim.start(); 
		setContentView(view);
		setCanceledOnTouchOutside(false);//不允许点击外部
		//窗体的宽高
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        // Landscape uses half the screen width and portrait 70%; for example, a 1080-pixel-wide
        // portrait screen gives a 756-pixel-wide dialog.
        if (DeviceUtil.isLandscape(context)) {
            lp.width = (int) (dm.widthPixels * 0.5);
        } else {
            lp.width = (int) (dm.widthPixels * 0.7);
        }
		getWindow().setAttributes(lp);
	}

	
	/**
	 * Left empty so hide() calls leave the dialog on screen; dismiss() still closes it.
	 */
	@Override
	public void hide() {
		// 禁止隐藏对话框
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the first back-key down event without passing it to Dialog, so a back press
		// does not cancel the dialog; repeated events from a held key still go to the parent.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {  
            return true; // 不执行父类点击事件  
        }
		return super.onKeyDown(keyCode,event);// 继续执行父类其他点击事件  
	}
}
