// Stand-in for the analytics library (not served here): keeps its settings; a tracker logs each hit.
package com.ut.mini;

import android.app.Application;
import android.content.Context;

import com.ut.mini.core.sign.UTBaseRequestAuthentication;

public class UTAnalytics {
    private static final UTAnalytics INSTANCE = new UTAnalytics();
    public boolean crashHandler = true;
    public boolean debug;
    public Context context;
    public Application application;
    public String channel;
    public UTBaseRequestAuthentication authentication;
    public String appVersion;

    public static UTAnalytics getInstance() {
        return INSTANCE;
    }

    public void turnOffCrashHandler() {
        crashHandler = false;
    }

    public void turnOnDebug() {
        debug = true;
    }

    public void setContext(Context ctx) {
        context = ctx;
    }

    public void setAppApplicationInstance(Application app) {
        application = app;
    }

    public void setChannel(String value) {
        channel = value;
    }

    public void setRequestAuthentication(UTBaseRequestAuthentication value) {
        authentication = value;
    }

    public void setAppVersion(String value) {
        appVersion = value;
    }

    public UTTracker getTracker(String trackId) {
        return new UTTracker(trackId);
    }
}
