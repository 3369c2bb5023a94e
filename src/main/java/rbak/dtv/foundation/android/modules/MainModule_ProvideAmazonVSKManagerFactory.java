/*
 * Supplies AmazonVskManager to Dagger through MainModule's provideAmazonVSKManager method, built
 * from a PlayerControllerProvider and a PlaybackCommandInterface. create stores both providers.
 * Each get() resolves the player controller first, then the playback command interface, and
 * delegates to the module, rejecting a null result.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.PlaybackCommandInterface;
import rbak.dtv.foundation.android.managers.AmazonVskManager;

import unnamed.PlayerControllerProvider;

public final class MainModule_ProvideAmazonVSKManagerFactory implements Factory<AmazonVskManager> {
  /**
   * Wraps a PlayerControllerProvider, which is its own type. get() resolves only this one level,
   * and the module receives the PlayerControllerProvider object as playerController.
   */
  private final Provider<PlayerControllerProvider> playerControllerProvider;

  private final Provider<PlaybackCommandInterface> playbackCommandInterfaceProvider;

  private MainModule_ProvideAmazonVSKManagerFactory(
      Provider<PlayerControllerProvider> playerControllerProvider,
      Provider<PlaybackCommandInterface> playbackCommandInterfaceProvider) {
    this.playerControllerProvider = playerControllerProvider;
    this.playbackCommandInterfaceProvider = playbackCommandInterfaceProvider;
  }

  @Override
  public AmazonVskManager get() {
    // If resolving the player controller throws, the playback command interface is never resolved
    // and no manager is built.
    return provideAmazonVSKManager(playerControllerProvider.get(), playbackCommandInterfaceProvider.get());
  }

  public static MainModule_ProvideAmazonVSKManagerFactory create(
      Provider<PlayerControllerProvider> playerControllerProvider,
      Provider<PlaybackCommandInterface> playbackCommandInterfaceProvider) {
    return new MainModule_ProvideAmazonVSKManagerFactory(playerControllerProvider, playbackCommandInterfaceProvider);
  }

  public static AmazonVskManager provideAmazonVSKManager(PlayerControllerProvider playerController,
      PlaybackCommandInterface playbackCommandInterface) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideAmazonVSKManager(playerController, playbackCommandInterface));
  }
}
