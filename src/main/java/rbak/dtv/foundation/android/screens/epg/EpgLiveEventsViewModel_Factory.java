/*
 * Builds EpgLiveEventsViewModel instances for Dagger. create stores a repository provider and a
 * saved-state provider. Each get() call pulls one value from each provider and hands both to
 * newInstance, which calls the constructor. Callers that already hold both values can call
 * newInstance directly.
 */
package rbak.dtv.foundation.android.screens.epg;

import dagger.internal.Factory;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.screens.epg.data.EpgRepository;

import androidx.lifecycle.SavedStateHandle;

/**
 * A {@link Factory} for the {@link EpgLiveEventsViewModel}.
 */
public final class EpgLiveEventsViewModel_Factory implements Factory<EpgLiveEventsViewModel> {
  private final Provider<EpgRepository> epgRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private EpgLiveEventsViewModel_Factory(Provider<EpgRepository> epgRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.epgRepositoryProvider = epgRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public EpgLiveEventsViewModel get() {
    // Both providers are read again on every call. Whether the repository is shared across view
    // models depends on how its provider is scoped.
    return newInstance(epgRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static EpgLiveEventsViewModel_Factory create(
      Provider<EpgRepository> epgRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new EpgLiveEventsViewModel_Factory(epgRepositoryProvider, savedStateHandleProvider);
  }

  public static EpgLiveEventsViewModel newInstance(EpgRepository epgRepository,
      SavedStateHandle savedStateHandle) {
    return new EpgLiveEventsViewModel(epgRepository, savedStateHandle);
  }
}
