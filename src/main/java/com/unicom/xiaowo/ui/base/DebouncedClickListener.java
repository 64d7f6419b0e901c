/*
 * Calls onSingleClick only when at least 500 ms have passed since the last accepted click on this
 * listener instance; earlier clicks are dropped and do not reset the timer.
 */
package com.unicom.xiaowo.ui.base;

import android.view.View;

/**
 * 防抖点击监听器——500ms 内连续点击仅触发一次。
 * <p>
 * 避免用户快速重复点击。
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    private long lastClickTime = 0;  // 上次有效点击时间

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 500L) {
            return;  // 防抖：快速连点被拦截
        }
        lastClickTime = now;
        onSingleClick(v);
    }

    /**
     * 单次点击回调，子类实现具体业务逻辑。
     *
     * @param v 被点击的控件
     */
    public abstract void onSingleClick(View v);
}
