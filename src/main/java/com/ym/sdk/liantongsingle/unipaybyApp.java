/*
 * IApp adapter that forwards onProxyCreate to the UniPayByMonthly object registered in YMSDK under
 * "unipayby". The other lifecycle hooks and receiveMessage do nothing.
 */
package com.ym.sdk.liantongsingle;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.ym.sdk.YMSDK;
import com.ym.sdk.base.IApp;
import com.ym.sdk.utils.Arrays;

public final class unipaybyApp implements IApp {
    /**
     * isSupportMethod matches names against this array, so apart from the empty string only
     * "onProxyCreate" is reported as supported.
     */
    static final String[] supportMethod = {"onProxyCreate",""};
    /**
     * The cast throws ClassCastException if the object registered as "unipayby" is not a
     * UniPayByMonthly.
     */
    public void onProxyCreate() {
        ((UniPayByMonthly)YMSDK.getSdkObject("unipayby")).onProxyCreate();
    };

    public boolean isSupportMethod(String funName) {
        return Arrays.contain(supportMethod, funName);
    };

    @Override
    public void onProxyAttachBaseContext(Context paramContext) {
    }

    @Override
    public void init(Application app) {
    }
    @Override
    public void onProxyConfigurationChanged(Configuration newconfig){
    }

    public void receiveMessage(String data){}
}
