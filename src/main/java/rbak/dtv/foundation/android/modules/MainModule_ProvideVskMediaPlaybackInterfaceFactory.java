/*
 * Supplies a VskMediaDeeplinkLauncherInterface by resolving a Context and passing it to
 * MainModule.provideVskMediaPlaybackInterface, throwing NullPointerException on a null result.
 */
package rbak.dtv.foundation.android.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.VskMediaDeeplinkLauncherInterface;

public final class MainModule_ProvideVskMediaPlaybackInterfaceFactory implements Factory<VskMediaDeeplinkLauncherInterface> {
    /**
     * Holds whatever Context the provider given to create() supplies; this class does not narrow
     * it to the application context.
     */
    private final Provider<Context> appContextProvider;

    private MainModule_ProvideVskMediaPlaybackInterfaceFactory(Provider<Context> provider) {
        this.appContextProvider = provider;
    }

    public static MainModule_ProvideVskMediaPlaybackInterfaceFactory create(Provider<Context> provider) {
        return new MainModule_ProvideVskMediaPlaybackInterfaceFactory(provider);
    }

    public static VskMediaDeeplinkLauncherInterface provideVskMediaPlaybackInterface(Context context) {
        return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideVskMediaPlaybackInterface(context));
    }

    @Override
    public VskMediaDeeplinkLauncherInterface get() {
        // Resolves the Context on each call rather than once, and MainModule is called anew every
        // time get() runs.
        return provideVskMediaPlaybackInterface(this.appContextProvider.get());
    }
}
