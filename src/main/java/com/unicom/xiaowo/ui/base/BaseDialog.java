/*
 * Builds a dialog whose window content is the view tree from ContentLayout: a title bar with back
 * controls above a body area, with subclass content routed into that body. The constructor
 * captures the host context and display metrics. onCreate, which subclasses cannot override,
 * installs the layout, wires both back controls to a debounced listener that calls onCloseClicked,
 * and then calls onContentReady. Both setContentView overloads and setBodyView append into the
 * body container instead of replacing the window content, so they only take effect once onCreate
 * has built that container.
 */
package com.unicom.xiaowo.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 弹窗基类，统一管理弹窗生命周期与布局结构。
 * <p>
 * 提供标题栏（返回按钮 + 标题 + 隐藏点击区）、内容容器、ScrollView 包裹等通用能力。
 * 子类只需重写 {@link #onContentReady(Bundle)} 填充业务内容。
 * </p>
 */
public abstract class BaseDialog extends Dialog {

    /**
     * LayoutInflater, the views ContentLayout builds and the ScrollView in setBodyView are all
     * created from this context, and computeMetrics reads it once in the constructor.
     */
    public Context context;                // 宿主 Activity Context

    private ContentLayout layout;          // 弹窗布局构建器
    /**
     * Stays null until onCreate runs; the setContentView overrides test it, so content passed
     * earlier is silently dropped.
     */
    private ViewGroup contentContainer;    // 内容容器（供子类添加内容）

    /**
     * Captured once in the constructor and read by scale, so later size changes are not picked up.
     * For example, a 1920 px portrait height gives scale(48) = 48*1920/1280 = 72 px.
     */
    private DisplayMetrics metrics;        // 屏幕信息

    private Handler mainHandler = new Handler(Looper.getMainLooper());  // 主线程 Handler
    private TextView titleText;            // 标题文本
    private View backRegion;               // 返回按钮区域
    private View hiddenIcon;               // 标题栏右侧图标

    /**
     * 创建弹窗基类实例。
     *
     * @param context 宿主 Activity
     */
    public BaseDialog(Context context) {
        // This is a non-floating activity theme, so the dialog is laid out at window size instead
        // of as a framed dialog.
        super(context, android.R.style.Theme_Light);
        this.context = context;
        this.layout = new ContentLayout();
        this.metrics = computeMetrics(context);
        // With this set, neither the back key nor a touch outside cancels the dialog; closing goes
        // through onCloseClicked or a subclass's handleBack.
        setCancelable(false);
    }

    public Context getHostContext() {
        return this.context;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        onContentReady(savedInstanceState);
    }

    /**
     * 弹窗关闭的回调，由子类实现。
     */
    public abstract void onCloseClicked();

    /**
     * 内容容器就绪后回调，子类在此处添加业务内容。
     *
     * @param savedInstanceState 保存的状态
     */
    protected void onContentReady(Bundle savedInstanceState) {
        // no-op
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * 初始化 UI 组件：标题栏、标题文字、隐藏区域点击事件。
     */
    private void initViews() {
        // Must run before the content view is installed, because Android rejects window feature
        // requests after that point.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        // 构建整体布局并设为内容视图
        super.setContentView(layout.buildView(context));

        // Reached after the layout was installed through Dialog.setContentView directly. This
        // class's own override would have dropped it, because contentContainer was still null;
        // from here on, setContentView calls land in this body area.
        this.contentContainer = layout.getContentArea();
        this.titleText = layout.getTitleText();
        this.backRegion = layout.getBackRegion();
        this.hiddenIcon = layout.getHiddenIcon();

        // 按设计稿比例设置标题文字 48px，随屏幕逐像素缩放
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(48));
        titleText.setOnClickListener(clickListener);
        hiddenIcon.setOnClickListener(clickListener);

        // The wide back region and the icon inside it share one listener instance and therefore
        // one timer, so a tap on either within 500 ms of the last accepted tap is ignored.
        backRegion.setOnClickListener(closeListener);
        layout.getBackIcon().setOnClickListener(closeListener);
    }

    /**
     * 防抖点击监听器（500ms 内连续点击仅触发一次）。
     */
    private DebouncedClickListener closeListener = new DebouncedClickListener() {
        @Override
        public void onSingleClick(View v) {
            // The subclass decides what closing means; nothing here dismisses the dialog.
            onCloseClicked();
        }
    };

    /** 标题文字与标题栏图标的点击监听（当前无操作）。 */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        private long lastClickTime = 0;
        private int clickCount = 0;

        @Override
        public void onClick(View v) {
        }
    };

    /**
     * 计算屏幕尺寸信息。
     */
    private DisplayMetrics computeMetrics(Context context) {
        // For an Activity, metrics are read from its window manager's default display into a fresh
        // object; any other context falls back to the application resources' metrics.
        DisplayMetrics dm;
        if (context instanceof Activity) {
            dm = new DisplayMetrics();
            Activity activity = (Activity) context;
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        } else {
            dm = context.getApplicationContext().getResources().getDisplayMetrics();
        }
        return dm;
    }

    @Override
    public void setContentView(View view) {
        // Null before onCreate, so views passed earlier are discarded; after that, each call
        // appends another child to the body instead of replacing the previous one.
        if (contentContainer != null) {
            contentContainer.addView(view);
        }
    }

    // ── 尺寸适配（以屏幕高度为基准，兼容各分辨率/DPI）──

    /** 屏幕高度（像素）。 */
    public int getScreenHeight() { return metrics != null ? metrics.heightPixels : 0; }

    /** 设计基准高度（与 ScreenAdapter 保持一致：横屏 720 / 竖屏 1280）。 */
    public int getDesignHeight() { return metrics.heightPixels > metrics.widthPixels ? 1280 : 720; }

    /** 将设计稿像素按比例缩放到当前屏幕。 */
    public int scale(int designPx) { return designPx * getScreenHeight() / getDesignHeight(); }

    /**
     * 加载 XML 布局并添加到内容区域。
     *
     * @param layoutResId 布局资源 ID
     */
    @Override
    public void setContentView(int layoutResId) {
        LayoutInflater inflater = LayoutInflater.from(getHostContext());
        View view = inflater.inflate(layoutResId, null);
        // Inflating with a null parent discards the XML root's own layout parameters, so
        // fill-parent parameters are set explicitly before the view is added.
        view.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        setContentView(view);
    }

    /**
     * 设置内容区域为 ScrollView 包裹的内容视图。
     * 自动将内容 View 的 margin 转为外层包裹布局的 padding，保持边距一致。
     *
     * @param contentView 内容视图
     */
    public void setBodyView(View contentView) {
        ScrollView scroller = new ScrollView(getHostContext());
        scroller.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Stretches the child to at least the visible height when its content is shorter.
        scroller.setFillViewport(true);

        // Only LinearLayout parameters have their margins moved: margins of 16, 8, 16, 8 become
        // wrapper padding of 16, 8, 16, 8 and are zeroed on the view, so the spacing is kept
        // inside the ScrollView. Views with other parameters, or none, go into the scroller
        // directly.
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        if (params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) params;
            LinearLayout wrapper = new LinearLayout(getHostContext());
            wrapper.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            wrapper.setPadding(lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin);
            lp.leftMargin = 0;
            lp.rightMargin = 0;
            lp.topMargin = 0;
            lp.bottomMargin = 0;
            wrapper.addView(contentView);
            contentView = wrapper;
        }
        scroller.addView(contentView);
        setContentView(scroller);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Null until onCreate, so a title set earlier is ignored; the text goes to the custom
        // title bar because the window has no system title.
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    @Override
    public void onBackPressed() {
        // Subclasses override handleBack to intercept the back key; the default defers to Dialog,
        // which does not cancel because the constructor made the dialog non-cancelable.
        handleBack();
    }

    protected void handleBack() {
        super.onBackPressed();
    }
}
