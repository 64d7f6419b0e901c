package com.ym.sdk.router;

/**
 * One SDK registration: its load order, the name its SDK object is kept under, its plug-ins
 * (JSON: interface name -> class name) and its SDK class.
 */
public interface IRegisterRouter {
    Integer getLevel();

    String getName();

    String getPluginClass();

    String getSdkClass();
}
