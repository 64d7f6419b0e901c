package com.unicom.xiaowo;

import android.app.Activity;
import android.os.Bundle;

import com.unicom.xiaowo.pay.PayManager;

/**
 * Launcher: the welcome page, then the activity named by the UNICOM_DIST_ACTIVITY meta-data.
 */
public class WelcomeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayManager.getInstance().initUi(this);
    }
}
