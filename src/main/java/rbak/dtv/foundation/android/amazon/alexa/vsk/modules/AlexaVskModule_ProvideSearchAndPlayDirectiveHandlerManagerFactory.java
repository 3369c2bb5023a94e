/*
 * Supplies the DirectiveHandlerInterface for search-and-play directives by passing a
 * VskMediaDeeplinkLauncherInterface, pulled from a Provider, to AlexaVskModule's provider method.
 * Instances come only from create, and get() asks the provider and the module again on every call,
 * so this class keeps no result of its own.
 */
package rbak.dtv.foundation.android.amazon.alexa.vsk.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.DirectiveHandlerInterface;
import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.VskMediaDeeplinkLauncherInterface;

public final class AlexaVskModule_ProvideSearchAndPlayDirectiveHandlerManagerFactory implements Factory<DirectiveHandlerInterface> {
  private final Provider<VskMediaDeeplinkLauncherInterface> mediaDeeplinkLauncherInterfaceProvider;

  private AlexaVskModule_ProvideSearchAndPlayDirectiveHandlerManagerFactory(
      Provider<VskMediaDeeplinkLauncherInterface> mediaDeeplinkLauncherInterfaceProvider) {
    this.mediaDeeplinkLauncherInterfaceProvider = mediaDeeplinkLauncherInterfaceProvider;
  }

  @Override
  public DirectiveHandlerInterface get() {
    // A launcher is requested from the provider on each call; whether it is reused depends on how
    // that provider is bound.
    return provideSearchAndPlayDirectiveHandlerManager(mediaDeeplinkLauncherInterfaceProvider.get());
  }

  public static AlexaVskModule_ProvideSearchAndPlayDirectiveHandlerManagerFactory create(
      Provider<VskMediaDeeplinkLauncherInterface> mediaDeeplinkLauncherInterfaceProvider) {
    return new AlexaVskModule_ProvideSearchAndPlayDirectiveHandlerManagerFactory(mediaDeeplinkLauncherInterfaceProvider);
  }

  public static DirectiveHandlerInterface provideSearchAndPlayDirectiveHandlerManager(
      VskMediaDeeplinkLauncherInterface mediaDeeplinkLauncherInterface) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never receive a null handler.
    return Preconditions.checkNotNullFromProvides(AlexaVskModule.INSTANCE.provideSearchAndPlayDirectiveHandlerManager(mediaDeeplinkLauncherInterface));
  }
}
