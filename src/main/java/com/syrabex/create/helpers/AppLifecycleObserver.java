/*
 * Logs a DEBUG event each time the observed owner starts ("app_foreground") or stops
 * ("app_background"). Each event goes through the five-argument Loggly overload, so "start" or
 * "stop" is the action, the device category is the message and "General" is the module.
 */
package com.syrabex.create.helpers;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.syrabex.create.CreateApp;
import com.syrabex.create.Loggly.Loggly;

/**
 * Records when the whole app comes to the foreground and when it goes to the background.
 */
public class AppLifecycleObserver implements DefaultLifecycleObserver {
    private final CreateApp app;

    public AppLifecycleObserver(CreateApp app) {
        this.app = app;
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        Loggly.log("app_foreground", Loggly.LogglyType.DEBUG, "start", app.getDeviceCategory(), "General");
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        Loggly.log("app_background", Loggly.LogglyType.DEBUG, "stop", app.getDeviceCategory(), "General");
    }
}
