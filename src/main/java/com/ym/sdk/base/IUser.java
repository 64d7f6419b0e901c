package com.ym.sdk.base;

import android.app.Activity;

/**
 * User plug-in; YMSDK calls a method only when isSupportMethod accepts its name.
 */
public interface IUser {
    void init(Activity netxContext);

    void exit();

    boolean isSupportMethod(String funName);
}
