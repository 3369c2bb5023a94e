/*
 * A Dagger factory that supplies a PlaybackCommandInterface, built by AlexaVskModule.INSTANCE from
 * the resolved PlaybackCommandManager. It takes the same manager dependency as the emitter
 * factory, so both interfaces come from one manager type, and the module decides what each one
 * returns.
 */
package rbak.dtv.foundation.android.amazon.alexa.vsk.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.PlaybackCommandInterface;
import rbak.dtv.foundation.android.amazon.alexa.vsk.managers.PlaybackCommandManager;

public final class AlexaVskModule_ProvidePlaybackCommandInterfaceFactory implements Factory<PlaybackCommandInterface> {
    private final Provider<PlaybackCommandManager> playbackCommandManagerProvider;

    private AlexaVskModule_ProvidePlaybackCommandInterfaceFactory(Provider<PlaybackCommandManager> playbackCommandManagerProvider) {
        this.playbackCommandManagerProvider = playbackCommandManagerProvider;
    }

    @Override
    public PlaybackCommandInterface get() {
        // The manager provider is queried on every get, and this factory keeps no result.
        return providePlaybackCommandInterface(this.playbackCommandManagerProvider.get());
    }

    public static AlexaVskModule_ProvidePlaybackCommandInterfaceFactory create(Provider<PlaybackCommandManager> playbackCommandManagerProvider) {
        return new AlexaVskModule_ProvidePlaybackCommandInterfaceFactory(playbackCommandManagerProvider);
    }

    public static PlaybackCommandInterface providePlaybackCommandInterface(PlaybackCommandManager playbackCommandManager) {
        // Fails with a NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(AlexaVskModule.INSTANCE.providePlaybackCommandInterface(playbackCommandManager));
    }
}
