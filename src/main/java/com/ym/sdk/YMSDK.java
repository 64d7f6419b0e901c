/*
 * Finds SDK registrations with ServiceLoader on the first getInstance call, orders them by level,
 * and creates each one's SDK object and plug-in classes by reflection. Plug-ins are sorted into
 * app, user and pay lists by the interfaces they implement. Each lifecycle or game call then goes,
 * in load order, to every plug-in whose isSupportMethod accepts the method name. Results come back
 * through onResult to the single ResultListener. mainappref must be set before getInstance or
 * getParams is used.
 */
package com.ym.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.ym.sdk.base.IApp;
import com.ym.sdk.base.IPay;
import com.ym.sdk.base.IUser;
import com.ym.sdk.router.IRegisterRouter;
import com.ym.sdk.utils.LogUtil;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ServiceLoader;

/**
 * Loads the SDK registrations (META-INF/services), keeps their SDK objects and plug-ins, forwards
 * the app and game calls to the plug-ins that support them, and hands results to the game.
 */
public class YMSDK {
    private static final String TAG = "YMSDK";
    private static final String PARAMS_FILE = "ym_sdk.properties";

    public static Application mainappref;

    private static YMSDK instance;
    /**
     * Loaded once, on the first getParams call. If the file is missing it stays an empty
     * Properties, so later lookups return null without retrying.
     */
    private static Properties params;
    /**
     * Static and keyed by registration name; a later registration with the same name replaces the
     * earlier object.
     */
    private static final Map<String, Object> sdkObjects = new HashMap<>();

    private final List<IApp> apps = new ArrayList<>();
    private final List<IUser> users = new ArrayList<>();
    private final List<IPay> pays = new ArrayList<>();
    /**
     * The activity passed to init. It is null until then and is read by LogUtil.showToast.
     */
    private Activity context;
    private ResultListener resultListener;

    private YMSDK() {
    }

    public static synchronized YMSDK getInstance() {
        if (instance == null) {
            instance = new YMSDK();
            instance.loadRegisters();
        }
        return instance;
    }

    /**
     * A value from the settings file in the app's assets, or null if it has none.
     */
    public static synchronized String getParams(String key) {
        if (params == null) {
            params = new Properties();
            try (InputStream in = mainappref.getAssets().open(PARAMS_FILE)) {
                params.load(in);
            } catch (Exception e) {
                LogUtil.d(TAG, "no " + PARAMS_FILE + ": " + e);
            }
        }
        return params.getProperty(key);
    }

    public static Object getSdkObject(String name) {
        return sdkObjects.get(name);
    }

    private void loadRegisters() {
        List<IRegisterRouter> routers = new ArrayList<>();
        for (IRegisterRouter router : ServiceLoader.load(IRegisterRouter.class, YMSDK.class.getClassLoader())) {
            routers.add(router);
        }
        // Sorts by ascending level, so levels 3, 1, 2 load as 1, 2, 3. The sort is stable, so
        // equal levels keep their service-file order.
        Collections.sort(routers, new Comparator<IRegisterRouter>() {
            public int compare(IRegisterRouter a, IRegisterRouter b) {
                return a.getLevel().compareTo(b.getLevel());
            }
        });
        for (IRegisterRouter router : routers) {
            try {
                // The SDK class must expose a static no-argument getInstance.
                Object sdk = Class.forName(router.getSdkClass()).getMethod("getInstance").invoke(null);
                JSONObject plugins = new JSONObject(router.getPluginClass());
                List<Object> created = new ArrayList<>();
                for (Iterator<String> it = plugins.keys(); it.hasNext(); ) {
                    // Each JSON value is a plug-in class name, built with its no-argument
                    // constructor; the keys are only iterated.
                    created.add(Class.forName(plugins.getString(it.next())).newInstance());
                }
                // Registered only after the SDK object and every plug-in were created. One failing
                // class therefore drops that whole registration, while the remaining registrations
                // still load.
                sdkObjects.put(router.getName(), sdk);
                for (Object plugin : created) {
                    // Not else-if: a plug-in that implements several interfaces joins each
                    // matching list.
                    if (plugin instanceof IApp) apps.add((IApp) plugin);
                    if (plugin instanceof IUser) users.add((IUser) plugin);
                    if (plugin instanceof IPay) pays.add((IPay) plugin);
                }
                LogUtil.d(TAG, "loaded " + router.getName());
            } catch (Exception e) {
                LogUtil.d(TAG, "skipped " + router.getName() + ": " + e);
            }
        }
    }

    public void onAppAttachBaseContext(Application app, Context base) {
        for (IApp plugin : apps) {
            // For each plug-in, init(app) runs before onProxyAttachBaseContext. All of this
            // happens inside Application.attachBaseContext, before onCreate.
            if (plugin.isSupportMethod("init")) plugin.init(app);
            if (plugin.isSupportMethod("onProxyAttachBaseContext")) plugin.onProxyAttachBaseContext(base);
        }
    }

    public void onAppCreate() {
        for (IApp plugin : apps) {
            if (plugin.isSupportMethod("onProxyCreate")) plugin.onProxyCreate();
        }
    }

    public void onAppConfigurationChanged(Configuration newConfig) {
        for (IApp plugin : apps) {
            if (plugin.isSupportMethod("onProxyConfigurationChanged")) plugin.onProxyConfigurationChanged(newConfig);
        }
    }

    public Activity getContext() {
        return context;
    }

    public void init(Activity activity) {
        context = activity;
        for (IUser plugin : users) {
            // All user plug-ins are initialised before any pay plug-in.
            if (plugin.isSupportMethod("init")) plugin.init(activity);
        }
        for (IPay plugin : pays) {
            if (plugin.isSupportMethod("init")) plugin.init(activity);
        }
    }

    public void pay(String payIndex) {
        for (IPay plugin : pays) {
            // Every supporting pay plug-in receives the same index, in load order.
            if (plugin.isSupportMethod("pay")) plugin.pay(payIndex);
        }
    }

    public void exit() {
        for (IUser plugin : users) {
            if (plugin.isSupportMethod("exit")) plugin.exit();
        }
    }

    public void setResultListener(ResultListener listener) {
        resultListener = listener;
    }

    public void onResult(int code, String msg) {
        LogUtil.d(TAG, "onResult " + code + " " + msg);
        // Without a listener, the result is only logged.
        if (resultListener != null) {
            resultListener.onResult(code, msg);
        }
    }

    public interface ResultListener {
        void onResult(int code, String msg);
    }
}
