/*
 * A Dagger factory that creates the PlaybackCommandManager from the application Context through
 * AlexaVskModule.INSTANCE. The emitter and command interface factories both take its output as
 * their input.
 */
package rbak.dtv.foundation.android.amazon.alexa.vsk.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.amazon.alexa.vsk.managers.PlaybackCommandManager;

public final class AlexaVskModule_ProvidePlaybackCommandManagerFactory implements Factory<PlaybackCommandManager> {
    private final Provider<Context> appContextProvider;

    private AlexaVskModule_ProvidePlaybackCommandManagerFactory(Provider<Context> appContextProvider) {
        this.appContextProvider = appContextProvider;
    }

    @Override
    public PlaybackCommandManager get() {
        // The module is called again on each get, so sharing one manager needs scoping in the
        // component.
        return providePlaybackCommandManager(this.appContextProvider.get());
    }

    public static AlexaVskModule_ProvidePlaybackCommandManagerFactory create(Provider<Context> appContextProvider) {
        return new AlexaVskModule_ProvidePlaybackCommandManagerFactory(appContextProvider);
    }

    public static PlaybackCommandManager providePlaybackCommandManager(Context appContext) {
        // A null from the module is rejected with a NullPointerException.
        return Preconditions.checkNotNullFromProvides(AlexaVskModule.INSTANCE.providePlaybackCommandManager(appContext));
    }
}
