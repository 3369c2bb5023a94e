/*
 * A Dagger factory that exposes PlaybackCommandManager as a PlaybackCommandEmitterInterface by
 * handing the resolved manager to AlexaVskModule.INSTANCE. The playback controller handler factory
 * asks for this emitter type, so this binding links the manager to that handler.
 */
package rbak.dtv.foundation.android.amazon.alexa.vsk.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.PlaybackCommandEmitterInterface;
import rbak.dtv.foundation.android.amazon.alexa.vsk.managers.PlaybackCommandManager;

public final class AlexaVskModule_ProvidePlaybackCommandEmitterInterfaceFactory implements Factory<PlaybackCommandEmitterInterface> {
    private final Provider<PlaybackCommandManager> playbackCommandManagerProvider;

    private AlexaVskModule_ProvidePlaybackCommandEmitterInterfaceFactory(Provider<PlaybackCommandManager> playbackCommandManagerProvider) {
        this.playbackCommandManagerProvider = playbackCommandManagerProvider;
    }

    @Override
    public PlaybackCommandEmitterInterface get() {
        // Each call resolves the manager again, so whether the emitter and command interfaces
        // share one manager depends on how the component scopes PlaybackCommandManager.
        return providePlaybackCommandEmitterInterface(this.playbackCommandManagerProvider.get());
    }

    public static AlexaVskModule_ProvidePlaybackCommandEmitterInterfaceFactory create(Provider<PlaybackCommandManager> playbackCommandManagerProvider) {
        return new AlexaVskModule_ProvidePlaybackCommandEmitterInterfaceFactory(playbackCommandManagerProvider);
    }

    public static PlaybackCommandEmitterInterface providePlaybackCommandEmitterInterface(PlaybackCommandManager playbackCommandManager) {
        // A null from the module throws a NullPointerException here.
        return Preconditions.checkNotNullFromProvides(AlexaVskModule.INSTANCE.providePlaybackCommandEmitterInterface(playbackCommandManager));
    }
}
