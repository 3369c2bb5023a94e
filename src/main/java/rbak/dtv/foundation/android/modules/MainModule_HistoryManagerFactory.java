/*
 * Supplies HistoryInterface to Dagger by passing a resolved HistoryApiClient to MainModule's
 * historyManager method. Each get() resolves the client and delegates again, so the factory itself
 * keeps no manager.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.interfaces.HistoryInterface;

import unnamed.HistoryApiClient;

public final class MainModule_HistoryManagerFactory implements Factory<HistoryInterface> {
  private final Provider<HistoryApiClient> historyAPIClientProvider;

  private MainModule_HistoryManagerFactory(Provider<HistoryApiClient> historyAPIClientProvider) {
    this.historyAPIClientProvider = historyAPIClientProvider;
  }

  @Override
  public HistoryInterface get() {
    return historyManager(historyAPIClientProvider.get());
  }

  public static MainModule_HistoryManagerFactory create(
      Provider<HistoryApiClient> historyAPIClientProvider) {
    return new MainModule_HistoryManagerFactory(historyAPIClientProvider);
  }

  public static HistoryInterface historyManager(HistoryApiClient historyAPIClient) {
    // checkNotNullFromProvides returns the module's result unchanged, but throws
    // NullPointerException if it is null, so a null never enters the graph.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.historyManager(historyAPIClient));
  }
}
