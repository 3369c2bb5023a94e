package unnamed;

import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.VskSearchQueryInterface;
import rbak.dtv.foundation.android.interfaces.ScreenDataInterface;
import rbak.dtv.foundation.android.models.shared.ScreenData;
import rbak.dtv.foundation.android.screens.search.SearchViewModel;
import rbak.dtv.foundation.android.screens.search.SearchViewModel_Factory;

/**
 * The assisted factory of SearchViewModel (view model component binding 56): builds the view model for the given
 * screen with the rest of its dependencies from the application and view model components.
 */
public final class AssistedViewModelCreator implements SearchViewModel.Factory {
  private final ViewModelFactory switchingProvider;

  public AssistedViewModelCreator(ViewModelFactory switchingProvider) {
    this.switchingProvider = switchingProvider;
  }

  @Override
  public SearchViewModel create(ScreenData screen) {
    ApplicationComponentImpl component = switchingProvider.component;
    return SearchViewModel_Factory.newInstance(screen,
        (ScreenDataInterface) component.screenDataProvider.get(),
        (SearchRepository) component.searchRepositoryProvider.get(),
        new GetSearchSuggestionsUseCase((SuggestionsRepository) component.suggestionsRepositoryProvider.get()),
        switchingProvider.module.savedStateHandle,
        (VskSearchQueryInterface) component.vskSearchQueryInterfaceProvider.get(),
        switchingProvider.module.createFavoritesUiDelegate());
  }
}
