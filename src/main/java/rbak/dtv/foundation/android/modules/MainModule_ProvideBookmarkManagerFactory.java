/*
 * Builds a BookmarkInterface from five dependencies through
 * MainModule.INSTANCE.provideBookmarkManager. create wraps the five Providers in a new factory.
 * get() resolves them in this order: bookmarks API client, account manager, app config,
 * configuration repository, app lifecycle API. It then passes them on by position. The static
 * provideBookmarkManager can also be called directly with ready objects. In both paths, a null
 * result from the module becomes a NullPointerException.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.interfaces.AppConfigInterface;
import rbak.dtv.foundation.android.interfaces.BookmarkInterface;

import unnamed.BookmarksApiClient;
import unnamed.ConfigurationRepository;
import unnamed.AccountManager;
import unnamed.AppLifecycleApi;

public final class MainModule_ProvideBookmarkManagerFactory implements Factory<BookmarkInterface> {
  private final Provider<BookmarksApiClient> bookmarksAPIClientProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<AppConfigInterface> appConfigProvider;

  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private final Provider<AppLifecycleApi> appLifecycleApiProvider;

  /**
   * Private, so create is the only way in. create stores the Providers without a null check.
   */
  private MainModule_ProvideBookmarkManagerFactory(
      Provider<BookmarksApiClient> bookmarksAPIClientProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<AppConfigInterface> appConfigProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<AppLifecycleApi> appLifecycleApiProvider) {
    this.bookmarksAPIClientProvider = bookmarksAPIClientProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.appConfigProvider = appConfigProvider;
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.appLifecycleApiProvider = appLifecycleApiProvider;
  }

  @Override
  public BookmarkInterface get() {
    // Each get() resolves all five Providers again and calls the module method again. Two calls
    // can therefore give two distinct BookmarkInterface objects unless the Providers or the module
    // method reuse one.
    return provideBookmarkManager(bookmarksAPIClientProvider.get(), accountManagerProvider.get(), appConfigProvider.get(), configurationRepositoryProvider.get(), appLifecycleApiProvider.get());
  }

  public static MainModule_ProvideBookmarkManagerFactory create(
      Provider<BookmarksApiClient> bookmarksAPIClientProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<AppConfigInterface> appConfigProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<AppLifecycleApi> appLifecycleApiProvider) {
    return new MainModule_ProvideBookmarkManagerFactory(bookmarksAPIClientProvider, accountManagerProvider, appConfigProvider, configurationRepositoryProvider, appLifecycleApiProvider);
  }

  public static BookmarkInterface provideBookmarkManager(BookmarksApiClient bookmarksAPIClient,
      AccountManager accountManager, AppConfigInterface appConfig,
      ConfigurationRepository configurationRepository, AppLifecycleApi appLifecycleApi) {
    // A non-null module result is returned as is, so direct callers and get() see the same object
    // the module built.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideBookmarkManager(bookmarksAPIClient, accountManager, appConfig, configurationRepository, appLifecycleApi));
  }
}
