package com.ym.sdk.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Application lifecycle plug-in; YMSDK calls a method only when isSupportMethod accepts its name.
 */
public interface IApp {
    void init(Application app);

    void onProxyAttachBaseContext(Context paramContext);

    void onProxyCreate();

    void onProxyConfigurationChanged(Configuration newconfig);

    boolean isSupportMethod(String funName);
}
