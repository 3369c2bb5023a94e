/*
 * A Dagger factory that builds the playback controller DirectiveHandlerInterface from a
 * PlaybackCommandEmitterInterface through AlexaVskModule.INSTANCE. Its dependency chain runs from
 * Context to PlaybackCommandManager to the emitter to this handler. The handler has the same type
 * that the directive processor factory receives as a set.
 */
package rbak.dtv.foundation.android.amazon.alexa.vsk.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.DirectiveHandlerInterface;
import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.PlaybackCommandEmitterInterface;

public final class AlexaVskModule_ProvidePlaybackControllerDirectiveHandlerManagerFactory implements Factory<DirectiveHandlerInterface> {
    private final Provider<PlaybackCommandEmitterInterface> playbackCommandEmitterProvider;

    private AlexaVskModule_ProvidePlaybackControllerDirectiveHandlerManagerFactory(Provider<PlaybackCommandEmitterInterface> playbackCommandEmitterProvider) {
        this.playbackCommandEmitterProvider = playbackCommandEmitterProvider;
    }

    @Override
    public DirectiveHandlerInterface get() {
        // The emitter is resolved on each call, which in turn resolves the manager unless the
        // component caches it.
        return providePlaybackControllerDirectiveHandlerManager(this.playbackCommandEmitterProvider.get());
    }

    public static AlexaVskModule_ProvidePlaybackControllerDirectiveHandlerManagerFactory create(Provider<PlaybackCommandEmitterInterface> playbackCommandEmitterProvider) {
        return new AlexaVskModule_ProvidePlaybackControllerDirectiveHandlerManagerFactory(playbackCommandEmitterProvider);
    }

    public static DirectiveHandlerInterface providePlaybackControllerDirectiveHandlerManager(PlaybackCommandEmitterInterface playbackCommandEmitter) {
        // A null handler from the module raises a NullPointerException here.
        return Preconditions.checkNotNullFromProvides(AlexaVskModule.INSTANCE.providePlaybackControllerDirectiveHandlerManager(playbackCommandEmitter));
    }
}
