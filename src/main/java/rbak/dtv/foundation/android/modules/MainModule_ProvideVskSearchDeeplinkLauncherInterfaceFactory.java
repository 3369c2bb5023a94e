/*
 * Supplies a VskSearchDeeplinkLauncherInterface by passing a Context from its provider to
 * MainModule.provideVskSearchDeeplinkLauncherInterface. Unlike the factories that take no
 * arguments and share one instance, create() builds a new factory on every call.
 */
package rbak.dtv.foundation.android.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.VskSearchDeeplinkLauncherInterface;

public final class MainModule_ProvideVskSearchDeeplinkLauncherInterfaceFactory implements Factory<VskSearchDeeplinkLauncherInterface> {
    private final Provider<Context> appContextProvider;

    private MainModule_ProvideVskSearchDeeplinkLauncherInterfaceFactory(Provider<Context> provider) {
        this.appContextProvider = provider;
    }

    public static MainModule_ProvideVskSearchDeeplinkLauncherInterfaceFactory create(Provider<Context> provider) {
        return new MainModule_ProvideVskSearchDeeplinkLauncherInterfaceFactory(provider);
    }

    /**
     * Usable without a factory when a Context is already at hand; a null from MainModule throws
     * NullPointerException here instead of being injected.
     */
    public static VskSearchDeeplinkLauncherInterface provideVskSearchDeeplinkLauncherInterface(Context context) {
        return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideVskSearchDeeplinkLauncherInterface(context));
    }

    @Override
    public VskSearchDeeplinkLauncherInterface get() {
        return provideVskSearchDeeplinkLauncherInterface(this.appContextProvider.get());
    }
}
