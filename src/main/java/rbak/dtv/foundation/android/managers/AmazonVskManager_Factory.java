/*
 * Builds AmazonVskManager instances for Dagger from two dependencies: a player controller provider
 * and a playback command interface. create stores the two providers. get() draws one value from
 * each at call time and hands both to newInstance, which is the only place that calls the
 * constructor. Because the factory holds providers rather than values, every get() call constructs
 * a new manager from whatever the providers return at that moment.
 */
package rbak.dtv.foundation.android.managers;

import dagger.internal.Factory;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.PlaybackCommandInterface;

import unnamed.PlayerControllerProvider;

/**
 * A {@link Factory} for {@link AmazonVskManager}
 */
public final class AmazonVskManager_Factory implements Factory<AmazonVskManager> {
    private final Provider<PlayerControllerProvider> playerControllerProvider;
    private final Provider<PlaybackCommandInterface> playbackCommandInterfaceProvider;

    private AmazonVskManager_Factory(
        Provider<PlayerControllerProvider> playerControllerProvider,
        Provider<PlaybackCommandInterface> playbackCommandInterfaceProvider
    ) {
        this.playerControllerProvider = playerControllerProvider;
        this.playbackCommandInterfaceProvider = playbackCommandInterfaceProvider;
    }

    @Override 
    public AmazonVskManager get() {
        // Arguments are evaluated left to right, so the player controller is requested before the
        // playback command interface. A null provider field throws NullPointerException here, not
        // in create.
        return newInstance(playerControllerProvider.get(), playbackCommandInterfaceProvider.get());
    }

    public static AmazonVskManager_Factory create(
        Provider<PlayerControllerProvider> playerControllerProvider,
        Provider<PlaybackCommandInterface> playbackCommandInterfaceProvider
    ) {
        return new AmazonVskManager_Factory(
            playerControllerProvider,
            playbackCommandInterfaceProvider
        );
    }

    /**
     * Public and static so callers that already hold the values can build the manager without
     * wrapping them in providers.
     */
    public static AmazonVskManager newInstance(PlayerControllerProvider playerController, PlaybackCommandInterface playbackCommandInterface) {
        return new AmazonVskManager(
            playerController, 
            playbackCommandInterface);
    }
}
