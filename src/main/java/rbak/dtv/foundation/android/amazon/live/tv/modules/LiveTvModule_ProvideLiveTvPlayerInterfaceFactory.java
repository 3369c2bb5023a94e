/*
 * Produces a LiveTvPlayerInterface from the app Context through
 * LiveTvModule.provideLiveTvPlayerInterface; this is the player type that the live TV input
 * session factory takes.
 */
package rbak.dtv.foundation.android.amazon.live.tv.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.amazon.live.tv.interfaces.LiveTvPlayerInterface;

public final class LiveTvModule_ProvideLiveTvPlayerInterfaceFactory implements Factory<LiveTvPlayerInterface> {
  private final Provider<Context> appContextProvider;

  private LiveTvModule_ProvideLiveTvPlayerInterfaceFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public LiveTvPlayerInterface get() {
    // A Context is fetched from the provider on each call, and the module is called again every
    // time.
    return provideLiveTvPlayerInterface(appContextProvider.get());
  }

  public static LiveTvModule_ProvideLiveTvPlayerInterfaceFactory create(
      Provider<Context> appContextProvider) {
    return new LiveTvModule_ProvideLiveTvPlayerInterfaceFactory(appContextProvider);
  }

  public static LiveTvPlayerInterface provideLiveTvPlayerInterface(Context appContext) {
    // A null result from the module fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(LiveTvModule.INSTANCE.provideLiveTvPlayerInterface(appContext));
  }
}
