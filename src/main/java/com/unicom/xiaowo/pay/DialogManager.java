/*
 * Keeps at most one loading dialog and one status dialog on screen through a lazily created
 * singleton, each shown as non-cancelable and dismissed on its own. A show call does nothing while
 * its field still holds a dialog, so each show must be paired with the matching dismiss. Dismiss
 * always clears the field, even when the dialog could not be closed, so the next show builds a
 * fresh dialog.
 */
package com.unicom.xiaowo.pay;

import android.app.Activity;
import android.content.Context;

import com.unicom.xiaowo.ui.LoadingDialog;

public class DialogManager {
    private static volatile DialogManager instance = null;

    private DialogManager() {
    }

    /**
     * Double-checked locking; the volatile field ensures other threads see a fully constructed
     * instance.
     */
    public static DialogManager getInstance() {
        if (instance == null) {
            synchronized (DialogManager.class) {
                if (instance == null) {
                    instance = new DialogManager();
                }
            }
        }
        return instance;
    }

    private LoadingDialog loadingDialog = null;

    public void showLoading(Context context, String str) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context, str);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }
    }

    public void dismissLoading(Context context) {
        try {
            // The context is cast to Activity; a finishing activity is skipped, and any exception
            // thrown here is swallowed so the field is still reset below.
            if (loadingDialog != null && context != null && !((Activity) context).isFinishing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
        }
        loadingDialog = null;
    }

    private LoadingDialog statusDialog = null;

    /**
     * The hint depends on status: 1 means login, 3 means the security check and 5 means real-name
     * submission; any other value, such as 2, keeps the default paying hint.
     */
    public void showStatus(Context context, int status) {
        if (statusDialog == null) {
            String hint = "支付中，请耐心等待";
            if (status == 1) {
                hint = "登录中，请稍候...";
            } else if (status == 3) {
                hint = "支付安全检查中...";
            } else if (status == 5) {
                hint = "实名信息提交中，请稍后...";
            }
            statusDialog = new LoadingDialog(context, hint);
            statusDialog.setCancelable(false);
            statusDialog.show();
        }
    }

    public void dismissStatus(Context context) {
        try {
            if (statusDialog != null && context != null && !((Activity) context).isFinishing()) {
                statusDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        statusDialog = null;
    }
}
