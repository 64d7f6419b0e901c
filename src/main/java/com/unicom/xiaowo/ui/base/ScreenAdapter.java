/*
 * Converts design-pixel sizes to device pixels using the ratio of screen height to a 1280
 * (portrait) or 720 (landscape) reference height, and supplies the drawables, colors and sizes the
 * dialog layout uses. loadMetrics must be called before any size method, since scale and
 * getDesignHeight read the metrics it stores, and isLandscape also uses the context saved there.
 * Drawables are looked up by resource name through DeviceUtil.
 */
package com.unicom.xiaowo.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.unicom.xiaowo.tools.DeviceUtil;
import com.unicom.xiaowo.tools.DisplayMetricsUtil;
import com.unicom.xiaowo.tools.StateDrawableFactory;
import com.unicom.xiaowo.ui.CheckableImageView;

/**
 * 屏幕自适应与像素换算基类。
 * <p>
 * 以设备高度为基准，兼容多种分辨率。
 * 封装常用 Drawable 加载与主题样式，供各 UI 组件复用。
 * </p>
 */
public class ScreenAdapter {
    private DisplayMetrics metrics;
    private Context context;

    /**
     * 记录 Context 并获取屏幕尺寸信息。
     */
    public DisplayMetrics loadMetrics(Context context) {
        this.context = context;
        metrics = DisplayMetricsUtil.getDisplayMetrics(context);
        return metrics;
    }

    /**
     * 当前是否为横屏。优先以宿主 Activity 的方向约束为准；拿不到方向时再以真实尺寸兜底。
     */
    public boolean isLandscape() {
        // A requested landscape or sensor-landscape orientation decides at once; any other
        // requested value, including reverse landscape, falls through to the measured size.
        if (context instanceof Activity) {
            int orientation = ((Activity) context).getRequestedOrientation();
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                return true;
            }
        }
        if (metrics == null) {
            return false;
        }
        // Both sides must exceed 10 px before the comparison counts; a square screen reports false
        // here.
        return metrics.widthPixels > 10 && metrics.heightPixels > 10
                && metrics.widthPixels > metrics.heightPixels;
    }

    public int getScreenHeight() {
        return metrics != null ? metrics.heightPixels : 0;
    }

    /** 设计基准高度：横屏 720，竖屏 1280。 */
    public int getDesignHeight() {
        // Square screens count as landscape here (720), while isLandscape reports false for them.
        return metrics.heightPixels > metrics.widthPixels ? 1280 : 720;
    }

    /**
     * 将设计稿像素值按比例换算到当前设备。
     */
    public int scale(int designPx) {
        // Multiplies before dividing to keep precision, and integer division truncates: 48 on a
        // 1000 px portrait height gives 48000/1280 = 37.
        return designPx * getScreenHeight() / getDesignHeight();
    }

    // ── Drawable 加载 ──

    public Drawable loadDrawable(Context context, String name) {
        return DeviceUtil.getDrawableByName(context, name);
    }

    /** 构建绿色主题背景 Drawable。 */
    public Drawable createThemeBackground(Context context) {
        return new ColorDrawable(Color.argb(255, 116, 203, 38));
    }

    /** 获取 Logo Drawable。 */
    public Drawable getLogoDrawable(Context context) {
        return loadDrawable(context, "accountsdk_2_wostore_logo.png");
    }

    /** 获取返回按钮图标 Drawable。 */
    public Drawable getBackIconDrawable(Context context) {
        Drawable focus = DeviceUtil.getDrawableByName(context, "unicom_btn_back");
        Drawable noFocus = DeviceUtil.getDrawableByName(context, "unicom_btn_back");
        return StateDrawableFactory.createStateSelector(focus, noFocus);
    }

    // ── 控件样式 ──

    /** 设置 CheckableImageView 的勾选/取消勾选 Drawable。 */
    public void applyCheckboxStyle(Context context, CheckableImageView checker) {
        Drawable unchecked = loadDrawable(context, "accountsdk_2_checkbox_unset");
        Drawable checked = loadDrawable(context, "accountsdk_2_checkbox_set");
        // The unchecked drawable is passed first, then the checked one.
        checker.setDrawables(unchecked, checked);
    }

    // 尺寸规范（设计稿像素）：标题栏 114px 高。
    public int getTitleBarHeight() { return scale(114); }
    public int getSmallSize() { return scale(14); }
    public int getMediumSize() { return scale(20); }

    /** 辅助文字 28px（设计稿像素）。 */
    public void setSmallTextSize(TextView tv) { tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(28)); }

    /** 按 sp 设置文字大小（跟随系统字体缩放）。 */
    public void setTextSizeSp(TextView tv, float sp) { tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp); }

    /** 按钮尺寸：宽 28px、高 48px（设计稿像素，等比缩放）。 */
    public Size getButtonSize() {
        // Height and width are scaled separately, so each is truncated on its own.
        int h = scale(48);
        int w = scale(28);
        return new Size(w, h);
    }

    /** 标题类文字 48px 量级，字号按屏幕逐像素设置。 */
    public void setTitleTextSize(TextView tv) { tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(48)); }

    public static void setBackground(View v, Drawable d) {
        v.setBackgroundDrawable(d);
    }

    public int getWhiteColor() {
        return Color.WHITE;
    }

    /**
     * 宽高尺寸值对象。
     */
    public static class Size {
        /**
         * A plain mutable holder; callers read width and height directly.
         */
        public int width = 0;
        public int height = 0;

        public Size(int w, int h) {
            width = w;
            height = h;
        }
    }
}
