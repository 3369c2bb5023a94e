/*
 * Adapts MainViewModel_Factory to MainViewModel.Factory, where create(dimensions) forwards to the
 * delegate's get. Two static methods wrap a new adapter in an InstanceFactory, one typed as
 * javax.inject.Provider and one as dagger.internal.Provider.
 */
package rbak.dtv.foundation.android.screens.main;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import rbak.dtv.foundation.android.models.shared.PrefetchDimensionsModel;

public final class MainViewModel_Factory_Impl implements MainViewModel.Factory {
  private final MainViewModel_Factory delegateFactory;

  public MainViewModel_Factory_Impl(MainViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public MainViewModel create(PrefetchDimensionsModel dimensions) {
    return delegateFactory.get(dimensions);
  }

  public static Provider<MainViewModel.Factory> create(MainViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new MainViewModel_Factory_Impl(delegateFactory));
  }

  /**
   * Gives the same result as the static create, typed for callers that need
   * dagger.internal.Provider. Each call builds a new adapter.
   */
  public static dagger.internal.Provider<MainViewModel.Factory> createFactoryProvider(
      MainViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new MainViewModel_Factory_Impl(delegateFactory));
  }
}
