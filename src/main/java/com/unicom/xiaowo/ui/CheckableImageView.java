/*
 * An image view that works as a two-state checkbox by swapping its background between a checked
 * and an unchecked drawable; taps handled by its own click listener flip the state, redraw and
 * notify the registered listener, while setChecked only redraws and notifies no one.
 */
package com.unicom.xiaowo.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.unicom.xiaowo.ui.base.DebouncedClickListener;

public class CheckableImageView extends ImageView {

	private Context context;

	// 通过android引入做背景设置
	private Drawable uncheckedDrawable;
	private Drawable checkedDrawable;
	private boolean checked = false;
	private CompoundButton.OnCheckedChangeListener checkedChangeListener;

	public CheckableImageView(Context context) {
		super(context);
		this.context = context;
		// The clickListener field initializer has already run at this point, so init installs a
		// non-null listener.
		init();
	}

	public void setDrawables(Drawable uncheckedDrawable, Drawable checkedDrawable) {
		this.uncheckedDrawable = uncheckedDrawable;
		this.checkedDrawable = checkedDrawable;
		updateBackground();
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		updateBackground();
	}

	public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
		this.checkedChangeListener = listener;
	}

	private void init() {
		this.setOnClickListener(clickListener);
	}

	/**
	 * A missing drawable for the current state leaves whatever background was set before.
	 */
	private void updateBackground() {
		if (checked) {
			if (checkedDrawable != null) {
				setBackgroundDrawable(checkedDrawable);
			}
		} else {
			if (uncheckedDrawable != null) {
				setBackgroundDrawable(uncheckedDrawable);
			}
		}
	}

	private void notifyListener() {
		// No CompoundButton exists here, so the listener receives null as its button argument.
		if (checkedChangeListener != null)
			checkedChangeListener.onCheckedChanged(null, checked);
	}

	DebouncedClickListener clickListener = new DebouncedClickListener() {
		@Override
		public void onSingleClick(View v) {
			checked = !checked;
			updateBackground();
			notifyListener();
		}
	};

	public OnClickListener getOnClickListener() {
		return clickListener;
	}
}
