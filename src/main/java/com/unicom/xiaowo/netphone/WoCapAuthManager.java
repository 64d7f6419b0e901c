/*
 * Holds the device's IPv4 address, refreshed from the network interfaces whenever authPhoneNumber
 * or startAuth runs and read back with getNetIp. One lazily created instance is shared.
 */
package com.unicom.xiaowo.netphone;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import com.unicom.xiaowo.tools.SdkLogger;

/**
 * Keeps the device's current IP address for the verify page.
 */
public class WoCapAuthManager {
    private static volatile WoCapAuthManager instance = null;
    /**
     * Empty until authPhoneNumber or startAuth has run, and also empty when no address was found.
     */
    private String netIp = "";

    private WoCapAuthManager() {
    }

    public static WoCapAuthManager getInstance() {
        if (instance == null) {
            synchronized (WoCapAuthManager.class) {
                if (instance == null) {
                    instance = new WoCapAuthManager();
                }
            }
        }
        return instance;
    }

    public void authPhoneNumber(Context context) {
        netIp = readNetIp();
    }

    /**
     * Does the same refresh as authPhoneNumber.
     */
    public void startAuth(Context context) {
        netIp = readNetIp();
    }

    public String getNetIp() {
        return netIp;
    }

    /**
     * The first IPv4 address of an interface that is up and not loopback, or "" if there is none.
     */
    private static String readNetIp() {
        try {
            // Interfaces are taken in the order the system lists them, and the first IPv4 address
            // found wins. IPv6 addresses are passed over.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            SdkLogger.logException(e);
        }
        return "";
    }
}
