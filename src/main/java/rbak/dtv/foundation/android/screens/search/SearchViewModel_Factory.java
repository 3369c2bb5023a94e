/*
 * Builds SearchViewModel objects from one ScreenData given by the caller plus six dependencies
 * drawn from providers. create stores the six providers. get takes the ScreenData at call time,
 * asks each provider for a value in constructor order, and hands all seven values to newInstance,
 * which calls the constructor. The class does not implement Dagger's Factory, because its get
 * needs an argument that no provider supplies. SearchViewModel_Factory_Impl wraps it to expose
 * that argument through SearchViewModel.Factory.
 */
package rbak.dtv.foundation.android.screens.search;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Provider;

import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.VskSearchQueryInterface;
import rbak.dtv.foundation.android.interfaces.ScreenDataInterface;
import rbak.dtv.foundation.android.models.shared.ScreenData;
import rbak.dtv.foundation.android.screens.shared.favorites.FavoritesUiDelegate;

import unnamed.GetSearchSuggestionsUseCase;
import unnamed.SearchRepository;

public final class SearchViewModel_Factory {
  /**
   * Each of the six provider fields is read only in get, once per call; none of them is checked
   * for null here.
   */
  private final Provider<ScreenDataInterface> screenDataManagerProvider;

  private final Provider<SearchRepository> searchRepositoryProvider;

  private final Provider<GetSearchSuggestionsUseCase> getSearchSuggestionsUseCaseProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<VskSearchQueryInterface> vskSearchQueryInterfaceProvider;

  private final Provider<FavoritesUiDelegate> favoritesDelegateProvider;

  private SearchViewModel_Factory(Provider<ScreenDataInterface> screenDataManagerProvider,
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<GetSearchSuggestionsUseCase> getSearchSuggestionsUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<VskSearchQueryInterface> vskSearchQueryInterfaceProvider,
      Provider<FavoritesUiDelegate> favoritesDelegateProvider) {
    this.screenDataManagerProvider = screenDataManagerProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.getSearchSuggestionsUseCaseProvider = getSearchSuggestionsUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.vskSearchQueryInterfaceProvider = vskSearchQueryInterfaceProvider;
    this.favoritesDelegateProvider = favoritesDelegateProvider;
  }

  /**
   * Providers are read left to right in the same order as the constructor parameters, so a
   * provider that throws stops the build before any later provider is asked; screenData is passed
   * through as given.
   */
  public SearchViewModel get(ScreenData screenData) {
    return newInstance(screenData, screenDataManagerProvider.get(), searchRepositoryProvider.get(), getSearchSuggestionsUseCaseProvider.get(), savedStateHandleProvider.get(), vskSearchQueryInterfaceProvider.get(), favoritesDelegateProvider.get());
  }

  /**
   * Stores the providers without calling any of them; nothing is resolved until get runs.
   */
  public static SearchViewModel_Factory create(
      Provider<ScreenDataInterface> screenDataManagerProvider,
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<GetSearchSuggestionsUseCase> getSearchSuggestionsUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<VskSearchQueryInterface> vskSearchQueryInterfaceProvider,
      Provider<FavoritesUiDelegate> favoritesDelegateProvider) {
    return new SearchViewModel_Factory(screenDataManagerProvider, searchRepositoryProvider, getSearchSuggestionsUseCaseProvider, savedStateHandleProvider, vskSearchQueryInterfaceProvider, favoritesDelegateProvider);
  }

  /**
   * Takes ScreenData first, ahead of the injected values, matching the SearchViewModel constructor
   * order; a caller that already holds every value can build a view model here without providers.
   */
  public static SearchViewModel newInstance(ScreenData screenData,
      ScreenDataInterface screenDataManager, SearchRepository searchRepository,
      GetSearchSuggestionsUseCase getSearchSuggestionsUseCase, SavedStateHandle savedStateHandle,
      VskSearchQueryInterface vskSearchQueryInterface, FavoritesUiDelegate favoritesDelegate) {
    return new SearchViewModel(screenData, screenDataManager, searchRepository, getSearchSuggestionsUseCase, savedStateHandle, vskSearchQueryInterface, favoritesDelegate);
  }
}
