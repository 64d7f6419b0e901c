/*
 * Application that forwards its lifecycle calls to YMSDK, so that the loaded plug-ins receive the
 * app and its events.
 */
package com.ym.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public class YMApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set before getInstance is called, because creating YMSDK loads the plug-ins and
        // getParams opens assets through this reference.
        YMSDK.mainappref = this;
        YMSDK.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        YMSDK.getInstance().onAppCreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        YMSDK.getInstance().onAppConfigurationChanged(newConfig);
    }
}
