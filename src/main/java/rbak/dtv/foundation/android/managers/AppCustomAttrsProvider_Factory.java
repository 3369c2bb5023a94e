/*
 * Supplies AppCustomAttrsProvider objects to Dagger from four dependencies: an Android Context,
 * the app config, the low-end device check and device info. create captures the four providers
 * once and keeps them in final fields. Each get() resolves all four and passes them to newInstance
 * in constructor order. Nothing is resolved until get() runs, and each call yields a separate
 * instance.
 */
package rbak.dtv.foundation.android.managers;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.interfaces.AppConfigInterface;
import rbak.dtv.foundation.android.interfaces.LowEndDeviceInterface;

import unnamed.DeviceInfo;

/**
 * A {@link Factory} for {@link AppCustomAttrsProvider}
 */
public final class AppCustomAttrsProvider_Factory implements Factory<AppCustomAttrsProvider> {
    private final Provider<Context> contextProvider;
    private final Provider<AppConfigInterface> appConfigProvider;
    private final Provider<LowEndDeviceInterface> lowEndDeviceManagerProvider;
    private final Provider<DeviceInfo> deviceInfoProvider;

    private AppCustomAttrsProvider_Factory(
        Provider<Context> contextProvider,
        Provider<AppConfigInterface> appConfigProvider,
        Provider<LowEndDeviceInterface> lowEndDeviceManagerProvider,
        Provider<DeviceInfo> deviceInfoProvider
    ) {
        this.contextProvider = contextProvider;
        this.appConfigProvider = appConfigProvider;
        this.lowEndDeviceManagerProvider = lowEndDeviceManagerProvider;
        this.deviceInfoProvider = deviceInfoProvider;
    }

    @Override 
    public AppCustomAttrsProvider get() {
        // Resolves the providers in parameter order: context, app config, low-end device manager,
        // then device info. This list and newInstance must both change if the constructor's
        // parameters change.
        return newInstance(contextProvider.get(), appConfigProvider.get(), lowEndDeviceManagerProvider.get(), deviceInfoProvider.get());
    }

    public static AppCustomAttrsProvider_Factory create(
        Provider<Context> contextProvider,
        Provider<AppConfigInterface> appConfigProvider,
        Provider<LowEndDeviceInterface> lowEndDeviceManagerProvider,
        Provider<DeviceInfo> deviceInfoProvider
    ) {
        return new AppCustomAttrsProvider_Factory(
            contextProvider,
            appConfigProvider,
            lowEndDeviceManagerProvider,
            deviceInfoProvider
        );
    }

    /**
     * Maps the values positionally onto the constructor with no checks, so a null value from a
     * provider reaches AppCustomAttrsProvider unchanged.
     */
    public static AppCustomAttrsProvider newInstance(
        Context context, 
        AppConfigInterface appConfig, 
        LowEndDeviceInterface lowEndDeviceManager, 
        DeviceInfo deviceInfo) {
        return new AppCustomAttrsProvider(
            context, 
            appConfig, 
            lowEndDeviceManager, 
            deviceInfo);
    }
}
