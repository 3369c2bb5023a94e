/*
 * Adapts SearchViewModel_Factory to the SearchViewModel.Factory interface, so that
 * create(ScreenData) forwards the screen data to the delegate's get. The two static methods each
 * wrap one new adapter in an InstanceFactory. One returns it as a javax.inject Provider and the
 * other as Dagger's own Provider, and either provider hands back that same adapter on every get.
 */
package rbak.dtv.foundation.android.screens.search;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import rbak.dtv.foundation.android.models.shared.ScreenData;

public final class SearchViewModel_Factory_Impl implements SearchViewModel.Factory {
  private final SearchViewModel_Factory delegateFactory;

  public SearchViewModel_Factory_Impl(SearchViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SearchViewModel create(ScreenData screenData) {
    return delegateFactory.get(screenData);
  }

  public static Provider<SearchViewModel.Factory> create(SearchViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new SearchViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<SearchViewModel.Factory> createFactoryProvider(
      SearchViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new SearchViewModel_Factory_Impl(delegateFactory));
  }
}
