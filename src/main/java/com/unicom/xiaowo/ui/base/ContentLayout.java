/*
 * Builds in code the view tree that BaseDialog installs: a vertical root holding a zero-size focus
 * holder, a green title bar and a body container, with a hotline row pinned to the bottom of that
 * container. buildView must run first, because it loads the metrics every scale call depends on
 * and fills the fields the getters return, which are null before then. All sizes are design pixels
 * converted through the inherited scale. Views inside the relative layouts refer to each other by
 * fixed ids, so the hotline bar, hidden area and logo must keep ids 1, 2 and 3.
 */
package com.unicom.xiaowo.ui.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.xiaowo.tools.DeviceUtil;

/**
 * 弹窗内容布局构建器。
 * <p>
 * 构建顶部标题栏（Logo + 标题 + 返回按钮 + 隐藏点击区）和底部客服电话栏，
 * 中间区域为动态内容容器。提供各区域 View 引用供子类绑定数据。
 * </p>
 */
public class ContentLayout extends ScreenAdapter {

    /**
     * BaseDialog attaches its close listener to this region.
     */
    private RelativeLayout  backRegion;   // 返回按钮区域
    private ImageView       backIcon;     // 返回图标
    private TextView        titleText;    // 标题文字
    /**
     * Created GONE; BaseDialog attaches a click listener to it.
     */
    private View            hiddenIcon;   // 标题栏右侧图标（默认隐藏）
    private LinearLayout    contentArea;  // 内容区域容器
    /**
     * Kept from buildView and starts GONE.
     */
    private RelativeLayout  hotlineBar;   // 底部客服电话栏

    public RelativeLayout getBackRegion() { return backRegion; }
    public ImageView getBackIcon() { return backIcon; }
    public TextView getTitleText() { return titleText; }
    public LinearLayout getContentArea() { return contentArea; }

    /**
     * 构建完整的弹窗内容布局：标题栏 + 内容区 + 客服电话栏。
     */
    public View buildView(Context context) {
        // Must come first: every scale, getTitleBarHeight and size call below divides by a design
        // height read from these metrics.
        loadMetrics(context);
        LinearLayout root = new LinearLayout(context);
        root.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        // 焦点承接层
        LinearLayout focusHolder = new LinearLayout(context);
        // Zero size but focusable, and the first child of the root, so it offers a focus target
        // ahead of any view later placed in the body.
        LinearLayout.LayoutParams fhLp = new LinearLayout.LayoutParams(0, 0);
        focusHolder.setLayoutParams(fhLp);
        focusHolder.setFocusable(true);
        focusHolder.setFocusableInTouchMode(true);
        root.addView(focusHolder);

        // 标题栏容器
        RelativeLayout title = new RelativeLayout(context);
        // The bar height is scale(114), which is 171 px on a 1920 px portrait screen
        // (114*1920/1280).
        title.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getTitleBarHeight()));
        setBackground(title, createThemeBackground(context));
        root.addView(title);

        // 返回按钮区域
        RelativeLayout backRegion = new RelativeLayout(context);
        // The touch region is twice as wide as the bar is tall, so it extends well beyond the icon
        // it holds.
        RelativeLayout.LayoutParams backLp = new RelativeLayout.LayoutParams(getTitleBarHeight() * 2, getTitleBarHeight());
        backLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backRegion.setLayoutParams(backLp);
        title.addView(backRegion);
        this.backRegion = backRegion;

        // 返回图标
        Size backSize = getButtonSize();
        ImageButton backBtn = new ImageButton(context);
        // getButtonSize gives 28x48 design pixels, which is 42x72 px at a 1920 px portrait height.
        RelativeLayout.LayoutParams backBtnLp = new RelativeLayout.LayoutParams(backSize.width, backSize.height);
        backBtnLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backBtnLp.addRule(RelativeLayout.CENTER_VERTICAL);
        backBtnLp.leftMargin = scale(32);
        backBtn.setLayoutParams(backBtnLp);
        setBackground(backBtn, getBackIconDrawable(context));
        backRegion.addView(backBtn);
        this.backIcon = backBtn;

        // 标题文字
        TextView titleLabel = new TextView(context);
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centered on the full bar width, whatever the back region and icons beside it are doing.
        titleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleLabel.setLayoutParams(titleLp);
        titleLabel.setTextColor(getWhiteColor());
        // The size is set in raw pixels from scale(48), so system font scaling does not apply.
        setTitleTextSize(titleLabel);
        titleLabel.setText("");
        title.addView(titleLabel);
        this.titleText = titleLabel;

        // Logo（隐藏）
        ImageView logo = new ImageView(context);
        Size logoSize = getNarrowIconSize();
        RelativeLayout.LayoutParams logoLp = new RelativeLayout.LayoutParams(logoSize.width, logoSize.height);
        logoLp.rightMargin = scale(40);
        logoLp.addRule(RelativeLayout.CENTER_VERTICAL);
        logoLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        logo.setLayoutParams(logoLp);
        // Id 3 is the anchor that the hidden area's LEFT_OF rule refers to; the logo itself is
        // hidden right after being added.
        logo.setId(3);
        setBackground(logo, getLogoDrawable(context));
        title.addView(logo);
        logo.setVisibility(View.GONE);

        // 隐藏点击区域
        ImageView hiddenArea = new ImageView(context);
        Size hiddenSize = getWideIconSize();
        RelativeLayout.LayoutParams hiddenLp = new RelativeLayout.LayoutParams(hiddenSize.width, hiddenSize.height);
        hiddenLp.addRule(RelativeLayout.CENTER_VERTICAL);
        // Places this area just left of the view with id 3, the logo.
        hiddenLp.addRule(RelativeLayout.LEFT_OF, 3);
        hiddenArea.setLayoutParams(hiddenLp);
        hiddenArea.setId(2);
        title.addView(hiddenArea);
        this.hiddenIcon = hiddenArea;
        hiddenArea.setVisibility(View.GONE);

        // 内容容器
        RelativeLayout container = new RelativeLayout(context);
        // Fills the root below the title bar; the body and the hotline bar are placed inside it
        // relative to each other.
        container.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        root.addView(container);

        // 客服电话栏
        RelativeLayout phoneBar = new RelativeLayout(context);
        RelativeLayout.LayoutParams phoneBarLp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        phoneBarLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        phoneBarLp.bottomMargin = scale(64);
        phoneBar.setLayoutParams(phoneBarLp);
        // Pinned to the container bottom and lifted by scale(64); id 1 lets the body's ABOVE rule
        // end just above it.
        phoneBar.setId(1);
        container.addView(phoneBar);

        LinearLayout phoneRow = new LinearLayout(context);
        RelativeLayout.LayoutParams phoneRowLp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        phoneRowLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        phoneRow.setLayoutParams(phoneRowLp);
        phoneRow.setOrientation(LinearLayout.HORIZONTAL);
        phoneRow.setGravity(Gravity.CENTER_VERTICAL);

        // 客服文字
        TextView serviceText = new TextView(context);
        serviceText.setText("示例应用官方客服");
        // The text is 28 design pixels, which is 42 px at a 1920 px portrait height.
        serviceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(28));
        serviceText.setTextColor(Color.BLACK);
        phoneRow.addView(serviceText);

        // 电话图标
        ImageView phoneIcon = new ImageView(context);
        phoneIcon.setLayoutParams(new LinearLayout.LayoutParams(scale(25), scale(25)));
        phoneIcon.setBackgroundDrawable(DeviceUtil.getDrawableByName(context, "unicom_hotline"));
        phoneRow.addView(phoneIcon);

        // 电话号码
        TextView phoneNum = new TextView(context);
        phoneNum.setText("4000-000-000");
        phoneNum.getPaint().setUnderlineText(true);
        phoneNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(28));
        // Same green as the title bar background from createThemeBackground.
        phoneNum.setTextColor(Color.argb(255, 116, 203, 38));
        phoneRow.addView(phoneNum);

        phoneNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; it places no call
                // by itself.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel://4000000000"));
                context.startActivity(intent);
            }
        });

        phoneBar.addView(phoneRow);
        this.hotlineBar = phoneBar;
        // The whole hotline row starts hidden.
        phoneBar.setVisibility(View.GONE);

        // 中央内容区域
        LinearLayout contentContainer = new LinearLayout(context);
        RelativeLayout.LayoutParams bodyLp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        bodyLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        bodyLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Spans from the container top down to just above the hotline bar with id 1.
        bodyLp.addRule(RelativeLayout.ABOVE, 1);
        contentContainer.setLayoutParams(bodyLp);
        container.addView(contentContainer);
        // BaseDialog adds subclass content here through its setContentView overrides.
        this.contentArea = contentContainer;

        return root;
    }

    /**
     * The height is 58 design pixels and the width follows a 205:140 ratio: at a 1920 px portrait
     * height, h = 87 and w = 87*205/140 = 127 after integer division.
     */
    public Size getWideIconSize() {
        int h = scale(58);
        int w = h * 205 / 140;
        return new Size(w, h);
    }

    /**
     * Same height as the wide icon, with the width at 44:58, so h = 87 gives w = 87*44/58 = 66.
     */
    public Size getNarrowIconSize() {
        int h = scale(58);
        int w = h * 44 / 58;
        return new Size(w, h);
    }

    public View getHiddenIcon() {
        return this.hiddenIcon;
    }
}
