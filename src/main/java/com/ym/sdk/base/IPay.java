package com.ym.sdk.base;

import android.app.Activity;

/**
 * Pay plug-in; YMSDK calls a method only when isSupportMethod accepts its name.
 */
public interface IPay {
    void init(Activity netxContext);

    void pay(String twID);

    boolean isSupportMethod(String funName);
}
