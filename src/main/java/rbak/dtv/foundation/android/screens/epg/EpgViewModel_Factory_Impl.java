/*
 * Adapts EpgViewModel_Factory to the EpgViewModel.Factory interface, so callers supply only screen
 * data and prefetch dimensions. create forwards both to the delegate's get. Both static methods
 * wrap one new adapter in an InstanceFactory, so that provider hands back the same adapter on
 * every get.
 */
package rbak.dtv.foundation.android.screens.epg;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import rbak.dtv.foundation.android.models.shared.PrefetchDimensionsModel;
import rbak.dtv.foundation.android.models.shared.ScreenData;

public final class EpgViewModel_Factory_Impl implements EpgViewModel.Factory {
  private final EpgViewModel_Factory delegateFactory;

  public EpgViewModel_Factory_Impl(EpgViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public EpgViewModel create(ScreenData screenData, PrefetchDimensionsModel prefetchDimensions) {
    return delegateFactory.get(screenData, prefetchDimensions);
  }

  /**
   * Same result as createFactoryProvider, but typed as javax.inject.Provider.
   */
  public static Provider<EpgViewModel.Factory> create(EpgViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new EpgViewModel_Factory_Impl(delegateFactory));
  }

  /**
   * Typed as dagger.internal.Provider, for callers that need Dagger's internal provider type.
   */
  public static dagger.internal.Provider<EpgViewModel.Factory> createFactoryProvider(
      EpgViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new EpgViewModel_Factory_Impl(delegateFactory));
  }
}
